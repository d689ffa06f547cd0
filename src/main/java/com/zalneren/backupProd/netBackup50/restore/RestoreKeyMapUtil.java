/*
 * Turns single lines of restore output into tagged result strings, using search patterns loaded
 * from a properties file. getToken checks each line for a size, then tries every pattern key
 * through formToken, which uses getMessage for the "check" mode. Finally it checks for end,
 * warning and failure markers, which take priority over any parsed tokens. keyLib is set once, in
 * the constructor, and only read after that.
 */
package com.zalneren.backupProd.netBackup50.restore;

import com.zalneren.util.LogWriter;

import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class RestoreKeyMapUtil implements Serializable {
    /**
     * Holds null when the properties file could not be loaded; getToken then returns only SIZE
     * lines or an empty string.
     */
    private Hashtable keyLib;
    public RestoreKeyMapUtil(String propFileName) {
        try {
            Properties prop = new Properties();
            FileInputStream fi = new FileInputStream(propFileName);
            prop.load(fi);
            keyLib = prop;
        } catch(Exception e) {
            LogWriter.log.debug("Serach Key File Error initiating Default Parser Properties");
        }
    }
    /**
     * The checks run in a fixed order: lowercase "kbytes" first, then "Kbytes", then the patterns,
     * then the status markers. For example, "1024 kbytes" yields "SIZE:1024" followed by CRLF.
     */
    public String getToken(String str) {
        if(str.indexOf("kbytes") != -1) {
            return ("SIZE:" + str.substring(0,str.lastIndexOf(" ")) + "\r\n");
        }
        if(str.indexOf("Kbytes") != -1) {
            StringTokenizer st = new StringTokenizer(str);
            String tmpSize = null;
            String size = null;
            // This keeps the token that comes just before "Kbytes": "wrote 512 Kbytes" gives 512.
            // If "Kbytes" is never a whole token, it keeps the second-to-last token instead.
            while((st.hasMoreElements()) && ((tmpSize == null) || (!tmpSize.equals("Kbytes")))) {
                size = tmpSize;
                tmpSize = st.nextToken();
            }
            // This covers a line whose first token is "Kbytes", where no size token comes before
            // it.
            if(size == null) {
                size = "0.0";
            }
            return ("SIZE:" + size + "\r\n");
        }
        if(keyLib == null) {
            return "";
        }
        Enumeration e = keyLib.keys();
        String res = "";
        while(e.hasMoreElements()) {
            String tmpStr;
            String lastPart;
            String tag;
            String mode;
            String value;
            String name = (String)e.nextElement();
            String parse = (String)keyLib.get(name);
            // Entries without braces, such as the RESTORE_END and RESTORE_FAILURE marker lists,
            // are skipped here. A pattern has the form "words {mode} ... last".
            if(parse.indexOf("{") == -1) { // No Secondary Parsing
                continue;
            }
            tag = name;
            tmpStr = parse.substring(0,parse.indexOf('{' , 0));
            mode = parse.substring(parse.indexOf('{', 0) + 1,parse.indexOf('}', 0));
            value = "";
            int indVal = parse.indexOf('}', 0);
            if(indVal + 1 < parse.length()) {
                // Last space-separated word after the closing brace
                StringBuffer lastStr = new StringBuffer(parse.substring(indVal + 1,parse.length()));
                lastPart = lastStr.reverse().toString();
                lastPart = lastPart.substring(0,lastPart.indexOf(' '));
                lastStr = new StringBuffer(lastPart);
                lastPart = lastStr.reverse().toString();
                // A last word written as *TAG* replaces the key name as the output tag; any other
                // last word becomes the value used by mode "no".
                if(lastPart.charAt(0) == '*') {
                    tag = lastPart.substring(lastPart.indexOf('*')+1,lastPart.lastIndexOf('*'));
                } else {
                    value = lastPart;
                }
            }
            // The results of every matching pattern are concatenated, and the order follows the
            // Hashtable's key order.
            String tmpRes = formToken(tag,tmpStr,mode,value,str);
            if(tmpRes != null) {
                res += tmpRes;
            }
        }
        // Now Update the Restore Info
        String tmpRegStatus = (String)keyLib.get("RESTORE_END");
        // RESTORE_END and RESTORE_FAILURE must be present in the file, because their values go
        // straight into StringTokenizer; the alternatives are separated by "|".
        StringTokenizer stok = new StringTokenizer(tmpRegStatus,"|");
        String tmpRegex = null;
        while(stok.hasMoreTokens()) {
            tmpRegex = stok.nextToken();
            // The two fixed phrases are tested only inside this loop, so they count only when
            // RESTORE_END has at least one token.
            if((str.indexOf(tmpRegex) != -1) || (str.indexOf("successfully restored") != -1) || (str.indexOf("successfully read (restore)") != -1)) {
                return "RESTORE_END=Yes";
            }
        }
        // The priority is end, then warning, then failure, then parsed tokens; a marker result
        // replaces everything gathered in res.
        if(str.indexOf("client restore EXIT STATUS 1: the requested operation was partially") != -1) {
            return "RESTORE_WARNING=Yes";
        }
        tmpRegStatus = (String)keyLib.get("RESTORE_FAILURE");
        stok = new StringTokenizer(tmpRegStatus,"|");
        tmpRegex = null;
        while(stok.hasMoreTokens()) {
            tmpRegex = stok.nextToken();
            if((str.indexOf(tmpRegex) != -1) || (str.indexOf("restore failed") != -1)) {
                return "RESTORE_FAILURE=Yes";
            }
        }

        // This is an empty string when no pattern and no marker matched.
        return res;
    }

    /**
     * Returns a CRLF-terminated "name:value" string, or null when the line does not match. Every
     * pattern word must occur somewhere in the line as a whole token, ignoring case, but the words
     * may appear in any order.
     */
    private String formToken(String name,String import_str,String mode,String value,String target) {
    	String str = target;
        String parse = import_str;
        StringTokenizer stk = new StringTokenizer(str);
        StringTokenizer strparse = new StringTokenizer(parse);
        int pcount = strparse.countTokens();
        int rcount = 0;
        for(int i=0;i < pcount;i++) {
            String pStr = strparse.nextToken();
            stk = new StringTokenizer(str);
            while(stk.hasMoreTokens()) {
                String strTmpS = stk.nextToken();
                if(pStr.compareToIgnoreCase(strTmpS) == 0) {
                    // Each pattern word is counted once, at its first match, because of the break
                    // below.
                    if(++rcount == pcount) {
                        // Mode "no" emits the fixed value from the properties entry and takes
                        // nothing from the line itself.
                        if(mode.equals("no")) {
                            return name + ":" + value + "\r\n";
                        } else
                        if(mode.startsWith("after")) {
                            // Now Check No Of Space Times After Macth Occur
                            String tmp = mode.substring(mode.indexOf("+") + 1,mode.length());
                            // "after+N+check" hands off to getMessage; "after+1" reads the word
                            // that directly follows the pattern. Any other number falls through
                            // and gives null.
                            if( tmp != null  && tmp.length() > 0) {
                                if(tmp.indexOf("+") != -1) {
                                    tmp = tmp.substring(tmp.indexOf("+")+ 1, tmp.length());
                                    if(tmp.equals("check")) {
                                        String cString = "";
                                        cString = getMessage(str, parse);
                                        if(cString != null) {
                                            return  name + ":" + cString + "\r\n";
                                        }
                                    }
                                } else if(Integer.parseInt(tmp) == 1) {
                                    // This needs the pattern as one contiguous substring, ignoring
                                    // case. For example, pattern "Files restored" on "Files
                                    // restored 42(ok) total" skips the single space after the
                                    // pattern, takes "42(ok)" and cuts it at '(' to give "42".
                                    int pos = str.toLowerCase().indexOf(parse.toLowerCase());
                                    if(pos == -1) {
                                        return null;
                                    }
                                    pos += parse.length();
                                    if(pos < str.length() && str.charAt(pos) == ' ') {
                                        pos++;
                                    }
                                    int sPos = str.indexOf(' ', pos);
									if(sPos<=0)
										sPos = str.length();
                                    String s4 = str.substring(pos,sPos);
                                    if(s4.indexOf('(') >= 0) {
                                        s4= s4.substring(0,s4.indexOf('('));
                                    }
                                    return name + ":" + s4 + "\r\n";
                                }
                            }
                        } else if(mode.equals("full")) {
                            // Mode "full" returns the whole line after the tag, with no CRLF
                            // added.
                            return  name + ":" + str;
                        }
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Finds the target's tokens as a consecutive, case-sensitive run in source and returns the
     * source token right after that run. For example, target "Status code" on "Job Status code 5
     * done" returns "5".
     */
    private String getMessage(String source, String target) {
		StringTokenizer stk = new StringTokenizer(target);
		StringTokenizer strparse = new StringTokenizer(source);

		int pcount = stk.countTokens();

		int count = strparse.countTokens();
		int c_count = 0;

		int j = 0, i = 0;

		try {

			for (i = 0; i < pcount; i++) {
				String pStr = "";
				pStr = stk.nextToken();
				for (j = 0; j < count; j++) {
					String strTmpS = "";
					strTmpS = strparse.nextToken();
					if (pStr.equals(strTmpS)) {
						int start = j;
						c_count++;
						// This walks the pattern and the source forward together and counts how
						// many tokens match in a row.
						for (i++; (i < pcount) && (j < count); i++,j++) {
							pStr = stk.nextToken();
							strTmpS = strparse.nextToken();
							if (!pStr.equals(strTmpS)) {
								// On a mismatch, both tokenizers are rebuilt and the source is
								// advanced past start, so scanning resumes one token after where
								// the partial match began.
								c_count = 0;
								stk = new StringTokenizer(target);
								pStr = stk.nextToken();
								i = 0;
								strparse = new StringTokenizer(source);
								for (int k = 0; k <= start; k++) {
									strparse.nextToken();
								}
								j = start;
								break;
							} else {
								c_count++;
							}
						}

					}

					// When the run ends at the last source token, nextToken throws, the catch
					// absorbs it, and the result is null.
					if (c_count == pcount && j<count) {
						return strparse.nextToken();
					}
				}
			}
		} catch (Exception ex) {
			// Running out of tokens means no message was found
		}
		return null;
	}

}
