/*
 * Turns the try section of a job line into one detail object per try. The static getTryJobDetails
 * reads a shared tokenizer by position: storage unit, start and finish times, status, then a
 * counted block of description lines that yields the writing times, then kilobytes and the file
 * count. A token ending in a backslash makes the following token be skipped, and that skip flag
 * carries over from one try into the next. The other members are plain accessors and a debug dump.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.util.CustomStringTokenizer;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;

public class NetBackup34TryJobDetail implements TryJobDetail{
    private int tryCnt;
    private String tryStunit = null;
    private String tryStartTime = null;
    private String tryFinishTime = null;
    private String tryStartWritingTime = null;
    private String tryFinishWritingTime = null;
    private int status;
    private long kilobytes;
    private long numberOfFiles;

    /**
     * Consumes tokens from the caller's tokenizer, so the caller must position it at the first
     * try. The array always has tryCount slots; if any exception escapes, it is logged and the
     * tries not yet finished stay null.
     */
    public static NetBackup34TryJobDetail[] getTryJobDetails(int tryCount, CustomStringTokenizer tokens){
        NetBackup34TryJobDetail[] tryJobDetails = new NetBackup34TryJobDetail[tryCount];
        try{
            int tokCnt = 0;
            int descCount = 0;
            NetBackup34TryJobDetail tryJobDetail = null;
            String token = null;
			// Set when a token ends in a backslash; the next token read is then dropped without
			// being counted. The flag is not reset between tries.
			boolean isNeedToSkip = false;
            // Records whether the last kept description line ended in a backslash, so that the
            // tokens after the block may be broken.
            boolean brCheck = false;
            for(int tryCnt = 0; tryCnt < tryCount; tryCnt++){
                tokCnt = 0;
                tryJobDetail = new NetBackup34TryJobDetail();
                tryJobDetail.setTryCnt(tryCnt + 1);
				while(tokens.hasMoreElements()){
					token = tokens.nextToken();
					if(isNeedToSkip){
						isNeedToSkip = false;
						continue;
					}

                    tokCnt++;
					// The position counter has already advanced, so a null token still uses up its
					// position.
					if( token == null ){
						continue;
					}
					// A trailing backslash means the next token is a continuation and is skipped.
					if( token.charAt( token.length() - 1 ) == '\\' ){
                        isNeedToSkip = true;
                    }
                    // Positions 1 to 9 are fixed fields; positions 3, 5 and 8 are read but
                    // ignored.
                    if(tokCnt <= 9){
                        switch(tokCnt){
                            case 2: tryJobDetail.setTryStunit(token); break;
                            case 4: // Setting Start Time.
                                // The token is in seconds since the epoch; for example, 1000
                                // becomes Timestamp(1000000) in milliseconds. Zero means no start
                                // time and is stored as null.
                                long t1 = Long.parseLong(token);
                                if(t1 == 0){
                                    tryJobDetail.setTryStartTime(null);
                                }else{
                                    Timestamp ts = new Timestamp(t1 * 1000);
                                    tryJobDetail.setTryStartTime(ts.toString());
                                }
                            break;
                            case 6: // Setting Finish Time
                                long t = Long.parseLong(token);
                                if(t == 0){
                                    tryJobDetail.setTryFinishTime(null);
                                }else{
                                    Timestamp ts = new Timestamp(t * 1000);
                                    tryJobDetail.setTryFinishTime(ts.toString());
                                }
                            break;
                            case 7: tryJobDetail.setStatus(Integer.parseInt(token)); break;
                            case 9: // Response Token
                                try{
                                    // Position 9 gives the number of description lines that
                                    // follow. If it is not numeric, the counter is stepped back so
                                    // the next token is tried as position 9 again.
                                    descCount = Integer.parseInt(token);
									isNeedToSkip = false;
                                }catch(NumberFormatException ne){
                                    tokCnt--;
                                    break;
                                }
                                for(int epCount = 0; epCount < descCount; epCount++){
									brCheck = false;
                                    String line = tokens.nextToken();
                                    if(line != null){
                                        // Lines under 4 characters are not counted toward
                                        // descCount, so another line is read in their place.
                                        if(line.length() < 4){
                                            epCount--;
                                            continue;
                                        }
                                        // Drops lines for a can't-open-file error that ends in a
                                        // backslash, and lines with "I/O error" not preceded by ":
                                        // ". Also drops lines with no '/' at index 1, 2, 4 or 5
                                        // (the last two checked only when the line is long
                                        // enough), unless they contain "accessed at this time.)".
                                        // Dropped lines do not count toward descCount.
                                        if(!((line.indexOf("ERR - can't open file") != -1 && // Discarding this line.
                                        line.substring(line.length() - 1).equals("\\"))||
                                        (line.indexOf(": I/O error") == -1 && line.indexOf("I/O error") != -1) ||
                                        ((line.charAt(2) != '/' && (line.length() < 6 || line.charAt(5) != '/'))
                                        && (line.charAt(1) != '/' && (line.length() < 5 || line.charAt(4) != '/'))
                                        && (line.charAt(2) != '/' && (line.length() < 5 || line.charAt(4) != '/'))
                                        && line.indexOf("accessed at this time.)") == -1))){

                                            if(line.indexOf(") could not open event NetBackup Terminate Event") != -1
												&& line.charAt(line.length() - 1) == '\\'){
												isNeedToSkip = true;
                                            }
                                            // A kept line that ends in a backslash, has no ":\"
                                            // and no "ERR" takes its following token with it.
                                            if(line.indexOf(":\\") == -1 && line.charAt(line.length() - 1) == '\\' && line.indexOf("ERR") == -1){
                                                 tokens.nextToken();
                                            }
											if(isNeedToSkip){
												isNeedToSkip = false;
                                                tokens.nextToken();
                                            }

                                            // The timestamp is taken from the text before the
                                            // first '-'; for a begin or end writing line without a
                                            // '-', substring throws and parsing ends through the
                                            // outer catch.
                                            if(line.indexOf("begin writing") != -1){
                                                //Starting Writing Time
                                                tryJobDetail.setTryStartWritingTime(getDate(line.substring(0,line.indexOf("-")).trim()).toString());
                                            }else if(line.indexOf("end writing") != -1){
												// Finishing Writing Time
                                                tryJobDetail.setTryFinishWritingTime(getDate(line.substring(0,line.indexOf("-")).trim()).toString());
                                            }
                                            // Each kept line moves the position on by one, so
                                            // after the block the counter is 9 plus descCount.
                                            tokCnt++;
                                            if(line.substring(line.length() - 1).equals("\\")){
                                                brCheck = true;
                                            }
                                        }else{
                                            epCount--;
                                        }
                                    }
                                }
                                // A finish writing time is kept only if a begin writing time was
                                // also found.
                                if(tryJobDetail.getTryStartWritingTime() == null && tryJobDetail.getTryFinishWritingTime() != null){
                                    tryJobDetail.setTryFinishWritingTime(null);
                                }
								break;
							default:
								break;
                        }
                        continue;
                    }
                    // Broken JobTry Line.
                	if(brCheck){
						// Tokens are consumed until one parses as a long, so broken text after the
						// description block is not taken for the kilobyte count. brCheck stays set
						// for the rest of the try.
						boolean flag = false;
                        while(!flag){

							try{
								 Long.parseLong(token);
								 flag = true;
							}catch(NumberFormatException ne){
								token = tokens.nextToken();
								if( token.charAt(token.length()-1) == '\\' ){
									isNeedToSkip = true;
								}else{
									isNeedToSkip = false;
								}
								flag = false;
							}
						}
					}

                    // With descCount 3, the kilobytes are token 13 and the file count is token 14.
                    if(tokCnt == 9+descCount+1){ // KiloBytes.
                        tryJobDetail.setKilobytes(Long.parseLong(token));
                    }else if(tokCnt == 9+descCount+2){ // Number of Files.
                        tryJobDetail.setNumberOfFiles(Long.parseLong(token));
                        // The file count ends this try; the next try begins with the following
                        // token.
                        break;
                    }
                }
                // Stored only when the token loop ends normally or through the break above;
                // running out of tokens also stores a try that is only partly filled.
                tryJobDetails[tryCnt] = tryJobDetail;
            }
        }catch(Exception ex){
            // Swallowing the exception returns the tries parsed so far rather than failing the
            // whole job line.
            LogWriter.log.error("Caught an Exception while processing Job Try Line.",ex);
        }
        return tryJobDetails;
    }

    /**
     * This method returns Timestamp of the String Date.
     * @param date
     * @return Timestamp.
     */
    private static Timestamp getDate(String date){
        // Converts the date text taken from a description line, before its first '-', into a
        // Timestamp.
        return DateUtil.getDateForJobTry(date);
    }

    public int getTryCnt() { return tryCnt; }
    public void setTryCnt(int tryCnt) { this.tryCnt = tryCnt; }
    public String getTryStunit() { return tryStunit; }
    public void setTryStunit(String tryStunit) { this.tryStunit = tryStunit; }
    public String getTryStartWritingTime() { return tryStartWritingTime; }
    public void setTryStartWritingTime(String tryStartTime) { this.tryStartWritingTime = tryStartTime; }
    public String getTryFinishWritingTime() { return tryFinishWritingTime; }
    public void setTryFinishWritingTime(String tryFinisTime) { this.tryFinishWritingTime = tryFinisTime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getKilobytes() { return kilobytes; }
    public void setKilobytes(long kilobytes) { this.kilobytes = kilobytes; }
    public long getNumberOfFiles() { return numberOfFiles; }
    public void setNumberOfFiles(long numberOfFiles) { this.numberOfFiles = numberOfFiles; }
    public String getTryStartTime() { return tryStartTime; }
    public void setTryStartTime(String tryStartTime) { this.tryStartTime = tryStartTime; }
    public String getTryFinishTime() { return tryFinishTime; }
    public void setTryFinishTime(String tryFinishTime) { this.tryFinishTime = tryFinishTime; }

    /**
     * Multi-line debug text; times appear as their stored strings or as null.
     */
    public String toString(){
        StringBuffer returnData = new StringBuffer();
        returnData.append("TryJobDetail --> " + tryCnt+"\n");
        returnData.append("   tryStunit: " + tryStunit+"\n");
        returnData.append("   tryStartTime: " + tryStartTime+"\n");
        returnData.append("   tryFinishTime: " + tryFinishTime+"\n");
        returnData.append("   tryStartWritingTime: " + tryStartWritingTime+"\n");
        returnData.append("   tryFinishWritingTime: " + tryFinishWritingTime+"\n");
        returnData.append("   status: " + status+"\n");
        returnData.append("   kilobytes: " + kilobytes+"\n");
        returnData.append("   numberOfFiles: " + numberOfFiles+"\n");
        return returnData.toString();
    }
}
