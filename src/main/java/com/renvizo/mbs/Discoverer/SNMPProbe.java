/*
 * Queries one host over SNMPv1 for its system description and object identifier. When file-system
 * probing is on, it also walks the storage table and records each fixed disk's size and free space
 * in kilobytes. A configured probe is copied for each target with clone(host), which binds the
 * DiscoverDetail that doProbe fills in and whose captured-from bitmask it extends. Setters ignore
 * non-positive ports and timeouts and null or empty community strings, so the constructor defaults
 * stay in force. getMIBTable turns each storage column into a map from full row OID to value text,
 * and doProbe joins those maps by row index.
 */
package com.renvizo.mbs.Discoverer;

import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;

import snmp.SNMPObject;
import snmp.SNMPObjectIdentifier;
import snmp.SNMPSequence;
import snmp.SNMPVarBindList;
import snmp.SNMPv1CommunicationInterface;

class SNMPProbe implements Probe, Cloneable {
  private DiscoverDetail host;
  private String user;
  private String password;
  private String community;
  private int timeout;
  private int port;
  /**
   * When false, doProbe returns right after the two system lookups and skips the storage walk.
   */
  private boolean isFileSysProbe;

  /**
   * Divisor that turns byte counts into kilobytes for setDisk.
   */
  private static long oneKB = 1024;

  public void setPort(int port)
  {
    if (port > 0)
      this.port = port;
  }

  public int getPort()
  {
    return port;
  }

  public void setUser(String user)
  {
    this.user = user;
  }

