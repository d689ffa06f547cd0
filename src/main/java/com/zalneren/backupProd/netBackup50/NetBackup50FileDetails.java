/*
 * Describes one backup image: its id, client host, policy, files file name and start and finish
 * times. The values come either from parsing BPIMAGELIST output for the id or straight from the
 * caller through the six-argument constructor. getFileDetailsStream then passes policy, id, client
 * and the two times to a NetBackup50FileDetailsStream, which lists the image's files. The files
 * file name is kept and logged but not passed on.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.FileDetails;
import com.zalneren.burAdaptor.FileDetailsStream;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.io.File;
import java.sql.Timestamp;
import java.util.Vector;

public class NetBackup50FileDetails implements FileDetails
    {
        private File   clientCatalogFile    = null;
        /**
         * dvdir has to stay declared above netBackupImageDBDir, because field initializers run in
         * textual order and the images path is built from it.
         */
        private String dvdir                = NetBackup50Driver.BACKUP_SW_HOME + "/db";
        private String netBackupImageDBDir  = dvdir + "/images";
        private String backupEventId        = null;
        private String clientHostName       = null;
        private String filesFileName        = null;
        private String policyName           = null;
        /**
         * Both stay null when the parsed output has no Backup Time or Elapsed Time line, and
         * getFileDetailsStream passes them on as they are.
         */
        private Timestamp startTime         = null;
        private Timestamp finishTime        = null;
        
        /**
         * Runs BPIMAGELIST for the one backup id and takes client, files file name, policy, backup
         * time (the start) and backup time plus elapsed time (the finish) from its output.
         */
        public NetBackup50FileDetails(String asBackupEventId) 
        {
            this.backupEventId = asBackupEventId;
            
            CommandExec aoExec = new CommandExec();
            // Each element of the returned Vector is treated by parseBackupDetails as one output
            // line and cast to String.
            Vector    aoDetails = aoExec.getResult(NetBackup50Driver.BPIMAGELIST + " -L -backupid " + asBackupEventId );
            parseBackupDetails(aoDetails);
            LogWriter.log.debug(backupEventId + " " + clientHostName + " " + filesFileName);
        }
        
        /**
         * Takes every value from the caller and runs no command, so nothing is parsed here.
         */
        public NetBackup50FileDetails(String asBackupEventId, String asClientHostName, String asPolicyName, String asFilesFileName,
                                      Timestamp aoStartTime, Timestamp aoFinishTime)
        {
            this.backupEventId = asBackupEventId;
            this.clientHostName = asClientHostName;
            this.filesFileName = asFilesFileName;
            this.policyName = asPolicyName;
            this.startTime = aoStartTime;
            this.finishTime = aoFinishTime;

            LogWriter.log.debug(backupEventId + " " + clientHostName + " " + policyName + " " + filesFileName);
        }
        
        /**
         * Scans every line for a "Label: value" pair, splitting at the first colon only, so values
         * holding colons, such as clock times, stay whole. Labels are matched exactly after
         * trimming, unknown labels are ignored, and a later line with the same label overwrites an
         * earlier one.
         */
        private void parseBackupDetails(Vector aoImageList)
        {
            int       aiNo = 0;
            int       aiSize = aoImageList.size();
            String    line = null; 
            int       pos;
            
            for(aiNo = 0;aiNo < aiSize;aiNo ++) {
                line = (String)aoImageList.elementAt(aiNo);
                if((pos = line.indexOf(':')) > -1) {
                    String label = line.substring(0, pos).trim();
                    String value = line.substring(pos + 1).trim();
                    
                    // Backup Time takes the seconds inside the parentheses, so "(1000000000)"
                    // becomes 1000000000000 ms. Elapsed Time takes the text before the first space
                    // as seconds and adds them to the start, so "3600 sec" gives start plus
                    // 3600000 ms. A Backup Time line must therefore come before the Elapsed Time
                    // line.
                    if(label.compareTo("Client") == 0)             
                        clientHostName = value;
                    else if(label.compareTo("Files File Name") == 0)    
                        filesFileName = value;
                    else if(label.compareTo("Policy") == 0)    
                        policyName = value;
                    else if(label.compareTo("Backup Time") == 0)
                        startTime = new Timestamp(Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000);
                    else if(label.compareTo("Elapsed Time") == 0)
                        finishTime = new Timestamp(startTime.getTime() + Long.parseLong(value.substring(0, value.indexOf(' '))) * 1000);
                }
            }
        }
        
        public  String          getBackupEventId() 
            {
                return backupEventId;
            }
        
        /**
         * Each call builds a new stream, which runs its own listing command.
         */
        public  FileDetailsStream getFileDetailsStream() throws Exception
            {
                FileDetailsStream aoStream = new NetBackup50FileDetailsStream(policyName, backupEventId, clientHostName, startTime, finishTime);
                return aoStream;
            }
    }
