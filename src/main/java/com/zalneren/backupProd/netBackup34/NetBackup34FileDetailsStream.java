/*
 * Reads a catalog file line by line, turning each line into a FileAttributes through
 * FileDetailsLineParser. getNextFile returns null once the file is exhausted, so callers loop
 * until null and then call close to release the reader.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.burAdaptor.FileDetailsStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class NetBackup34FileDetailsStream implements FileDetailsStream 
{
  private BufferedReader catalogFileIn = null;

  public NetBackup34FileDetailsStream(File aoCatalogFile) 
    throws Exception
  {
    catalogFileIn = new BufferedReader(new FileReader(aoCatalogFile));
  }

  public FileAttributes getNextFile() throws Exception
  {
    FileAttributes aoFile = null;
    String asLine = null;


    if((asLine = catalogFileIn.readLine()) != null)
      {
	aoFile = 
	  FileDetailsLineParser.createFileBackupDetailsFromFileName(asLine);
      }

    asLine = null;
    
    return aoFile;
  }

  public void close() throws Exception
  {
    catalogFileIn.close();
  }  
} // NetBackup34FileDetailsStream
