/*
 * Runs one restore job by launching the NetBackup34Driver.BPRESTORE command with client,
 * destination, date range, instruction file, log file and source path options, and records the
 * process exit code. On the LINUX, UNIX and AIX OS codes each option goes to the process as its
 * own argument. On any other OS the options are joined into one command line and handed to
 * CommandExec. The caller calls startJob and then reads the code through getJobStatus.
 */
package com.zalneren.backupProd.netBackup34.restore;

import com.zalneren.backupProd.netBackup34.NetBackup34Driver;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.Restore;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetBackup34Restore implements Restore, Serializable {
    /**
     * Stays -1 until a started process reports a code, and is left unchanged when the shell branch
     * throws, so -1 also means no status was obtained.
     */
    private int exitStatus;

    public NetBackup34Restore() {
       exitStatus = -1;
    }

	/**
	 * A classType of -1 means no class option; any other value adds "-t". For example, classType 3
	 * yields " -C src -D dst -t 3 -s ..." in the joined string, and the same pair in the argument
	 * list. The call blocks until the command ends.
	 */
	public void startJob(String sourceServer, String destinationServer, String backupStartDate,String backupEndDate,String instructionFile, String restoreLogFile,String sourcePathName,int classType){
		String asRestoreJob = null;
		if (classType==-1)
		{
		 asRestoreJob = new StringBuffer(" -C ").append(sourceServer).append(" -D ").append(destinationServer).append(" -s ").append(backupStartDate).append(" -e ").
   				append(backupEndDate).append(" -R ").append(instructionFile).append(" -L ").append(restoreLogFile).append(" ").append(sourcePathName).toString();
		}else
		{
				 asRestoreJob = new StringBuffer(" -C ").append(sourceServer).append(" -D ").append(destinationServer).append(" -t ").append(classType).append(" -s ").append(backupStartDate).append(" -e ").
				 append(backupEndDate).append(" -R ").append(instructionFile).append(" -L ").append(restoreLogFile).append(" ").append(sourcePathName).toString();
		}
        // The joined string is logged on every OS, although the shell branch executes the separate
        // argument list built below.
        LogWriter.log.debug(new StringBuffer().append("Restore Process --> ").append(asRestoreJob).toString());
        LogWriter.log.debug(new StringBuffer().append("The  Command to be Executed --> ").append(NetBackup34Driver.BPRESTORE).append(asRestoreJob).toString());

        // these OS codes run bprestore through a shell, with the job values passed as separate arguments
        if (DriverManager.OS == Driver.LINUX || DriverManager.OS == Driver.UNIX || DriverManager.OS == Driver.AIX) {
            try {
                List aoArgs = new ArrayList();
                aoArgs.add("sh");
                aoArgs.add("-c");
                // The command string ends in "$@", which the shell expands to the later list
                // elements, each kept as one word, so spaces in a path do not split it.
                aoArgs.add(new StringBuffer().append(NetBackup34Driver.BPRESTORE).append(" \"$@\"").toString());
                // This element becomes $0 of the shell, so "$@" starts at "-C"; removing it would
                // drop the "-C" flag from the arguments.
                aoArgs.add("sh");
                aoArgs.add("-C");
                aoArgs.add(String.valueOf(sourceServer));
                aoArgs.add("-D");
                aoArgs.add(String.valueOf(destinationServer));
                if (classType != -1) {
                    aoArgs.add("-t");
                    aoArgs.add(String.valueOf(classType));
                }
                aoArgs.add("-s");
                aoArgs.add(String.valueOf(backupStartDate));
                aoArgs.add("-e");
                aoArgs.add(String.valueOf(backupEndDate));
                aoArgs.add("-R");
                aoArgs.add(String.valueOf(instructionFile));
                aoArgs.add("-L");
                aoArgs.add(String.valueOf(restoreLogFile));
                // String.valueOf turns a null argument into the text "null", so the command still
                // receives an argument in that position.
                aoArgs.add(String.valueOf(sourcePathName));
                String[] mycommand = (String[]) aoArgs.toArray(new String[aoArgs.size()]);
                Process aoProc = Runtime.getRuntime().exec(mycommand);
                // waitFor blocks until the process ends, and only then is exitValue read.
                aoProc.waitFor();
                exitStatus = aoProc.exitValue();
            } catch (Exception aoExec) {
                LogWriter.log.error("Caught an Exception while executing bprestore.", aoExec);
            }
        } else {
        	CommandExec aoExec = null;
            aoExec = new CommandExec();
            // CommandExec receives the whole joined string, and its process status becomes the job
            // status.
            aoExec.getResult(new StringBuffer().append(NetBackup34Driver.BPRESTORE).append(asRestoreJob).toString());
            exitStatus = aoExec.getProcessStatus();
		}
	}

	/**
	 * Returns -1 before startJob has finished or when no exit code was captured.
	 */
	public int getJobStatus(){
		return exitStatus;
	}
}
