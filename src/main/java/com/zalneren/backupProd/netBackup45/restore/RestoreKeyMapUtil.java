/*
 * Turns single lines of bprestore output into tagged result text, using patterns read from a
 * properties key file. getToken handles size lines first, then tries every key entry through
 * formToken. formToken matches the entry's path words against the line and extracts a value in one
 * of several modes, calling getMessage for the word that follows a path. End-of-restore checks
 * come last and can replace the collected text with a status flag. The key table is loaded once in
 * the constructor and only read afterward.
 */
package com.zalneren.backupProd.netBackup45.restore;

import com.zalneren.util.LogWriter;

import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/** 
 * <p>Title: Key Map Util<p/>
 * <p>Description: Key Map Util<p/>
 */

public class RestoreKeyMapUtil implements Serializable{
/**
        * Hashtable that stores the search keys loaded from the key file
        */
        private Hashtable keyLib;
	/**
     * Constructor that loads the value from the specific search key file. The file name is given as parameter.
     */
      public RestoreKeyMapUtil(String propFle){
        // If the file can't be opened or parsed, only a debug line is logged and keyLib stays
        // null. getToken then returns "" once it reaches the key scan.
        try{
              Properties prop = new Properties();
              FileInputStream fle = new FileInputStream(propFle);
              prop.load(fle);
              // Properties is a Hashtable subclass, so this cast only widens the type.
              this.keyLib = (Hashtable)prop;

            }
            catch (Exception e ) {
            LogWriter.log.debug("Serach Key File Error initiating Default Parser Properties");
           }
       }

