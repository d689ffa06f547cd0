/*
 * Turns one restore log line into a result string, using patterns loaded from a properties file in
 * the constructor. Size lines are answered first and never need the file. Otherwise every property
 * whose value holds "{...}" is matched by formToken and can add a "LABEL:value" line. The
 * RESTORE_END alternatives and the success phrases are then checked, followed by the partial
 * warning and the RESTORE_FAILURE alternatives. Any of these replaces the gathered text with a
 * single flag.
 */
package com.zalneren.backupProd.netBackup34.restore;

import com.zalneren.util.LogWriter;

import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * RestoreKeyMapUtil Class Is responsible for parsing the given input String(file).
 */

public class RestoreKeyMapUtil implements Serializable {
	private Hashtable keyLib;

	/**
	 * When the file cannot be loaded, keyLib stays null, and getToken then returns "" for every
	 * line that is not a size line.
	 */
	public RestoreKeyMapUtil(String propFle){

		Properties prop;

		try{
			prop=new Properties();
			FileInputStream fle = new FileInputStream(propFle);
			prop.load(fle);
			keyLib=prop;
		}catch(Exception e){
			LogWriter.log.error("Serach Key File Error initiating Default Parser Properties");
		}
	}


	/**
	 * This method parses the given input line based on the keys from the properties file.
	 */
	public String getToken(String input){

		if (input.indexOf("kbytes")!=-1)
		{
			// Keeps everything before the last space. For example, "1024 kbytes" becomes
			// "SIZE:1024\r\n".
			return new StringBuffer("SIZE:").append(input.substring(0,input.lastIndexOf(" "))).append("\r\n").toString();
		}

		if (input.indexOf("Kbytes")!=-1)
		{
			// the size is the token right before "Kbytes"
			StringTokenizer aoStrTok = new StringTokenizer(input);
			String asSize = null;
			String asTmpSize = null;
	        // asSize trails one token behind asTmpSize and stops once asTmpSize is "Kbytes". For
	        // "restored 512 Kbytes total" it ends with "512", and when "Kbytes" is the first token
	        // it ends with "0.0".
	        while (aoStrTok.hasMoreElements()) {
	        	if (asTmpSize != null && asTmpSize.equals("Kbytes")) {
	        		break;
	            }

	            asSize = asTmpSize;
	            asTmpSize = aoStrTok.nextToken();
	        }
	        if (asSize == null) {
	        	asSize = "0.0";
	        }
	        return new StringBuffer().append("SIZE:").append(asSize).append("\r\n").toString();
		}

		if (keyLib == null)
			return "";
		Enumeration aoEnum = keyLib.keys();
		String name="";
		String key="";
		String res="";
		// Hashtable enumeration order is not defined, so when several patterns match, the order of
		// their lines in res is not fixed.
		while(aoEnum.hasMoreElements()){
			name=(String)aoEnum.nextElement();
			key=(String)keyLib.get(name);
			if (key.indexOf("{")==-1)
				continue;
			
			String s1=name;
			// In a value such as "Files restored {after+1} *COUNT*", s2 is "Files restored " and
			// s3 is "after+1".
			String s2=key.substring(0,key.indexOf('{',0));
			String s3=key.substring(key.indexOf('{',0)+1,key.indexOf('}',0));
			String s4="";
			int ch_cnt=key.indexOf('}',0);

			// The last word after '}' either renames the label, when it is wrapped in '*'
			// ("*COUNT*" gives "COUNT"), or becomes the fixed value s4 that the "no" mode prints.
			if (ch_cnt+1<key.length()){
				// take the last word after the '}'
				StringBuffer tmp=new StringBuffer(key.substring(ch_cnt+1,key.length()));
				String mp=tmp.reverse().toString();
				mp=mp.substring(0,mp.indexOf(' '));
				tmp=new StringBuffer(mp);
				mp=tmp.reverse().toString();
				if (mp.charAt(0)=='*')
					s1=mp.substring(mp.indexOf('*')+1,mp.lastIndexOf('*'));
				else
					s4=mp;
			}

			String tmp_str=formToken(s1,s2,s3,s4,input);
			if(tmp_str!=null)
				res=res+tmp_str;
		}

		// Expects RESTORE_END and RESTORE_FAILURE keys holding '|' separated alternatives. The
		// fixed phrases are tested inside the loop, so they are checked only when the key has at
		// least one alternative.
		String successStr=(String)keyLib.get("RESTORE_END");
		StringTokenizer aoStrTok = new StringTokenizer(successStr,"|");
		String token=null;
		while (aoStrTok.hasMoreTokens()) {
			token=aoStrTok.nextToken();
			if ((input.indexOf(token)!=-1) || (input.indexOf("successfully restored")!=-1) 
					|| (input.indexOf("successfully read (restore)")!=-1)){
		        return "RESTORE_END=Yes";
		    }
		}
		
		//If this message appears don't treat as a failure.
		if (input.indexOf("client restore EXIT STATUS 1: the requested operation was partially")!=-1){
			return "RESTORE_WARNING=Yes";
		}

		String failedStr=(String)keyLib.get("RESTORE_FAILURE");
		 
		aoStrTok = new StringTokenizer(failedStr,"|");
		token=null;
		while (aoStrTok.hasMoreTokens()) {
			token=aoStrTok.nextToken();
			if ((input.indexOf(token)!=-1) || (input.indexOf("restore failed")!=-1)){
		        return "RESTORE_FAILURE=Yes";
		    }
		}

		return res;
	}


