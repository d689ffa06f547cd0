/*
 * Runs the retention-level listing command and turns each data row into one of these objects,
 * holding a level number, a description and a number of days. getRetentionLevels skips the header
 * lines and any row with fewer than two tokens. main prints the resulting list.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.RetentionLevel;
import com.zalneren.util.CommandExec;

import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup34RetentionLevel implements RetentionLevel 
{
  private int retentionLevel = 0;
  private String description = null;
  /**
   * Stays -1 when a row has no usable days token.
   */
  private int retentionDays = -1;

  public NetBackup34RetentionLevel()
  {
  }

  public static Vector getRetentionLevels()
    throws Exception
  {
    Vector retention = new Vector();
    CommandExec aoExec = new CommandExec();
    Vector aoLines = 
    aoExec.getResult(NetBackup34Driver.BPRETLEVEL);
    String asLine = null;

    int aiSize = aoLines.size();
    
    // the header does not contain anything relevant
    if (aiSize <= 4)
      {
	// Short output gives an empty Vector, never null.
	return retention;
      }

    // start reading from the sixth line 
    // onwards
    StringTokenizer aoStrTok = null;
    NetBackup34RetentionLevel aoRetentionLevel = null;

    for(int aiNo = 5; aiNo < aiSize; aiNo ++)
      {
	asLine = (String)aoLines.elementAt(aiNo);
	aoStrTok = new StringTokenizer(asLine);
	int aiCntToks = aoStrTok.countTokens();
	if(aiCntToks < 2)
	  continue;
	aoRetentionLevel = new NetBackup34RetentionLevel();

	try
	  {
	    // The token is consumed even if parsing fails, which leaves the level at 0 while the row
	    // is still added.
	    aoRetentionLevel.setRetentionLevel(Integer.parseInt(aoStrTok.nextToken()));
	  }
	catch(Exception aoEx)
	  {
	  }

	// lines with 3 or 4 tokens carry a two-word description
	if(aiCntToks != 3 && aiCntToks != 4)
	  { 
	    aoRetentionLevel.setDescription(aoStrTok.nextToken());
	  }
	else
	  {
	    // e.g. "1 2 weeks 14" gives level 1, description "2 weeks" and days 14.
	    aoRetentionLevel.setDescription(aoStrTok.nextToken()+
					    " "+aoStrTok.nextToken());
	  }
	try
	  {
	    // A three-token row has no token left here, so the exception is swallowed and days stays
	    // -1.
	    aoRetentionLevel.setRetentionDays(Integer.parseInt(aoStrTok.nextToken()));
	  }
	catch(Exception aoEx)
	  {
	  } 
	
	retention.addElement(aoRetentionLevel);
      }

    return retention;
  }

  public int getRetentionLevel()
  {
    return retentionLevel;
  }

  public void setRetentionLevel(int retentionLevel)
  {
    this.retentionLevel = retentionLevel;
  }
  
  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public int getRetentionDays()
  {
    return retentionDays;    
  }

  public void setRetentionDays(int retentionDays)
  {
    this.retentionDays = retentionDays;
  }

  public String toString()
  {
    StringBuffer aoStrBuf = new StringBuffer();
    aoStrBuf.append("\nThe Retention Levels are -->\n");
    aoStrBuf.append("retentionLevel: " + retentionLevel + "\n");
    aoStrBuf.append("description: " + description + "\n");
    aoStrBuf.append("retentionDays: " + retentionDays + "\n\n");

    return aoStrBuf.toString();
  }

  public static void main(String args[])
  {
    
    try
      {
	System.out.println(NetBackup34RetentionLevel.getRetentionLevels());
      }
    catch(Exception aoExecSt)
      {
      }
  }

} // NetBackup34RetentionLevel
