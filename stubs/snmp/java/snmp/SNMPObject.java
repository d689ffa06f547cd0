/*
 * Stand-in for the SNMPObject class of the "snmp" Java SNMP package (an SNMPv1 client library that no
 * package registry serves). Only the members SNMPProbe calls exist; the SNMP work is done by org.snmp4j.
 */
package snmp;

/**
 * One value of a reply; toString gives dotted decimal for an OID, plain decimal for an integer and
 * the text of a string.
 */
public class SNMPObject
{
  private final Object value;

  SNMPObject(Object value)
  {
    this.value = value;
  }

  public String toString()
  {
    return value.toString();
  }
}