	 /**
	  * Matches only when every word of st2 occurs somewhere in the line, compared without case and
	  * in any order. st3 then selects the output: "no" prints st4, "after+1" prints the word that
	  * follows st2, "after+...+check" prints what getMessage returns, and "full" prints the whole
	  * line without a line break. Any other mode returns null.
	  */
	 private String formToken(String st1,String st2,String st3,String st4,String st5){
		 //the value in the line, for which the token has to be formed - st5.
		 String s1=st5;
		 //the text before the {} in the properties value.
		 String s2=st2;
		 StringTokenizer stk1=new StringTokenizer(s1);
		 StringTokenizer stk2=new StringTokenizer(s2);

		 int cnt2=stk2.countTokens();
		 int count=0;

		 for (int i=0;i<cnt2;i++){

			 String str1=stk2.nextToken();
			 stk1=new StringTokenizer(s1);

			 while(stk1.hasMoreTokens()){
				 String tmp=stk1.nextToken();
				 if (str1.compareToIgnoreCase(tmp)==0){
					count++;
					if (count==cnt2){
						if (st3.equals("no")){
							return new StringBuffer(st1).append(":").append(st4).append("\r\n").toString();
						}
						else if (st3.startsWith("after")){
							String tk=st3.substring(st3.indexOf("+")+1,st3.length());
							if (tk!=null && tk.length()>0){
								if (tk.indexOf("+")!=-1){
									tk=tk.substring(tk.indexOf("+")+1,tk.length());
									if (tk.equals("check")){
										String str_tmp="";
										str_tmp=getMessage(s1,s2);
										if (str_tmp!=null){
											return new StringBuffer(st1).append(":").append(str_tmp).append("\r\n").toString();
										}
									}
								}
								else{
									// A non-numeric count throws NumberFormatException out of
									// getToken, and counts other than 1 produce no token.
									int tmp_len=Integer.parseInt(tk);
									if (tmp_len==1){
										// the word right after s2 in the line
										int tcnt=s1.indexOf(s2);
										if (tcnt == -1) return null;
										tcnt=tcnt+s2.length();
										if(tcnt<s1.length() && s1.charAt(tcnt)==' ') tcnt++;
										int k= s1.indexOf(' ', tcnt);
										// When no space follows, the word runs to the end of the
										// line.
										if (k <= 0) k = s1.length();										
										String tmp_res=s1.substring(tcnt,k);
										//keep only the part before a '('
										if (tmp_res.indexOf('(')>=0)
										tmp_res=tmp_res.substring(0,tmp_res.indexOf('('));
										
										return new StringBuffer(st1).append(":").append(tmp_res).append("\r\n").toString();
									}
								}
							}
						}
						else if (st3.equals("full")){
							return new StringBuffer(st1).append(":").append(s1).toString();
						}
					}
					break;
				 }
			 }
		 }
		 return null;
	 }


	 // returns the token of s1 that follows the words of s2
	 private String getMessage(String s1,String s2){
		 // Looks for the words of s2 as a consecutive run of tokens in s1 and returns the token
		 // right after that run. For s2 "status code" and s1 "job status code 23 done" it returns
		 // "23".
		 StringTokenizer stk1=new StringTokenizer(s2);
		 StringTokenizer stk2=new StringTokenizer(s1);
		 int cnt1 = stk1.countTokens();
		int cnt2 = stk2.countTokens();
		int k=0;
		String t;

		try {
			for (int i = 0; i < cnt1; i++) {
				String tmp1 = "";
				tmp1 = stk1.nextToken();
				for (int j = 0; j < cnt2; j++) {
					String tmp2 = "";
					tmp2 = stk2.nextToken();
					if (tmp1.equals(tmp2)) {
						int start = j;
						k++;
						i++;
						for (; i < cnt1 && j < cnt2; i++, j++) {
							tmp1 = stk1.nextToken();
							tmp2 = stk2.nextToken();
							if (tmp1.equals(tmp2)) {
								k++;
							} else {
								// On a mismatch both tokenizers restart: s2 from its first word,
								// and s1 from the token after the first word that matched.
								k = 0;
								stk1 = new StringTokenizer(s2);
								tmp1 = stk1.nextToken();
								i = 0;
								stk2 = new StringTokenizer(s1);
								for (int m = 0; m <= start; m++) {
									stk2.nextToken();
								}
								j = start;
								break;
							}
						}
					}

					if ((k == cnt1) && (j < cnt2)) {
						t = stk2.nextToken();
						return t;
					}
				}
			}
		} catch (Exception exp) {
			// Running out of tokens throws NoSuchElementException, which ends up here as null.
			return null;
		}
		return null;		
	 }

}
