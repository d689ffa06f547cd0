/*
 * Builds a bprestore command line from the restore parameters, runs it, and keeps the process exit
 * code for getJobStatus to report. On Linux, Unix and AIX each argument is single-quoted by
 * shellQuote and the whole line goes to sh -c; on any other OS the double-quoted form goes to
 * CommandExec. startJob blocks until the process ends, so getJobStatus shows the latest run only
 * after startJob returns.
 */
package com.zalneren.backupProd.netBackup45.restore;

import com.zalneren.backupProd.netBackup45.NetBackup45Driver;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.Restore;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.io.Serializable;

/**
 * <p>Title: NetBackup45Restore<p/>
 * <p>Description: NetBackup45Restore<p/>
 */
public class NetBackup45Restore implements Restore,Serializable{

    /**
     * Stays -1 until a run records an exit code; a failed exec or wait leaves the earlier value in
     * place.
     */
    private int exitStatus = -1;
    /**
     * Default constructor for NetBackup45Restore
     */
    public NetBackup45Restore(){

    }

    /**
     * Restore operations 
     * @param sourceServer
     * @param destinationServer
     * @param backupStartDate
     * @param backupEndDate
     * @param instructionFile
     * @param restoreLogFile
     * @param sourcePathName
     * @param policyType -1 if no policy type is to be passed to bprestore
     */

    public void startJob(String sourceServer,String destinationServer, String backupStartDate, 
                            String backupEndDate, String instructionFile, 
                            String restoreLogFile, String sourcePathName, int policyType )
    {
        	String asRestoreJob = null;
        	// A policyType of -1 leaves out the -t option; any other value, e.g. 13, adds " -t 13"
        	// before -s. Server names and dates are not quoted in this form.
        	if(policyType == -1)
        		asRestoreJob = " -L \""+restoreLogFile+"\"" + " -R \""  + instructionFile + "\"" + " -C " + sourceServer + " -D " + destinationServer + " -s " + backupStartDate + " -e " + backupEndDate + " \""+sourcePathName+"\"";
        	else
        		asRestoreJob = " -L \""+restoreLogFile+"\"" + " -R \""  + instructionFile + "\"" + " -C " + sourceServer + " -D " + destinationServer + " -t "+policyType+" -s " + backupStartDate + " -e " + backupEndDate + " \""+sourcePathName+"\"";
		LogWriter.log.debug("Restore Process --> "+asRestoreJob);

          // Both debug lines show the double-quoted form, which is the one executed only on the
          // non-shell branch.
          LogWriter.log.debug("The  Command to be Executed --> "+NetBackup45Driver.BPRESTORE+asRestoreJob);
        // these platforms run the command through a shell
        if(DriverManager.OS==Driver.LINUX || DriverManager.OS==Driver.UNIX || DriverManager.OS==Driver.AIX) {
			String asShellJob = " -L " + shellQuote(restoreLogFile) + " -R " + shellQuote(instructionFile) + " -C " + shellQuote(sourceServer) + " -D " + shellQuote(destinationServer) + (policyType == -1 ? "" : " -t " + policyType) + " -s " + shellQuote(backupStartDate) + " -e " + shellQuote(backupEndDate) + " " + shellQuote(sourcePathName);
			String []mycommand = new String[3];
			mycommand[0] = "sh";
			mycommand[1] = "-c";
			mycommand[2] = NetBackup45Driver.BPRESTORE+asShellJob;
                try{
                    Process aoProc = Runtime.getRuntime().exec(mycommand);
                    // waitFor has to return before exitValue, which throws while the process is
                    // still running.
                    aoProc.waitFor();
                    this.exitStatus = aoProc.exitValue();
                }
                catch(Exception aoExec){
                    LogWriter.log.error("Caught an Exception while executing bprestore.",aoExec);
                }
        }
        else{
            CommandExec aoExec = null;
            aoExec = new CommandExec();
            aoExec.getResult(NetBackup45Driver.BPRESTORE+asRestoreJob);
            this.exitStatus = aoExec.getProcessStatus();
        }
    }

    /**
     * Quotes a value as a single shell word.
     */
    private static String shellQuote(String value) {
        // Each embedded quote becomes '\'' (close, escaped quote, reopen), so it's becomes
        // 'it'\''s'; a null value turns into the word null.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * This will return the job status
     * @return
     */
    public int getJobStatus(){
        return this.exitStatus;
    }
}
