/*
 * Stand-in for the SNMPVarBindList class of the "snmp" Java SNMP package (an SNMPv1 client library that
 * no package registry serves). Only the members SNMPProbe calls exist; the SNMP work is done by
 * org.snmp4j.
 */
package snmp;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.VariableBinding;

/**
 * The variable bindings of a reply, each an SNMPSequence of its OID and its value.
 */
public class SNMPVarBindList extends SNMPSequence
{
  private final List<SNMPObject> items;

  SNMPVarBindList()
  {
    this(new ArrayList<SNMPObject>());
  }

  private SNMPVarBindList(List<SNMPObject> items)
  {
    super(items);
    this.items = items;
  }

  void add(VariableBinding vb)
  {
    List<SNMPObject> pair = new ArrayList<SNMPObject>();
    pair.add(new SNMPObjectIdentifier(vb.getOid()));
    pair.add(new SNMPObject(vb.getVariable()));
    items.add(new SNMPSequence(pair));
  }

  public int size()
  {
    return items.size();
  }
}
