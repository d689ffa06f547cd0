/*
 * Holds the used and available figures parsed from a df row.
 */
package com.zalneren.util;

class FileDetails{
  public float used  = 0;
  public float available = 0;
}
