/*
 * Finds the catalog file that lists the files in one backup image, and opens it for reading. The
 * first constructor runs the image-list command for the event id and takes the client host and the
 * files-file name from its output. The second constructor is given those two values directly. Both
 * must set them before getFilesFile, which builds its search paths from them. getFileDetailsStream
 * then opens a new reader over whatever file was resolved.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.FileDetails;
import com.zalneren.burAdaptor.FileDetailsStream;
import com.zalneren.util.CommandExec;
import com.zalneren.util.FindFile;
import com.zalneren.util.LogWriter;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class NetBackup34FileDetails implements FileDetails
{
  private File clientCatalogFile = null;
  private String dvdir =  NetBackup34Driver.BACKUP_SW_HOME + "/db";
  private String netBackupImageDBDir = dvdir + "/images";
  private String backupEventId = null;
  private String clientHostName = null;
  private String filesFileName = null;

  /*
   *  Constructor that takes the backup event id as  
   *  the argument.
   */

  public NetBackup34FileDetails(String asBackupEventId)
  {
    backupEventId = asBackupEventId;
    CommandExec aoExec = new CommandExec();
    // The -L output is a set of "label: value" lines; parseBackupDetails keeps only the two values
    // the catalog lookup needs.
    Vector aoDetails = aoExec.getResult(NetBackup34Driver.BPIMAGELIST + " -L -backupid " + asBackupEventId);
    parseBackupDetails(aoDetails);

    LogWriter.log.debug("BackupEventid, ClientHostName, filesFileName: " + backupEventId + " " +
	       clientHostName + " " + filesFileName);
    // Stays null when neither lookup finds the catalog, and getFileDetailsStream would then hand
    // null to the stream.
    clientCatalogFile = getFilesFile();
  }

  /*
   * Constructor that takes the backup event id,
   * ClientHostName, filesFile
   * as the arguments.
   */

  public NetBackup34FileDetails(String asBackupEventId, String asClientHostName, String asFilesFileName)
  {
    backupEventId = asBackupEventId;
    clientHostName = asClientHostName;
    filesFileName = asFilesFileName;

    LogWriter.log.debug("BackupEventid, ClientHostName, filesFileName:  " + backupEventId + " " +
	       clientHostName + " " + filesFileName);
    clientCatalogFile = getFilesFile();
  }
  
  /**
   * Tries an exact-name search under the client's image directory first; only if that yields null
   * does it look for the .Z-compressed copy, copy it to the temp directory and uncompress it
   * there.
   */
  private File getFilesFile()
  {
    String fullPathName = null;
    boolean removeTmpCatalog = false;
    Vector aoDetails = null;

    fullPathName = getFileDetailsFileFullPath();
    
    if (fullPathName == null)
      {
	CommandExec aoExec = new CommandExec();
	// Only the first match is used; e.g. host "alpha" and name "f1" run find on the images/alpha
	// directory for "f1.Z".
	aoDetails = aoExec.getResult("find " + netBackupImageDBDir + "/" + clientHostName +   
				     " -name " + filesFileName + ".Z -print");

	/* if look up fails, return */
	if (aoDetails.size() <= 0)
	  {
	    LogWriter.log.debug("DID NOT GET THE filesFile!!! ");
	    return null;
	  }
	else
	  fullPathName = (String)aoDetails.elementAt(0); 

	/* we need to copy the files file to the temp directory and uncompress it */
	aoExec.getResult(DriverManager.CP + " " + fullPathName + " " + DriverManager.TMPDIR);

	// The copy keeps its .Z name in the temp directory, but the command is given the name without
	// the suffix.
	aoExec.getResult(DriverManager.UNCOMPRESS + " " + DriverManager.TMPDIR + "/" + filesFileName);  

	removeTmpCatalog = true;
	fullPathName = "/tmp/" + filesFileName;
	LogWriter.log.debug("Got the fileFile --> " + fullPathName);
      }

    return new File(fullPathName);
  }

  /**
   * Returns whatever FindFile reports for the exact name, or null after an IOException; a null
   * result is what sends getFilesFile to the compressed lookup.
   */
  private String getFileDetailsFileFullPath()
  {

    String fullPathName = null;

    try
      {
	FindFile aoFile = new FindFile();
	
	LogWriter.log.debug("Directory --> " + netBackupImageDBDir + File.separator + 
		   clientHostName + " FileName --> " +
		   filesFileName);

	aoFile.search(netBackupImageDBDir + File.separator + 
		      clientHostName, filesFileName);
	fullPathName =  aoFile.getFileName();
	LogWriter.log.debug("Result --> " + fullPathName);
      }
    catch(IOException ex)
      {
	LogWriter.log.error("Caught an IO Exception.");
        ex.printStackTrace();
      }

    return fullPathName;
  }

  // parse backup details 
  private void parseBackupDetails(Vector aoImageList)
  {
    // A later line with the same label overwrites an earlier value, and lines without a colon are
    // ignored.
    int aiSize =  aoImageList.size();
    String line = null;
    String label = null;
    String value = null;

    for(int aiNo = 0; aiNo < aiSize; aiNo++)
      {
	line = (String)aoImageList.elementAt(aiNo);
	// Only the first colon splits the line, so a value that itself holds colons is kept whole;
	// e.g. "Client: alpha" sets clientHostName to "alpha".
	int pos = line.indexOf((int)':');
	if(pos > -1)
	  {
	    label = line.substring(0, pos).trim();
	    value = line.substring(pos+1).trim();
	    if (label.compareTo("Client") == 0)
	      {
		clientHostName = value;
	      }
	    else if (label.compareTo("Files File Name") == 0)
	      {
		filesFileName = value;
	      }
	  } // if
      } // for
  }


  // Gets the backup event id
  public String getBackupEventId()
  {
    return backupEventId;
  }

  // Get the file details stream
  public FileDetailsStream getFileDetailsStream()
    throws Exception 
  {
    // Each call opens a fresh reader on the catalog, so every returned stream must be closed by
    // its caller.
    NetBackup34FileDetailsStream aoStream = 
      new NetBackup34FileDetailsStream(clientCatalogFile);
    return aoStream;
  }

} // NetBackup34FileDetails
