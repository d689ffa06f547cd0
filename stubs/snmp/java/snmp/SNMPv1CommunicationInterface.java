/*
 * Stand-in for the SNMPv1CommunicationInterface class of the "snmp" Java SNMP package (an SNMPv1 client
 * library that no package registry serves). Only the members SNMPProbe calls exist; the requests are
 * sent over UDP by org.snmp4j.
 */
package snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Sends GET and GETNEXT requests to one agent. Each call opens and closes its own UDP socket. A request
 * with no reply within the socket timeout throws SocketTimeoutException; an error reply throws
 * IOException.
 */
public class SNMPv1CommunicationInterface
{
  private final int version;
  private final InetAddress host;
  private final String community;
  private int port = 161;
  private int timeout = 15000;

  /**
   * The library's constructor opens its UDP socket and can throw SocketException; this stub's
   * constructor opens nothing and throws nothing.
   */
  public SNMPv1CommunicationInterface(int version, InetAddress host, String community)
  {
    this.version = version;
    this.host = host;
    this.community = community;
  }

  public void setSocketTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  /** Nothing stays open between requests here, so there is nothing to close. */
  public void closeConnection()
  {
  }

  /** GETs one object; the list holds its one (OID, value) pair. */
  public SNMPVarBindList getMIBEntry(String itemID) throws IOException
  {
    Snmp snmp = open();
    try {
      SNMPVarBindList list = new SNMPVarBindList();
      PDU reply = request(snmp, PDU.GET, new OID(itemID));
      // The library reports an error status with SNMPGetException; this stub throws a plain
      // IOException instead.
      if (reply.getErrorStatus() != PDU.noError)
        throw new IOException("SNMP get of " + itemID + ": " + reply.getErrorStatusText());
      list.add(reply.get(0));
      return list;
    } finally {
      snmp.close();
    }
  }

  /** Walks with GETNEXT every object under baseID, in the agent's order. */
  public SNMPVarBindList retrieveMIBTable(String baseID) throws IOException
  {
    Snmp snmp = open();
    try {
      SNMPVarBindList list = new SNMPVarBindList();
      OID base = new OID(baseID);
      OID next = base;
      while (true) {
        PDU reply = request(snmp, PDU.GETNEXT, next);
        // SNMPv1 ends a walk past the last object with noSuchName.
        if (reply.getErrorStatus() == PDU.noSuchName)
          break;
        if (reply.getErrorStatus() != PDU.noError)
          throw new IOException("SNMP walk of " + baseID + ": " + reply.getErrorStatusText());
        next = reply.get(0).getOid();
        if (!next.startsWith(base) || reply.get(0).isException())
          break;
        list.add(reply.get(0));
      }
      return list;
    } finally {
      snmp.close();
    }
  }

  private Snmp open() throws IOException
  {
    MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
    dispatcher.addMessageProcessingModel(new MPv1());
    dispatcher.addMessageProcessingModel(new MPv2c());
    Snmp snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping());
    snmp.listen();
    return snmp;
  }

  private PDU request(Snmp snmp, int type, OID oid) throws IOException
  {
    CommunityTarget<UdpAddress> target =
        new CommunityTarget<UdpAddress>(new UdpAddress(host, port), new OctetString(community));
    target.setVersion(version);
    target.setRetries(0);
    target.setTimeout(timeout);
    PDU pdu = new PDU();
    pdu.setType(type);
    pdu.add(new org.snmp4j.smi.VariableBinding(oid));
    ResponseEvent<UdpAddress> event = snmp.send(pdu, target);
    if (event.getResponse() == null)
      throw new SocketTimeoutException("No SNMP reply from " + host.getHostAddress() + ":" + port);
    return event.getResponse();
  }
}