 public String getToken(String input){
          String res = "";
          String token, key,token1,tok,size,tmp_str;
          int ch_cnt;
          StringBuffer tmp;
          String mp;
          StringTokenizer aoStrTok;
          int index;
          // Lines containing lowercase kbytes report everything before the last space as the size,
          // so "1024 kbytes" gives SIZE:1024 and a CRLF, and no key matching happens.
          if ( (index = input.indexOf("kbytes")) !=-1 ){
                  if( (tok = input.substring(0,input.lastIndexOf(" "))) != null){
                   res = res + "SIZE:" + tok + "\r\n";
                 }
                 return res;
			} else if ( (index = input.indexOf("Kbytes")) !=-1 ){
					tok = null;
					aoStrTok = new StringTokenizer(input);
					size = null;
					// the size is the token just before "Kbytes"
					while (aoStrTok.hasMoreElements() && (size==null || !size.equals("Kbytes") )){
							tok = size;
							size = aoStrTok.nextToken();
					}
					if(tok == null)
						tok = "0.0";
					  res = res + "SIZE:" + tok + "\r\n";
					 return res;
		  }
          // A key file that failed to load gives an empty result for every non-size line.
          if(keyLib == null)
                  return "";
          // Hashtable enumeration order is not fixed, so when several entries match, the order of
          // their pieces in res is not fixed either.
          Enumeration  aoEnum = keyLib.keys();
          while(aoEnum.hasMoreElements()){
                  token=(String)aoEnum.nextElement();
                  key =(String)keyLib.get(token);
                  // Entries without an opening brace are not patterns and are skipped.
                  if(key.indexOf("{")==-1){
                        continue;
                  }
                  token1=token;
                  // An entry reads as path words, a brace-enclosed value spec, then optional
                  // trailing words; the path keeps any space before the brace.
                  token=key.substring(0,key.indexOf('{',0));
                  tok = key.substring(key.indexOf('{',0)+1,key.indexOf('}',0));
                  size = "";
                  //check the last size
                  ch_cnt = key.indexOf('}',0);
                  // Only the last word after the closing brace is used. For "Restoring file
                  // {after+1} *NAME*" the reversed tail gives *NAME*, so the result is tagged NAME
                  // instead of the property key, and size stays empty.
                  if(ch_cnt + 1 < key.length() ){
                          tmp= new StringBuffer(key.substring(ch_cnt +1 ,key.length())); // get substring after the closing brace
                          //get last word of string
                          mp = tmp.reverse().toString();
                          mp = mp.substring(0,(mp.indexOf(' ')));
                          tmp= new StringBuffer(mp);
                          mp = tmp.reverse().toString();

                          //a word enclosed in * replaces the key name, otherwise it is the value
                          if(mp.charAt(0) == '*'){
                                    mp = mp.substring(mp.indexOf('*')+1,mp.lastIndexOf('*'));
                                    token1 = mp;
                            }
                            else {
                                    size = mp;
                            }
                    }
                    tmp_str = formToken(token1,token,tok,size,input);

                    if(tmp_str != null)
                            res = res + tmp_str;

          }

          //check endof restore
          String successStr = (String)keyLib.get("RESTORE_END");
          String failedStr = (String)keyLib.get("RESTORE_FAILURE");
          aoStrTok = new StringTokenizer(successStr,"|");
          token=null;
          while(aoStrTok.hasMoreTokens()){
                  token=aoStrTok.nextToken();
                  // The fixed success phrases are tested only inside this loop, so they count only
                  // when RESTORE_END has at least one entry. Success wins over warning and failure
                  // because it is checked first.
                  if(input.indexOf(token)!=-1 || input.indexOf("successfully restored")!=-1 || input.indexOf("successfully read (restore)")!=-1){
                        return "RESTORE_END=Yes";
                  }

          }
          // A partial restore is reported as a warning before any failure pattern is tried.
          if(input.indexOf("client restore EXIT STATUS 1: the requested operation was partially")!=-1){
                  return "RESTORE_WARNING=Yes";
          }
          aoStrTok = new StringTokenizer(failedStr,"|");
          token=null;
          while(aoStrTok.hasMoreTokens()){
                  token=aoStrTok.nextToken();
                  if(input.indexOf(token)!=-1 || input.indexOf("restore failed")!=-1){
            return "RESTORE_FAILURE=Yes";
                  }
          }

		  return res;

    }
/**
 * Matches when every path word equals some input word, ignoring case and order. Each path word
 * counts once, however often it occurs in the input.
 */
private String formToken(String st1, String st2, String st3, String st4, String st5){
  //st1 -- Key in the map util file, st2 -- Key Path, st3 -- Value, st4 -- Size
  //st5 - Input from the returned bprestore output
  String res;
                  res = null;
          String s1 = st5;
          String s2 = st2;
          StringTokenizer stk1 = new StringTokenizer(s1);
          StringTokenizer stk2 = new StringTokenizer(s2);
          // An empty path has zero words, so the loop is skipped and null is returned.
          int cnt2 = stk2.countTokens();
          String str1, tmp;
          int count = 0;
          for(int i = 0; i < cnt2; i++){
                  str1 = stk2.nextToken();
                  // The input is rescanned from the start for each path word, so the order of
                  // words in the input does not matter.
                  stk1 = new StringTokenizer(s1);
                while(stk1.hasMoreTokens()){
                        tmp = stk1.nextToken();
                        if(str1.compareToIgnoreCase(tmp) ==0 ){
                          count++;
                          // All path words have matched, and st3 chooses what to extract: no gives
                          // the size, after+1 the next word, after+N+check the word from
                          // getMessage, and full the whole line.
                          if(count == cnt2){
                                  //Matching Path

                                  if( st3.equals("no")){
                                          res = st1+":"+st4+"\r\n";
                                          return res;
                                  }
                                  else if (st3.startsWith("after")){
                                                 // tk is the text after the first plus; for
                                                 // after+5+check it is 5+check, which then becomes
                                                 // check, so the number plays no part on that path.
                                                 String tk = st3.substring(st3.indexOf("+")+1,st3.length());
                                                 String tmp_str;
                                                 //split
                                                 int tmp_len,tmp_cnt,k;
                                                 if(tk != null && tk.length()>0){
                                                         if(tk.indexOf("+")!=-1){
                                                          //after+5+check
                                                          tk = tk.substring(tk.indexOf("+")+1,tk.length());
                                                          if(tk.equals("check")){
                                                                  tmp_str = "";
                                                                  tmp_str=getMessage(s1,s2);
                                                                  if(tmp_str != null){
                                                                          res = st1+":"+tmp_str+"\r\n";
                                                                          return res;
                                                                  }
                                                          }
                                                        }
                                                        else {
                                                                 // A tk that is not a number throws
                                                                 // NumberFormatException, which nothing in this class
                                                                 // catches, so it leaves getToken. Counts other than
                                                                 // 1 fall through to null.
                                                                 tmp_len = Integer.parseInt(tk);
                                                                 if(tmp_len == 1 ){
                                                                         // Unlike the word match above, this search is
                                                                         // case-sensitive and needs the path text to appear
                                                                         // verbatim.
                                                                         tmp_cnt = s1.indexOf(s2);
                                                                         if(tmp_cnt == -1)
                                                                                 return null;
                                                                         // With path "Restoring file " and input "Restoring
                                                                         // file /data/a.txt(1) ok", tmp_cnt is 15 and the
                                                                         // next space is at 29. The word is /data/a.txt(1),
                                                                         // and cutting at the parenthesis gives
                                                                         // NAME:/data/a.txt.
                                                                         tmp_cnt = tmp_cnt + s2.length();
                                                                         if(tmp_cnt < s1.length() && s1.charAt(tmp_cnt)==' ')
                                                                                 tmp_cnt++;
                                                                         k = s1.indexOf(' ',tmp_cnt);
                                                                         if (k <= 0)
                                                                                 k = s1.length();
                                                                         tmp_str = s1.substring(tmp_cnt,k);
                                                                         if(tmp_str.indexOf('(') >= 0 ){
                                                                                 tmp_str = tmp_str.substring(0,tmp_str.indexOf('('));
                                                                         }
                                                                         res = st1 +":"+tmp_str+"\r\n";
                                                                         return res;
                                                                 }
                                                         }

                                                 }
                                         }
                                         else if(st3.equals("full")){
                                                 //recieve full string
                                                 res = st1+":"+s1;
                                                 return res;
                                  }
                            }
                            // Each path word stops at its first equal input word, so repeated
                            // input words cannot raise count past cnt2.
                            break;
                          }

                  }


          }
          return null;

}

/**
 * Returns the input word right after the first run of input words that equal the path words,
 * case-sensitively and in order. It returns null if there is no such run or the run ends the
 * input. For path "file is" and input "the file is big", the run starts at the second word, k
 * reaches 2 with j at 2, and big is returned.
 */
private String getMessage(String s1, String s2){
          StringTokenizer stk1 = new StringTokenizer(s2);
          StringTokenizer stk2 = new StringTokenizer(s1);
          int cnt1 = stk1.countTokens();
          int cnt2 = stk2.countTokens();
          String tmp1, tmp2, tmp;
          int k = 0;
          try{
          for(int i = 0; i < cnt1; i++){
                  tmp1="";
                  tmp1 = stk1.nextToken();
                  for(int j = 0; j < cnt2; j++){
                          tmp2="";
                          tmp2 = stk2.nextToken();
                          if(tmp1.equals(tmp2)){
                                  int start = j;
                                  k++;
                                  i++;
                                  for(; i < cnt1 && j < cnt2 ; i++, j++){
                                          tmp1 = stk1.nextToken();
                                          tmp2 = stk2.nextToken();
                                          // On a mismatch the path tokenizer restarts and the
                                          // input tokenizer moves just past the start word, so the
                                          // search resumes from the next input word.
                                          if(!tmp1.equals(tmp2)){
                                                  k = 0;
                                                  stk1 = new StringTokenizer(s2);
                                                  tmp1 = stk1.nextToken();
                                                  i = 0;
                                                  stk2 = new StringTokenizer(s1);
                                                  for(int m = 0; m <= start; m++)
                                                          stk2.nextToken();
                                                  j = start;
                                                  break;
                                          }
                                          k++;
                                  }
                          }
                          if((k == cnt1)&& j < cnt2){
                                  tmp = stk2.nextToken();
                                  return tmp;
                          }

                  }


          }
          return null;
          } catch (Exception exp){

          }
          return null;

}

}
