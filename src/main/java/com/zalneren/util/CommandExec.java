/*
 * Runs an external command through Runtime.exec and hands back its standard output in one of three
 * forms: a Vector of lines, a byte array of CRLF-joined lines, or a live BufferedReader. Each path
 * calls drainErrorStream, which starts a daemon thread to consume the child's stderr in the
 * background. Each path also records the exit value in m_exitStat, which getProcessStatus reports
 * and which exceptions reset to -1. The reader path is split in two: getBufferedReader starts the
 * process, and close must be called after the caller has read the stream to wait for exit and
 * record the status.
 */
package com.zalneren.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * This class provides methods to execute system commands and
 * parse thru the result.
 *
 */


public class CommandExec{
    /**
     * Exit value of the last finished command; -1 before any command finishes and after an
     * exception in any exec path. All three methods write it, so it reflects whichever call ran
     * last on this instance.
     */
    private int m_exitStat = -1;
    /**
     * When true, each exec method logs the command text before running it.
     */
    public static boolean debug = true ;
    /**
     * Command text kept by getResultAsByteStream and getBufferedReader so close can name it in its
     * log line; getResult does not set it.
     */
    private String pCmd = null ;
    /**
     *	
     * @param	cmd	-	String containing the command to be executed
     * @return	Vector of Strings
     */
    synchronized public Vector getResult(String cmd){
        Vector aoVect = new Vector();
        Runtime run = Runtime.getRuntime();
        String result = "";
        try{
            if(debug){
                try{
                    LogWriter.log.info("Command is : "+cmd);
                }catch(Exception aoExec){
                    System.out.println("Command is : "+cmd);
                }
            }
            Process pro = run.exec(cmd);
            // Started before stdout is read, so a child writing a lot to stderr cannot stall on a
            // full error pipe while this thread blocks on stdout.
            drainErrorStream(pro);
            // All of stdout is read before waitFor(). Waiting first could block once the child
            // fills its output pipe. Only stdout is kept; stderr is read and discarded.
            BufferedReader in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            String tmp = "";
            while((tmp = in.readLine())!=null){
                aoVect.addElement(tmp);
            }
            in.close();
            pro.waitFor();
            m_exitStat = pro.exitValue();
            try{
                LogWriter.log.info("Command "+cmd+" . Exit Value --> "+m_exitStat);
            }catch(Exception aoExec){
                System.out.println("The Command exit value --> "+m_exitStat);
            }
            pro.destroy();
        }
        catch(Exception exp){
            try{
                LogWriter.log.error("Exception Got : ",exp);
            }catch(Exception aoExec){
                System.out.println("Exception Got : "+exp);
            }
            m_exitStat = -1;
            return null;
        }
        return aoVect;
    }
	
    /**
     *	
     * @param	cmd	-	String containing the command to be executed
     * @return	the command output as bytes, or null if there was none
     */
    synchronized public byte[] getResultAsByteStream(String cmd){
        pCmd = cmd ;
        Runtime run = Runtime.getRuntime();
        String result = "";
        try{
            if(debug){
                try{
                    LogWriter.log.info("Command is : "+cmd);
                }catch(Exception aoExec){
                }
            }
            Process pro = run.exec(cmd);
            drainErrorStream(pro);
            BufferedReader in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            String tmp = "";
            while((tmp = in.readLine())!=null){
                result += tmp+"\r\n";
            }
            in.close();
            pro.waitFor();
            m_exitStat = pro.exitValue();
            try{
                LogWriter.log.info("Command "+cmd+" . Exit Value --> "+m_exitStat);
            }catch(Exception aoExec){
            }
            pro.destroy();
        }
        catch(Exception exp){
            try{
                LogWriter.log.error("Exception Got : ",exp);
            }catch(Exception aoExec){
            }
            m_exitStat = -1;
            return null;
        }
        // Only a command with no output at all (length 0) returns null; a single empty line gives
        // "\r\n", length 2, and is returned.
        if(result.length() > 1)
	    return result.getBytes();
        else return null;
    }

    /**
     * Process and reader from the latest getBufferedReader call; a second call before close
     * replaces the process that close will wait on.
     */
    private BufferedReader in = null ;
    private Process pro = null ;
    /**
     *	
     * @param	cmd	-	String containing the command to be executed
     * @return	BufferedReader on the command output
     */
    synchronized public BufferedReader getBufferedReader(String cmd){
        pCmd = cmd ;
        Runtime run = Runtime.getRuntime();
        String result = "";
        try{
            if(debug){
                try{
                    LogWriter.log.info("Command is : "+cmd);
                }catch(Exception aoExec){
                    System.out.println("Command is : "+cmd);
                }
            }
            pro = run.exec(cmd);
            drainErrorStream(pro);
            in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
        }
        catch(Exception exp){
            try{
                LogWriter.log.error("Exception Got : ",exp);
            }catch(Exception aoExec){
                System.out.println("Exception Got : "+exp);
            }
            m_exitStat = -1;
            return null;
        }
        return in ;
    }

    /**
     * Blocks until the process from getBufferedReader exits, then stores and logs its exit value;
     * it neither closes the reader nor destroys the process.
     */
    public void close() throws Exception {
        pro.waitFor();
        m_exitStat = pro.exitValue();
        try{
            LogWriter.log.info("Command "+pCmd+" . Exit Value --> "+m_exitStat);
        }catch(Exception aoExec){
            System.out.println("The Command exit value --> "+m_exitStat);
        }
    }

    /**
     * Reads stderr in 1 KB chunks and drops the bytes until end of stream. As a daemon it does not
     * keep the JVM alive, and read errors end it silently.
     */
    private static void drainErrorStream(final Process p){
        Thread t = new Thread(){
            public void run(){
                try{
                    InputStream es = p.getErrorStream();
                    byte[] buf = new byte[1024];
                    while(es.read(buf) != -1){
                    }
                    es.close();
                }catch(Exception aoExec){
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    public int getProcessStatus(){
        return m_exitStat;
    }

    /**
     * Shows the streaming path: read every line from getBufferedReader, then call close to record
     * the exit value.
     */
    public static void main(String args[]) throws Exception {
        CommandExec aoExec = new CommandExec() ;
        String cmd = "c:/veritas/NetBackup/bin/admincmd/bpflist -policy Linux_Test -client devhost1.example -backupid devhost1.example_1045079718" ;
        BufferedReader catalogFileIn = aoExec.getBufferedReader(cmd);
        String asLine = null ;
        while((asLine = catalogFileIn.readLine())!=null){
            System.out.println(asLine);
        }
        aoExec.close();
    }
}
