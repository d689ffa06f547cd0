/*
 * Gathers the inputs for a tape listing: the scratch pool list, a line reader over "vmquery -a"
 * output and the lines of "bpmedialist -L". getTapeDetailStream passes the object to
 * NetBackup45Tape.getTapeDetail, and main calls it until it returns null. When USE_TAPE_FILE is
 * "Y", the vmquery output is first copied to the vmqueryLog file and then read back from there.
 * closeStreams ends the command or removes that file, and closes the reader.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TapeDetail;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Vector;

public class NetBackup45TapeDetail implements TapeDetail {
    private BufferedReader vmquery=null;
    private Vector bpimagelist=null;

    private String bmServer=null;
    private boolean usingFile=false;
    private CommandExec vmCommand = null;
    private Vector aoScratchPools=null;

    /**
     * The server name falls back to the local host name, as in the storage unit class; if both
     * lookups fail, the error is logged, not rethrown, and bmServer stays null.
     */
    public NetBackup45TapeDetail() throws Exception {
        try {
            String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
            if (serverName != null && serverName.trim().length() > 0) {
                bmServer = serverName;
            } else {
                bmServer = (InetAddress.getLocalHost()).getHostName();
        }
        } catch (Exception aoExec) {
            LogWriter.log.error("Could not get BM Server Name.");
        }

        //READ ALL SCRATCH POOLS
        aoScratchPools = NetBackup45Tape.getScratchPools();

        vmCommand = new CommandExec();
        vmquery = vmCommand.getBufferedReader(NetBackup45Driver.VMQUERY+" -a");
        // The first output line is read and thrown away before any consumer sees the reader, so
        // the copied file also starts at the second line; the fallback path below skips that line
        // the same way.
        vmquery.readLine();

        if (NetBackup45Driver.USE_TAPE_FILE != null && NetBackup45Driver.USE_TAPE_FILE.equalsIgnoreCase("Y")) {
            // read the entire vmquery output into a file and work with the file
            String asLine = null;
            BufferedWriter dest=null;
            try {
                long startTime=System.currentTimeMillis();
                dest = new BufferedWriter(new FileWriter(NetBackup45Driver.vmqueryLog));
                while ((asLine = vmquery.readLine()) != null) {
                    dest.write(asLine);
                    dest.newLine();
                    dest.flush();
                }
                LogWriter.log.info("Time taken to generate vmquery swap file --> "+(System.currentTimeMillis()-startTime));
                vmquery.close();
                vmCommand.close();
                // usingFile tells closeStreams to delete the file instead of closing the command.
                usingFile = true;
                vmquery = new BufferedReader(new FileReader(NetBackup45Driver.vmqueryLog));
            } catch (Exception aoExc) {
                LogWriter.log.error("Unable to perform vmquery -> file operation. Defaulting to traditional process!!!", aoExc);
                // log the error and start reading in normally
                (new File (NetBackup45Driver.vmqueryLog)).delete();
                vmquery.close();
                vmCommand.close();
                usingFile = false;
                vmquery = vmCommand.getBufferedReader(NetBackup45Driver.VMQUERY+" -a");
                vmquery.readLine();
            } finally{
                if (dest != null) dest.close();
                dest=null;asLine=null;
            }
        }

        CommandExec bpCommand = new CommandExec();
        bpimagelist = bpCommand.getResult(NetBackup45Driver.BPMEDIALIST+" -L");
        // The first two lines of the bpmedialist output are removed only when there are at least
        // two; a shorter result is kept whole.
        if(bpimagelist.size() >= 2){
            bpimagelist.removeElementAt(0);
            bpimagelist.removeElementAt(0);
        }
        bpCommand=null;
    }

    public void closeStreams(){
        LogWriter.log.debug("Enter.");
        try{
            // In file mode the command was already closed by the constructor, so only the file is
            // removed. The reader is closed in both modes and every reference is set to null, so a
            // second call only tries the file delete again.
            if (!usingFile && vmCommand != null) {
                vmCommand.close();
            }
            if (usingFile) {
                (new File (NetBackup45Driver.vmqueryLog)).delete();
            }
            if (vmquery!=null){
                vmquery.close();
            }
        }catch (Exception aoExec){
            LogWriter.log.warn("Caught an Execption while closing CommandExec for vmquery.", aoExec);
        }
        vmCommand = null;
        vmquery=null;
        LogWriter.log.debug("Exit.");
    }

    public Vector getScratchPools() {
        return aoScratchPools;
    }

    public void setScratchPools(Vector aoScratchPools) {
        this.aoScratchPools = aoScratchPools;
    }

    public String getBmServer() {
        return bmServer;
    }

    public void setBmServer(String bmServer) {
        this.bmServer = bmServer;
    }

    public Tape getTapeDetailStream() throws Exception{
        return NetBackup45Tape.getTapeDetail(this);
    }

    public BufferedReader getVmquery() {
        return vmquery;
    }

    public void setVmquery(BufferedReader vmquery) {
        this.vmquery = vmquery;
    }

    public Vector getBpimagelist() {
        return bpimagelist;
    }

    public void setBpimagelist(Vector bpimagelist) {
        this.bpimagelist = bpimagelist;
    }

    /**
     * Standalone run: it sets the UNIX driver mode, loads the logging configuration and prints
     * each Tape until getTapeDetailStream returns null.
     */
    public static void main(String args[]){
        try{
			DriverManager.OS = Driver.UNIX;
	        LogWriter.init("/opt/storagemgr/mbs/conf/tapedetailslogger.xml");
            NetBackup45TapeDetail aoTapeDetail = new NetBackup45TapeDetail();

            Tape aoTape = null;
            while ((aoTape=aoTapeDetail.getTapeDetailStream()) != null) {
            	System.out.println(aoTape);
           }
        } catch (Exception aoExec) {
            aoExec.printStackTrace();
        }
    }
}
