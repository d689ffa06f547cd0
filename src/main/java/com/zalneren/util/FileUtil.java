package com.zalneren.util;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

public class FileUtil {
  
  /**
   * Ends with a space, so a drive argument can be appended directly.
   */
  private static  String dfDir = null;
  
  public static void init(String asAppHome, int aiOS){
    
    // aiOS 1 runs the bundled df under asAppHome/mbs/bin; any other value runs df from the PATH.
    if ( aiOS == 1) {
      dfDir = asAppHome+File.separator+"mbs"+File.separator+"bin"+File.separator+"df -k ";
    } else {
      dfDir = "df -k ";
    }
  }
  
  /**
   * Sums file lengths recursively. A directory that cannot be listed adds 0.
   */
  public static long size (File file) {
    if (file.isFile()) {
      return file.length();
    }
    File[] files = file.listFiles();
    long size = 0L;
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        size += size (files[i]);
      }
    }
    return size;  
  }  

  
  public static FileDetails getFileDetails(String asDrive){
    
    FileDetails aoFileDetails = null;
    
    CommandExec aoExec = new CommandExec();
    Vector aoVect = aoExec.getResult(dfDir+asDrive);
    int aiSize = aoVect.size();
    
    if ( aiSize < 2 ) {
      return null;
    }
    
    // Row 0 is the df header; row 1 is the first filesystem. For "/dev/sda1 1000 400 600 40% /",
    // used is 400 and available is 600.
    StringTokenizer aoStrTok = new StringTokenizer((String)aoVect.elementAt(1));
    // a filesystem name alone on its row is wrapped; its columns follow on the next row
    if (aoStrTok.countTokens() < 5 && aiSize > 2)
      aoStrTok = new StringTokenizer(aoVect.elementAt(1) + " " + aoVect.elementAt(2));
    
    // skip the filesystem and total blocks columns of the df output
    aoStrTok.nextToken();
    aoStrTok.nextToken();
    
    aoFileDetails = new FileDetails();
    
    aoFileDetails.used      = (new Long(aoStrTok.nextToken())).longValue();
    aoFileDetails.available = (new Long(aoStrTok.nextToken())).longValue();
    
    return aoFileDetails;
  }
  
  public static String getMountpoint(String asDir, int aiOS){
    
    String asResult = null;
  
    if ( aiOS == 1) {
      
      // Keeps text up to and including the first colon: "C:\data" gives "C:". With no colon,
      // indexOf gives -1 and the result is "".
      asDir = asDir.substring(0,asDir.indexOf(":")+1);
    
      CommandExec aoExec = new CommandExec();
      Vector aoVect = aoExec.getResult(dfDir);
      int aiSize = aoVect.size();
    
      if ( aiSize < 2 ) {
        return null;
      }
    
      StringTokenizer aoStrTok = null;
    
      for ( int aiNo = 1;  aiNo < aiSize; aiNo++ ) {
        aoStrTok = new StringTokenizer((String)aoVect.elementAt(aiNo));
        // Compared case-insensitively against the first column; if several rows match, the last
        // one wins.
        if( asDir.toUpperCase().equals(aoStrTok.nextToken().toUpperCase())) {
          asResult = asDir;
        }
      }
    } else {
      CommandExec aoExec = new CommandExec();
      Vector aoVect = aoExec.getResult(dfDir);
      int aiSize = aoVect.size();
    
      if ( aiSize < 2 ) {
        return null;
      }
    
      StringTokenizer aoStrTok = null;
      String asMountpoint = null;
    
      for ( int aiNo = 1;  aiNo < aiSize; aiNo++ ) {
        System.out.println(aoVect.elementAt(aiNo));
        aoStrTok = new StringTokenizer((String)aoVect.elementAt(aiNo));
        // a filesystem name alone on its row is wrapped; its columns follow on the next row
        if (aoStrTok.countTokens() < 5) {
          continue;
        }
        // the mount point is the sixth column of the df output, or the fifth on a wrapped row
        if (aoStrTok.countTokens() > 5) {
          aoStrTok.nextToken();
        }
        aoStrTok.nextToken(); aoStrTok.nextToken(); aoStrTok.nextToken(); aoStrTok.nextToken();
        asMountpoint = aoStrTok.nextToken();
        // Prefix test: the longest matching mount point wins, whatever the df order.
        // For "/data/img" with rows "/" and "/data", it is "/data".
        if( asDir.toUpperCase().startsWith(asMountpoint.toUpperCase())
            && (asResult == null || asMountpoint.length() > asResult.length())) {
          asResult = asMountpoint;
        }
      }
    }
    
    return asResult;
  }
  
  public static void main(String[] args) {
    // args[0] is the OS code and args[1] the directory. It then polls free space every 300 ms
    // without end.
    init("C:\\Program Files\\StorageApp",new Integer(args[0]).intValue());
    String mountpoint = getMountpoint(args[1],new Integer(args[0]).intValue());
    System.out.println("The image catalog mountpoint --> "+mountpoint);
    
    FileDetails fildeDetails = null;
    
    while(true) {
      fildeDetails = getFileDetails(mountpoint);
      System.out.println(fildeDetails.used+" "+fildeDetails.available);
      try {
        Thread.sleep(300);
      } catch (Exception aoExec){}
    }
  }
}