  public String getUser()
  {
    return user;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getPassword()
  {
    return password;
  }

  public void setCommunityString(String community)
  {
    if (community != null && !community.equals(""))
      this.community = community;
  }

  public String getCommunityString()
  {
    return community;
  }

  public void setTimeout(int timeout)
  {
    if (timeout > 0)
      this.timeout = timeout;
  }

  public int getTimeout()
  {
    return timeout;
  }

  public SNMPProbe(int timeout, boolean isFileSysProbe)
  {
    user = null;
    password = null;
    community = "public";
    this.timeout = 1000;
    port = 161;
    this.isFileSysProbe = true;

    if (timeout > 0)
      this.timeout = timeout;
    this.isFileSysProbe = isFileSysProbe;
  }

  /**
   * Copies this probe through Object.clone and points the copy at the given host, so one
   * configured probe can serve many targets, each with its own host field. If cloning throws, the
   * stack trace is printed and null is returned.
   */
  public Object clone(DiscoverDetail host)
  {
    SNMPProbe probe = null;
    try {
        probe = (SNMPProbe)super.clone();
        probe.host = host;
        if (user != null)
          probe.user = new String(user);
        if (password != null)
          probe.password = new String(password);
        probe.community = new String(community);
        probe.timeout = timeout;
        probe.port = port;
        probe.isFileSysProbe = isFileSysProbe;
    } catch(Exception e) {
        // if we ever get here, it was a real mistake somewhere
        e.printStackTrace();
    }
    return probe;
  }

  public void setHost(DiscoverDetail host)
  {
    this.host = host;
  }

  /**
   * Returns true once both system lookups succeed and, for a file-system probe, the storage index
   * column was also read. Any exception, including a timeout or an unknown host, is logged and
   * gives false, and whatever was already written into the host stays there. The finally block
   * closes the connection on every path, including the early return for non-file-system probes.
   */
  public boolean doProbe()
  {
      boolean status=true;
      SNMPv1CommunicationInterface comInterface = null;

      try {

      // Stamped before any network work, so even a failed probe carries a discovery time.
      host.setDiscoverTime(System.currentTimeMillis());

      String ipAddr = host.getIPAddr();
      LogWriter.log.info("SNMP probe of "+ipAddr);
      InetAddress hostAddress = InetAddress.getByName(ipAddr); // throws UnknownHostException

      // A version field of 0 selects SNMPv1 in the protocol encoding.
      int version = 0;
      comInterface = new SNMPv1CommunicationInterface(version, hostAddress, community);
      comInterface.setSocketTimeout(timeout);
      comInterface.setPort(port);

      SNMPVarBindList newVars;
      SNMPSequence pair;
      SNMPObjectIdentifier snmpOID;
      SNMPObject snmpValue;
      String itemID;

      itemID = "1.3.6.1.2.1.1.1.0"; // sysDescr.0
      newVars = comInterface.getMIBEntry(itemID);

      // The response holds one (OID, value) pair, and element 1 of that pair is the value.
      pair = (SNMPSequence)newVars.getSNMPObjectAt(0);
      snmpOID = (SNMPObjectIdentifier) pair.getSNMPObjectAt(0);
      snmpValue = pair.getSNMPObjectAt(1);

      host.setFullDescription(snmpValue.toString());

      itemID = "1.3.6.1.2.1.1.2.0"; // sysObjectID.0
      newVars = comInterface.getMIBEntry(itemID);

      pair = (SNMPSequence)newVars.getSNMPObjectAt(0);
      snmpValue = pair.getSNMPObjectAt(1);

      // The raw object identifier is stored as the company here; TranslateStrings.matchCompany can
      // later replace it with a label by prefix match.
      host.setCompany(snmpValue.toString());

      // DISCOVERY_SNMP_SYSDESCR_MASK is set only after both system lookups have succeeded.
      short bitmask = host.getCapturedFromBitmask();
      host.setCapturedFromBitmask((short) (bitmask | DISCOVERY_SNMP_SYSDESCR_MASK));

      if (!isFileSysProbe) return status;

      // Each call walks one column; a column the host cannot supply comes back null instead of
      // aborting the probe.
      HashMap hrStorageIndexes = getMIBTable(comInterface, "1.3.6.1.2.1.25.2.3.1.1");
      HashMap hrStorageType = getMIBTable(comInterface, "1.3.6.1.2.1.25.2.3.1.2");
      HashMap hrStorageDescr = getMIBTable(comInterface, "1.3.6.1.2.1.25.2.3.1.3");
      HashMap hrStorageAllocationUnits = getMIBTable(comInterface, "1.3.6.1.2.1.25.2.3.1.4");
      HashMap hrStorageSize = getMIBTable(comInterface, "1.3.6.1.2.1.25.2.3.1.5");
      HashMap hrStorageUsed = getMIBTable(comInterface, "1.3.6.1.2.1.25.2.3.1.6");

      String oid = "";
      long blockSize = 0, diskSize = 0, diskUsed = 0;
      if (hrStorageIndexes != null) {
          // Values of the index column are the row numbers; appending one to a column's OID builds
          // that row's key in the column map.
          for(Iterator it = hrStorageIndexes.values().iterator(); it.hasNext(); ) {
              String i = (String)it.next();
              oid = "1.3.6.1.2.1.25.2.3.1.2."+i;
              if (hrStorageType != null &&
                  hrStorageType.get(oid).equals("1.3.6.1.2.1.25.2.1.4") )
              {
                // Size and used are counted in allocation units, so both are multiplied by the
                // unit size in bytes. For example, units 4096, size 1000 and used 250 give
                // 4,096,000 bytes in total and 3,072,000 free, passed on as 4000 and 3000 KB.
                if ( hrStorageAllocationUnits != null)
                    blockSize = Long.parseLong((String)hrStorageAllocationUnits.get("1.3.6.1.2.1.25.2.3.1.4."+i));
                if (hrStorageSize != null)
                    diskSize = Long.parseLong((String)hrStorageSize.get("1.3.6.1.2.1.25.2.3.1.5."+i))*blockSize;
                if (hrStorageUsed != null)
                    diskUsed = Long.parseLong((String)hrStorageUsed.get("1.3.6.1.2.1.25.2.3.1.6."+i))*blockSize;
                if (hrStorageDescr != null)
                    host.setDisk(hrStorageDescr.get("1.3.6.1.2.1.25.2.3.1.3."+i).toString(), diskSize/oneKB, (diskSize-diskUsed)/oneKB);
                else
                    host.setDisk("", diskSize/oneKB, (diskSize-diskUsed)/oneKB);
              }
          }
          // DISCOVERY_SNMP_FILESYS_MASK marks that the storage table was read, even if no row was a fixed disk.
          bitmask = host.getCapturedFromBitmask();
          host.setCapturedFromBitmask((short) (bitmask | DISCOVERY_SNMP_FILESYS_MASK));
      }
      else {
        // Without the index column there is nothing to join, so the probe reports failure even
        // though the system data was already stored.
        LogWriter.log.info("No storage indexes available");
        status = false;
      }
    }
    catch(SocketTimeoutException ste) {
        LogWriter.log.info("Probe timeout");
        status = false;
    }
    catch(Exception e) {
        LogWriter.log.error("Exception thrown: " +e.getMessage());
        status = false;
    }
    finally {
        if (comInterface != null) {
            try {
                comInterface.closeConnection();
            } catch (Exception e) {
                // nothing more to do if the socket cannot be closed
            }
        }
    }
    
    return status;
  }

//used only for discovering file systems.
private HashMap getMIBTable(SNMPv1CommunicationInterface comInterface, String oid)
{
   // Any failure during the walk, including a timeout, yields null so the caller treats the column
   // as absent. Keys are the row OIDs as the library's toString renders them, and values are the
   // value text.
   try {
      SNMPVarBindList tableVars = comInterface.retrieveMIBTable(oid);
      HashMap snmpValues = new HashMap(tableVars.size());
      for (int i=0; i<tableVars.size(); i++) {
          SNMPSequence pair = (SNMPSequence) tableVars.getSNMPObjectAt(i);
          SNMPObjectIdentifier snmpOID = (SNMPObjectIdentifier) pair.getSNMPObjectAt(0);
          SNMPObject snmpValue = pair.getSNMPObjectAt(1);
          snmpValues.put(snmpOID.toString(), snmpValue.toString());
      }
      return snmpValues;
   } catch (Exception e) {
      // table not available on this host
      return null;
   }
}
  
  /**
   * Delegates to the bound host, so clone(host) or setHost must have been called first.
   */
  public String getHostname()
  {
    return host.getHostname();
  }
}
