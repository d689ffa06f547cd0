/*
 * Runs one external command on its own thread and copies each line of its standard output to the
 * info log, while its error stream goes to this JVM's stderr; then it waits for the command to
 * exit. A failure to start or read is logged, not rethrown.
 */
package com.zalneren.mbs.watchdog;

import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CommandRunner extends Thread {
    private String ID = null;
    private String processName = null;
    private String[] command = null;

    public CommandRunner(String ID, String processName, String[] command) {
        this.ID = ID;
        this.processName = processName;
        this.command = command;
    }

    public void run() {
        try {
            LogWriter.log.info(ID + " Entering. " + command);
            Runtime run = Runtime.getRuntime();
            Process pro = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            String tmp = "";
            // Reading to end of stream before waitFor drains the pipe, so a child that writes a
            // lot cannot block on a full output buffer.
            while ( (tmp = in.readLine()) != null) {
                LogWriter.log.info(tmp);
            }
            in.close();
            pro.waitFor();
            LogWriter.log.info(ID + " Completed execution. " + processName);
        }
        catch (Exception aoExec) {
            LogWriter.log.error(ID + " Caught an Exception while starting process --> " + processName, aoExec);
        }
    }
}
