/*
 * Reads the clients of a backup class by running an external listing command and turns each client
 * line into an instance of this class. processClassClients is the entry point: it runs the
 * command, filters its output lines, splits each one into fields, resolves the client's IP address
 * and collects the filled objects in a Vector. Only name, IP address, hardware type, operating
 * system and priority hold state. The other interface accessors return fixed values and their
 * setters discard their argument.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup50ClassClient implements BackupClassClient {

    private String clientName = null;
    private String hardwareType = null;
    private String operatingSystem = null;
    private int clientPriority = 0;
    private String ipAddress = null;

    /**
     * Returns one client per output line that begins with "CLIENT", in output order, and an empty
     * Vector if none do; a line with fewer than five tokens, or a non-numeric priority, throws and
     * aborts the whole call.
     */
    public static Vector processClassClients(String className)
            throws Exception {

        CommandExec commandExec = new CommandExec();
        Vector result = commandExec.getResult(NetBackup50Driver.BPCLCLIENTS
                + " " + className + " -l");

        Vector clients = new Vector();
        String lineRead = null;

        for (int i = 0, size = result.size(); i < size; i++) {
            lineRead = (String) result.elementAt(i);

            // indexOf(...) == 0 means the line starts with the marker, so headers and other record
            // types are skipped.
            if (lineRead.indexOf("CLIENT") == 0) {

                StringTokenizer st = new StringTokenizer(lineRead, " ");
                // Skips the "CLIENT" marker itself; the tokens after it are name, hardware, OS and
                // priority in that order, e.g. "CLIENT host1 PC Windows 0" gives host1, PC,
                // Windows and 0.
                st.nextToken();

                NetBackup50ClassClient client = new NetBackup50ClassClient();
                client.setClientName(st.nextToken());

                // add IP address
                try {
                    // Resolves the name via DNS or the hosts file before the remaining tokens are
                    // read; the lookup does not touch the tokenizer, so the field order is
                    // unaffected.
                    client
                            .setIpAddress(InetAddress.getByName(
                                    client.getClientName()).getHostAddress());
                } catch (UnknownHostException e) {
                    // An unresolvable host still yields a client, with an empty address rather
                    // than null.
                    client.setIpAddress(new String(""));
                }

                client.setHardwareType(st.nextToken());
                client.setOperatingSystem(st.nextToken());
                // parseInt throws NumberFormatException on a non-integer token, which propagates
                // through the declared Exception.
                client.setClientPriority(Integer.parseInt(st.nextToken()));

                clients.add(client);
            }
        }

        return clients;
    }

    public int getClientPriority() {
        return clientPriority;
    }

    public void setClientPriority(int priority) {
        clientPriority = priority;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String name) {
        clientName = name;
    }

    public String getHardwareType() {
        return hardwareType;
    }

    public void setHardwareType(String type) {
        hardwareType = type;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String os) {
        operatingSystem = os;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String address) {
        ipAddress = address;
    }

    /**
     * This and the following accessors up to getVendorId return fixed values, null for objects and
     * -1 for numbers, whatever their setters were given.
     */
    public String getClientNodeName() {
        return null;
    }

    public void setClientNodeName(String clientNodeName) {
    }

    public String getNodeType() {
        return null;
    }

    public void setNodeType(String nodeType) {
    }

    public String getDefaultPolicyDomain() {
        return null;
    }

    public void setDefaultPolicyDomain(String defaultPolicyDomain) {
    }

    public String getBitmaskFlags() {
        return null;
    }

    public void setBitmaskFlags(String bitmaskFlags) {
    }

    public String getCompressData() {
        return null;
    }

    public void setCompressData(String compressData) {
    }

    public String getAutoRenameFilespace() {
        return null;
    }

    public void setAutoRenameFilespace(String autoRenameFilespace) {
    }

    public String getClientOptionSetName() {
        return null;
    }

    public void setClientOptionSetName(String clientOptionSetName) {
    }

    public int getMaxMountPoints() {
        return -1;
    }

    public void setMaxMountPoints(int maxMountPoints) {
    }

    public String getClientSoftwareVersion() {
        return null;
    }

    public void setClientSoftwareVersion(String clientSoftwareVersion) {
    }

    public long getServerId() {
        return -1;
    }

    public void setServerId(long serverId) {
    }

    /**
     * Returns the constant 1 on every call, with no setter.
     */
    public int getVendorId() {
        return 1;
    }

    public ArrayList getFileSpaces() {
        return null;
    }

    public void setFileSpaces(ArrayList fileSpaces) {
    }

    public ClientOptionSet getClientOptionSet() {
        return null;
    }

    public void setClientOptionSet(ClientOptionSet clientOptionSet) {
    }

    /**
     * Writes the same five fields as toString, but one debug log entry per field.
     */
    public void printClient() {
        LogWriter.log.debug("----- Client Properties -----");
        LogWriter.log.debug("clientName " + clientName);
        LogWriter.log.debug("ipAddress " + ipAddress);
        LogWriter.log.debug("hardwareType " + hardwareType);
        LogWriter.log.debug("clientPriority " + clientPriority);
        LogWriter.log.debug("operatingSystem " + operatingSystem);
    }

    /**
     * Fields are joined with newlines and no trailing newline; fields never set print as "null".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("clientName " + clientName).append("\n");
        buf.append("ipAddress " + ipAddress).append("\n");
        buf.append("hardwareType " + hardwareType).append("\n");
        buf.append("clientPriority " + clientPriority).append("\n");
        buf.append("operatingSystem " + operatingSystem);
        return buf.toString();
    }
}
