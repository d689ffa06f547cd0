/*
 * Runs the NetBackup restore command named by NetBackup50Driver.BPRESTORE and records its exit
 * code so a caller can poll it afterwards through getJobStatus. startJob builds a quoted argument
 * string, logs it, and then takes one of two paths. On Linux, Unix and AIX it runs the command as
 * an argument array through "sh -c". On other platforms it hands the full command line to
 * CommandExec. The job runs synchronously, so getJobStatus only reports a real code once startJob
 * has returned.
 */
package com.zalneren.backupProd.netBackup50.restore;

import com.zalneren.backupProd.netBackup50.NetBackup50Driver;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.Restore;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.io.Serializable;

public class NetBackup50Restore implements Restore,Serializable {
    /**
     * Stays -1 until a run finishes, and also stays -1 when the shell path throws before the
     * process exits.
     */
    private int exitStatus = -1;

    public NetBackup50Restore() {
    }

    public void startJob(String sourceServer, String destinationServer,
                         String backupStartDate, String backupEndDate,
                         String instructionFile, String restoreLogFile,String sourcePathName,int policyType) {
        String restoreArgs = null;
        // A policyType of -1 means the -t option is left out; otherwise both branches emit the
        // options in the same order, with -t placed after -D.
        if( policyType == -1 ) {
            // Only the log file, instruction file and source path are wrapped in double quotes;
            // server names and dates are appended bare.
            restoreArgs = new StringBuffer(" -L \"").append(restoreLogFile).append("\"")
                                         .append(" -R \"").append(instructionFile).append("\"")
                                         .append(" -C ").append(sourceServer)
                                         .append(" -D ").append(destinationServer)
                                         .append(" -s ").append(backupStartDate)
                                         .append(" -e ").append(backupEndDate)
                                         .append(" \"").append(sourcePathName).append("\"")
                               .toString();
        }else {
            restoreArgs = new StringBuffer(" -L \"").append(restoreLogFile).append("\"")
                                     .append(" -R \"").append(instructionFile).append("\"")
                                     .append(" -C ").append(sourceServer)
                                     .append(" -D ").append(destinationServer)
                                     .append(" -t ").append(policyType)
                                     .append(" -s ").append(backupStartDate)
                                     .append(" -e ").append(backupEndDate)
                                     .append(" \"").append(sourcePathName).append("\"")
                           .toString();
        }
        LogWriter.log.debug(new StringBuffer("Restore Process --> ").append(restoreArgs).toString());
        LogWriter.log.debug(new StringBuffer("The  Command to be Executed --> ").append(NetBackup50Driver.BPRESTORE).append(restoreArgs).toString());
        // On these platforms the command is run through "sh -c"
          if (DriverManager.OS == Driver.LINUX || DriverManager.OS == Driver.UNIX || DriverManager.OS == Driver.AIX)
          {
                 java.util.ArrayList commandList = new java.util.ArrayList();
                 commandList.add("sh");
                 commandList.add("-c");
                 // The script passes "$@" in double quotes, so every list element after the script
                 // reaches the command as exactly one argument, with spaces and shell characters
                 // left as they are and no extra quoting needed.
                 commandList.add(new StringBuffer(NetBackup50Driver.BPRESTORE).append(" \"$@\"").toString());
                 // This element becomes $0 for the inner shell and is not part of "$@"; without
                 // it, "-L" would be taken as $0 and silently dropped from the command.
                 commandList.add("sh");
                 commandList.add("-L");
                 commandList.add(restoreLogFile);
                 commandList.add("-R");
                 commandList.add(instructionFile);
                 commandList.add("-C");
                 commandList.add(sourceServer);
                 commandList.add("-D");
                 commandList.add(destinationServer);
                 if( policyType != -1 ) {
                     commandList.add("-t");
                     commandList.add(String.valueOf(policyType));
                 }
                 commandList.add("-s");
                 commandList.add(backupStartDate);
                 commandList.add("-e");
                 commandList.add(backupEndDate);
                 // The path is added without quotes here because each list element is already a
                 // single argument.
                 commandList.add(sourcePathName);
                 String command[] = (String[]) commandList.toArray(new String[commandList.size()]);
                 try
                 {
                        java.lang.Process rt = Runtime.getRuntime().exec(command);
                        rt.waitFor();
                        // exitValue is read only after waitFor has returned, so the process has
                        // ended and no exception is raised for a still-running process.
                        exitStatus = rt.exitValue();
                 }catch(Exception ex)
                 {
                        LogWriter.log.error("Caught an Exception while executing bprestore.", ex);
                 }
           }
           else
           {
        CommandExec cmdexec = null;
        cmdexec = new CommandExec();
		// Here the whole line, including the literal quote marks from restoreArgs, is passed as
		// one string, and the status comes from CommandExec rather than from a Process.
		cmdexec.getResult(new StringBuffer(NetBackup50Driver.BPRESTORE).append(restoreArgs).toString());
		exitStatus = cmdexec.getProcessStatus();
	  }
    }

    /**
     * Returns -1 before startJob has completed, or when the shell path failed.
     */
    public int getJobStatus() {
        return exitStatus;
    }
}
