/*
 * Reads the retention levels by running BPRETLEVEL and turns each usable output line into a
 * NetBackup50RetentionLevel holding a level number, a description and a day count.
 * getRetentionLevels is the static entry point and returns a Vector of these objects. The getters
 * and setters only store values, and main prints the list.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.RetentionLevel;
import com.zalneren.util.CommandExec;

import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup50RetentionLevel implements RetentionLevel
{
    private int    retentionLevel = 0;
    private String description    = null;
    /**
     * -1 marks a line whose day count was missing or not a number.
     */
    private int    retentionDays  = -1;
    
    public static Vector getRetentionLevels() throws Exception
    {
        Vector             retention = new Vector();
        CommandExec        aoExec = new CommandExec();
        Vector             aoLines =  aoExec.getResult(NetBackup50Driver.BPRETLEVEL);
        
        String                     asLine = null;
        int                        aiSize = aoLines.size();
        
        // Output of four lines or fewer gives an empty Vector; with exactly five lines the loop
        // below also adds nothing.
        if(aiSize <= 4)
            return retention;
        
        StringTokenizer         aoStrTok = null;
        NetBackup50RetentionLevel aoRetentionLevel = null;
        int                        aiNo ; 
        int                        aiCntToks;
        
        // Retention levels start after the first five lines of output
        for(aiNo = 5;aiNo < aiSize;aiNo++) {
            asLine = (String)aoLines.elementAt(aiNo);
            aoStrTok = new StringTokenizer(asLine);
            
            aiCntToks = aoStrTok.countTokens();
            // Lines with fewer than two tokens are skipped, so blank lines add nothing.
            if(aiCntToks < 2)
                continue;
            aoRetentionLevel = new NetBackup50RetentionLevel();
            
            try {
                // A non-numeric first token leaves the level at 0, but the token is still
                // consumed.
                aoRetentionLevel.setRetentionLevel(Integer.parseInt(aoStrTok.nextToken()));
            } catch(Exception aoEx) {}
            
            // Three or four tokens mean a two-word description and any other count a one-word one.
            // For example, "3 1 month 31" gives level 3, description "1 month" and 31 days, while
            // "5 infinite" gives level 5 and description "infinite".
            if(aiCntToks == 3 || aiCntToks == 4)
                aoRetentionLevel.setDescription(aoStrTok.nextToken() + " " + aoStrTok.nextToken());
            else
                aoRetentionLevel.setDescription(aoStrTok.nextToken());
                
            try {
                // With no token left, or a non-numeric one, retentionDays stays at -1, as in the
                // "5 infinite" example.
                aoRetentionLevel.setRetentionDays(Integer.parseInt(aoStrTok.nextToken()));
            } catch(Exception aoEx) {}
            
            retention.addElement(aoRetentionLevel);
        }
        
        return retention;
    }
    
    /** Returns the retentionLevel.
     * @return int
     */
    public int getRetentionLevel() {
        return retentionLevel;
    }

    /** Sets the retentionLevel.
     * @param retentionLevel The retentionLevel to set
     */
    public void setRetentionLevel(int retentionLevel) {
        this.retentionLevel = retentionLevel;
    }

    /** Returns the description.
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /** Sets the description.
     * @param description The description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Returns the retentionDays.
     * @return int
     */
    public int getRetentionDays() {
        return retentionDays;
    }

    /** Sets the retentionDays.
     * @param retentionDays The retentionDays to set
     */
    public void setRetentionDays(int retentionDays) {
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
        // Any exception is swallowed, so a failed command prints nothing.
        try{System.out.println(getRetentionLevels());}catch(Exception aoExec){}
    }
}
