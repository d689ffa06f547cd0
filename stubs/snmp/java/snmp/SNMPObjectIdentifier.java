/*
 * Stand-in for the SNMPObjectIdentifier class of the "snmp" Java SNMP package (an SNMPv1 client library
 * that no package registry serves). Only the members SNMPProbe calls exist; the SNMP work is done by
 * org.snmp4j.
 */
package snmp;

import org.snmp4j.smi.OID;

/**
 * An object identifier; toString is dotted decimal with no leading dot.
 */
public class SNMPObjectIdentifier extends SNMPObject
{
  /**
   * Wraps an org.snmp4j OID, unlike the library's constructors.
   */
  SNMPObjectIdentifier(OID oid)
  {
    super(oid);
  }
}
