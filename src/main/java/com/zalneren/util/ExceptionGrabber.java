/*
 * Prints a throwable's stack trace to standard error, then returns it as text: one indented line
 * per stack frame when JavaVersion.isJVER14 is set, otherwise only its message and a newline.
 */
package com.zalneren.util;

/*
 * Class for grabbing the exception thrown.
 */

public class ExceptionGrabber {

  public static String grabException(Throwable aoException) {
    aoException.printStackTrace();
    StringBuffer asBuf = new StringBuffer();
    
    if ( JavaVersion.isJVER14 ) {
      if ( aoException != null ) {
        StackTraceElement[] execElements = aoException.getStackTrace();
        for (int aiNo = 0; aiNo < execElements.length; aiNo++){
          asBuf.append("       "+execElements[aiNo]+"\n");
        }
      }    
    } else {
      asBuf.append(aoException.getMessage()+"\n");
    }
    return asBuf.toString();
  }

}
