/*
 * Stand-in for the SNMPSequence class of the "snmp" Java SNMP package (an SNMPv1 client library that no
 * package registry serves). Only the members SNMPProbe calls exist; the SNMP work is done by org.snmp4j.
 */
package snmp;

import java.util.List;

/**
 * An ordered list of values; a variable binding is the pair (SNMPObjectIdentifier, SNMPObject).
 */
public class SNMPSequence extends SNMPObject
{
  private final List<SNMPObject> items;

  SNMPSequence(List<SNMPObject> items)
  {
    super(items);
    this.items = items;
  }

  public SNMPObject getSNMPObjectAt(int index)
  {
    return items.get(index);
  }
}
