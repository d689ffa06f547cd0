/*
 * Searches a directory tree recursively for entries whose name matches case-insensitively. Each
 * match overwrites fileName with its canonical path, so the last match found wins and getFileName
 * returns it. A reused instance keeps its earlier result unless it is reset through setAsFileName.
 */
package com.zalneren.util;

import java.io.File;
import java.io.IOException;

public class FindFile {

  String fileName = null;
  
  public void search(String asDir, String name ) throws IOException {
    File dir = new File(asDir);
    File[] files = dir.listFiles();
    if(files == null) {
      throw new IOException("not a valid directory");
    }
    
    for(int i=0;i<files.length;i++) {
      if(files[i].getName().compareToIgnoreCase(name)==0) {
        fileName = files[i].getCanonicalPath();
      }
      // The real-path test skips any subdirectory that resolves to the current directory or one of
      // its ancestors, such as a symbolic link pointing back up. Without it, the recursion could
      // loop without end.
      if(files[i].isDirectory() && !dir.toPath().toRealPath().startsWith(files[i].toPath().toRealPath())) {
        search(files[i].getCanonicalPath(),name);
      }
        
    }
  }
  
  public String getFileName(){
    return fileName;
  }

  public void setAsFileName(String asFileName){
    this.fileName = asFileName;
  }

  public static void main(String[] args) {
    try {
      FindFile aoFile = new FindFile();
      aoFile.search(args[0],args[1]);
      System.out.println(aoFile.fileName);
    } catch (IOException e) {
      System.out.println(e.getMessage());
    }
  }
}
