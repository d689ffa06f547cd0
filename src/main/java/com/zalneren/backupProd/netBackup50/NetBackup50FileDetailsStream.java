/*
 * Streams the file entries of one backup image by running BPFLIST for the given policy, client,
 * backup id and time window and reading its output line by line. The constructor starts the
 * command and drops the first output line. getNextFile then turns each later line into
 * FileAttributes through FileDetailsLineParser, and close releases the reader and the command, so
 * calls must follow that order. getNextFile returns null once the output runs out.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.burAdaptor.FileDetailsStream;
import com.zalneren.util.CommandExec;

import java.io.BufferedReader;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class NetBackup50FileDetailsStream implements FileDetailsStream
    {
        private BufferedReader  catalogFileIn = null;
        private CommandExec     aoExec = null;
        /**
         * Formats both times as month/day/four-digit year with a 24-hour clock for the -d and -e
         * options; being static, one formatter is shared by every stream.
         */
        private static final SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        
        public NetBackup50FileDetailsStream(String asPolicyName, String asBackupEventId, String asClientHostName, 
                                            Timestamp aoStartTime, Timestamp aoFinishTime
        ) throws Exception
            {
                aoExec =  new CommandExec();
                // Waits five seconds before starting the command; an interruption is ignored and
                // construction carries on.
                try{Thread.sleep(5*1000);}catch(Exception aoExec){}
                String cmd = NetBackup50Driver.BPFLIST + " -policy " + asPolicyName + 
                                                        " -client " + asClientHostName + " -backupid " + asBackupEventId +
                                                        " -d " + formatDate.format(aoStartTime) + " -e " + formatDate.format(aoFinishTime);
                this.catalogFileIn = aoExec.getBufferedReader(cmd);
                
                catalogFileIn.readLine();  // Skip the first line
            }
        
        public FileAttributes getNextFile() throws Exception
            {
                String        asLine = null;
                FileAttributes aoFile = null;
                
                
                // Lines for which the parser returns null are skipped, so one call may read
                // several lines; the end of output ends the loop with null.
                while(aoFile == null) {
                    if((asLine = catalogFileIn.readLine()) == null)
                        return null;
                    aoFile = FileDetailsLineParser.createFileBackupDetailsFromFileName(asLine);
                    asLine = null;
                }
                
                return aoFile;
            }
        
        public void close() throws Exception 
            {
                // The reader is closed before the command it reads from.
                catalogFileIn.close();
                aoExec.close();
            }
    }
