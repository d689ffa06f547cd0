package com.zalneren.backupProd.netBackup50;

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

/**
 * This class holds the open "vmquery -a" output and all "bpmedialist -L" lines, and
 * getTapeDetailStream passes itself to NetBackup50Tape.getTapeDetail. Call closeStreams when done.
 */
public class NetBackup50TapeDetail implements TapeDetail
{
    private BufferedReader vmquery = null;
    private Vector bpimagelist = null;
    private String bmServer = null;
    /**
     * When this is true, vmquery reads the swap file and the command is already closed, so
     * closeStreams deletes the file instead.
     */
    private boolean usingFile = false;
    private CommandExec vmCommand  = null;
    private Vector aoScratchPools = null;
    /**
     * Constructor to get the NBTape objects
     *
     */
    public NetBackup50TapeDetail () throws Exception
    {
        String asLine = null;
        //Let us get the BMServer name
        try{
            String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
            if(serverName != null && serverName.trim().length() > 0) {
                bmServer = serverName;
            } else {
                bmServer = InetAddress.getLocalHost().getHostName();
            }
        }catch(Exception aoExec){
            LogWriter.log.error("Could not get BM Server Name.");
        }
        //Get the scratch pool.
        aoScratchPools = NetBackup50Tape.getScratchPools();
        vmCommand = new CommandExec();
        // The header is read off before any copy, so the swap file holds only data lines and is
        // reopened below without a header skip.
        vmquery = vmCommand.getBufferedReader(NetBackup50Driver.VMQUERY + " -a");
        //Take away the header
        vmquery.readLine();

        if ((NetBackup50Driver.USE_TAPE_FILE != null) && (NetBackup50Driver.USE_TAPE_FILE.equalsIgnoreCase("Y")))
        {
            /* We want to try writing the output of vmquery into a file and continue from there */
            BufferedWriter dest = null;
            try
            {
                long startTime = System.currentTimeMillis();
                dest = new BufferedWriter(new FileWriter(NetBackup50Driver.vmqueryLog));
                while ((asLine = vmquery.readLine()) != null)
                {
                    dest.write(asLine);
                    dest.newLine();
                    // Flushing each line keeps the file complete up to the last line written.
                    dest.flush();
                }
                LogWriter.log.info("Time taken to generate vmquery swap file --> "+(System.currentTimeMillis() - startTime));
                /* Close the streams */
                vmquery.close();
                vmCommand.close();
                /* Now reopen the same file */
                usingFile = true;
                vmquery = new BufferedReader(new FileReader(NetBackup50Driver.vmqueryLog));
            }catch(Exception aoExc){
                // On any failure the partial file is deleted and the command is run again. Reading
                // then restarts after a fresh header skip.
                LogWriter.log.error("Unable to perform vmquery -> file operation. Defaulting to traditional process!!!", aoExc);

                /* Delete the swap file and read the command output again */
                (new File(NetBackup50Driver.vmqueryLog)).delete();
                vmquery.close();
                vmCommand.close();
                usingFile = false;
                vmquery = vmCommand.getBufferedReader(NetBackup50Driver.VMQUERY + " -a");
                //Take away the header
                vmquery.readLine();

            } finally {
                // dest is closed on both paths, and a failure to close it leaves the constructor
                // as an exception.
                if (dest != null)
                    dest.close();
                dest = null;
                asLine = null;
            }
        }
        //Execute the bpmedialist command to get all the media
        CommandExec bpCommand = new CommandExec();
        bpimagelist = bpCommand.getResult(NetBackup50Driver.BPMEDIALIST + " -L");

        // The first two lines are removed only when there are at least two; shorter output is kept
        // as it is.
        if(bpimagelist.size() >= 2) {
            //Remove the first 2 lines
            bpimagelist.removeElementAt(0);
            bpimagelist.removeElementAt(0);
        }
        bpCommand = null;
    }

    public void closeStreams()
    {
        LogWriter.log.debug("Enter.");
        try{
            //Close the CommandExec
            if(!usingFile && vmCommand != null)
                vmCommand.close();
            // With the file in use, the command was closed in the constructor, so only the file is
            // deleted here.
            if(usingFile) {
                //Delete the file
                (new File(NetBackup50Driver.vmqueryLog)).delete();
            }
            if(vmquery != null)
                vmquery.close();
        }catch(Exception aoExec){
            LogWriter.log.warn("Caught an Execption while closing CommandExec for vmquery.", aoExec);
        }
        // Close failures are logged, not thrown, and both references are cleared either way.
        vmCommand = null;
        vmquery = null;
        LogWriter.log.debug("Exit.");
    }


    /**
     * @return Returns the scratchPools.
     */
    public Vector getScratchPools()
    {
        return aoScratchPools;
    }
    /**
     * @param aoScratchPools The scratchPools to set.
     */
    public void setScratchPools(Vector aoScratchPools)
    {
        this.aoScratchPools = aoScratchPools;
    }
    /**
     * @return Returns the bmServer.
     */
    public String getBmServer() {
        return bmServer;
    }
    /**
     * @param bmServer The bmServer to set.
     */
    public void setBmServer(String bmServer) {
        this.bmServer = bmServer;
    }
    public Tape getTapeDetailStream() throws Exception{
        return NetBackup50Tape.getTapeDetail(this);
    }
    /**
     * @return Returns the vmquery.
     */
    public BufferedReader getVmquery() {
        return vmquery;
    }
    /**
     * @param vmquery The vmquery to set.
     */
    public void setVmquery(BufferedReader vmquery) {
        this.vmquery = vmquery;
    }
    /**
     * @return Returns the bpimagelist.
     */
    public Vector getBpimagelist() {
        return bpimagelist;
    }
    /**
     * @param bpimagelist The bpimagelist to set.
     */
    public void setBpimagelist(Vector bpimagelist) {
        this.bpimagelist = bpimagelist;
    }

    public static void main(String asArg[])
    {
        try{

            DriverManager.OS = Driver.UNIX;
            LogWriter.init("/opt/examplecorp/mbs/conf/tapedetailslogger.xml");
            NetBackup50TapeDetail aoTapeDetail = new NetBackup50TapeDetail();

            Tape aoTape = null;
            // This reads until getTapeDetailStream returns null.
            while((((aoTape = aoTapeDetail.getTapeDetailStream()) != null)))
            {
                System.out.println(aoTape);
            }
        }catch(Exception aoExec){
            aoExec.printStackTrace();
        }
    }
}
