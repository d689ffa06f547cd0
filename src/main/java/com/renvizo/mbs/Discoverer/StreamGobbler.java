/*
 * Reads one input stream line by line on its own thread. With systemErr set, each line is echoed
 * to standard error; otherwise each line is parsed into the shared DiscoverDetail. A CLIENT line
 * supplies the hostname and full description, and the lines after a "Backed Up By Policy" title
 * supply disk names. Read the host through getResult only after the thread has finished, since run
 * keeps writing to it as lines arrive.
 */
package com.renvizo.mbs.Discoverer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StreamGobbler extends Thread
{
    InputStream is;
    boolean systemErr=true;
    DiscoverDetail host;
    Pattern osPattern=null;
    Pattern companyPattern=null;
    Pattern coverageTitle=null;
    Pattern blankLine=null;
    Pattern diskName=null;
    /**
     * The title line sets 1; the next line is skipped and sets 2; each following line is then a
     * disk until a blank or unparsable line resets the state to 0.
     */
    int disksComing=0; // no, 1=is_coming, 2=coming_now

    StreamGobbler(InputStream is, boolean systemErr)
    {
        this.is=is;
        this.systemErr=systemErr;
    }

    /**
     * Only this constructor sets host and compiles the patterns that lineGobbler uses.
     */
    StreamGobbler(InputStream is, boolean systemErr, DiscoverDetail host)
    {
        this.is=is;
        this.systemErr=systemErr;
        this.host=host;

        // For example, "CLIENT: web01 (Linux x86)" gives hostname web01 and description "Linux
        // x86".
        osPattern = Pattern.compile("^CLIENT:\\s+(\\S+)\\s+\\((.*)\\).*");
        coverageTitle = Pattern.compile("^.*\\s+Backed Up By Policy\\s+.*");
        // Needs at least one whitespace character, so an empty line falls through to diskName,
        // whose failed find also resets the state.
        blankLine = Pattern.compile("^\\s+$");
        diskName = Pattern.compile("^\\s*(\\S+)\\s+.*");
    }

    public void run()
    {
        try
        {
            InputStreamReader isr=new InputStreamReader(is);
            BufferedReader br=new BufferedReader(isr);
            String line=null;
            while ( (line = br.readLine()) != null)
            {
                if (systemErr)
                    System.err.println(line);
                else
                    lineGobbler(line);
            }
        } catch(IOException ioe)
          {
            ioe.printStackTrace();
          }
    }
    
    private void lineGobbler(String strLine)
    {
        String strHostName = null;
        try {
            Matcher m1 = osPattern.matcher(strLine);
            if (m1.find()) {
                host.setHostname(m1.group(1));
                host.setFullDescription(m1.group(2));
            }
            else {
                if (coverageTitle.matcher(strLine).matches()) {
                    disksComing = 1;
                }
                else if (disksComing > 0) {
                    if (disksComing == 2) {
                        if (blankLine.matcher((CharSequence)strLine).matches())
                            disksComing = 0;
                        else {
                            Matcher m3 = diskName.matcher(strLine);
                            if (m3.find()) {
                                // This text carries no sizes, so -1 is passed for both.
                                host.setDisk(m3.group(1), -1, -1);
                            }
                            else disksComing = 0;
                        }
                    }
                    else disksComing = 2;
                }
            }
            // Record that the host data was captured from this output
            short bitmask = host.getCapturedFromBitmask();
            // The FROM_BACKUP_SW_MASK flag is set for every parsed line, whether it matched or not.
            host.setCapturedFromBitmask((short) (bitmask | Probe.FROM_BACKUP_SW_MASK));
        } catch(NullPointerException npe) {
            npe.printStackTrace();
        }
    }
    
    public DiscoverDetail getResult() { return host; }
}
