/*
 * Parses the try section of a job record from a tokenizer into one object per try.
 * getTryJobDetails identifies fields by their counted position within a try: storage unit, start
 * and finish time, status, and a counted block of status-text lines that can yield the writing
 * start and end times. Kilobytes and file count come after that block. The tokenizer is shared
 * with the caller and advanced in place, so each try starts at the token after the previous try's
 * file count, and the caller must pass the right try count. A token ending in a backslash is
 * treated as continued, and the token after it is skipped.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.util.CustomStringTokenizer;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;

public class NetBackup45TryJobDetail implements TryJobDetail {
    
    /**
     * 1-based number of the try within the job.
     */
    private int tryCnt;
    private String tryStunit = null;
    private String tryStartTime = null;
    private String tryFinishTime = null;
    private String tryStartWritingTime = null;
    private String tryFinishWritingTime = null;
    /**
     * Taken from the seventh counted token of the try.
     */
    private int status;
    private long kilobytes;
    private long numberOfFiles;
        
    /**
     * Returns an array of aiTryCnt entries. Any exception, such as a non-numeric time, is logged
     * and stops parsing, leaving that try and all later entries null.
     */
    public static NetBackup45TryJobDetail[] getTryJobDetails(int aiTryCnt, CustomStringTokenizer aoStrTok){
        NetBackup45TryJobDetail[] tryJobDetails = new NetBackup45TryJobDetail[aiTryCnt];
        try{
             // Declared outside the try loop, so a skip still pending at the end of one try drops
             // the next try's first token.
             boolean skipNextToken = false;
            // True only when the last line handled in the status block was counted and ended in a
            // backslash; it makes the kilobytes step skip non-numeric tokens.
            boolean tokenBroken = false;
            int aiNo = 0;
            int aiTokCnt = 0, statusDescCnt = 0;
            NetBackup45TryJobDetail tryJobDetail = null;
            String token = null;
            for(; aiNo < aiTryCnt; aiNo++){
                
                // Counting restarts for each try, so positions 2, 4, 6, 7 and 9 are relative to
                // that try's first token.
                aiTokCnt = 0;
                tryJobDetail = new NetBackup45TryJobDetail();
                tryJobDetail.setTryCnt(aiNo + 1);
                
                
                while(aoStrTok.hasMoreElements()){
                    token = aoStrTok.nextToken();
                    if(skipNextToken){
                        skipNextToken = false;
                        continue;
                    }
                    // Skipped continuation tokens are not counted; null tokens are counted but
                    // otherwise ignored.
                    aiTokCnt++;
                    
                    if(token == null)
                        continue;
                    
                    // a trailing backslash means the following token is a continuation to skip
                    if(token.charAt(token.length() - 1) == '\\'){
                        skipNextToken = true;
                    }
                    
                    // Positions 1, 3, 5 and 8 are counted but unused; for every position up to 9,
                    // the continue moves on to the next token.
                    if(aiTokCnt <= 9){
                    switch(aiTokCnt){
                        case 2:
                            tryJobDetail.setTryStunit(token);break;
                        // Times are seconds since the epoch, multiplied by 1000 for Timestamp; for
                        // example, 60 becomes 60000 ms. A value of 0 means unset and leaves the
                        // field null.
                        case 4:
                            long time = Long.parseLong(token);
                            if(time == 0){
                                tryJobDetail.setTryStartTime(null);
                                continue;
                            }
                            tryJobDetail.setTryStartTime(new Timestamp(time * 1000).toString());break;
                        case 6:
                            time = Long.parseLong(token);
                            if(time == 0){
                                tryJobDetail.setTryFinishTime(null);
                                continue;
                            }
                            tryJobDetail.setTryFinishTime(new Timestamp(time * 1000).toString());break;
                        case 7:tryJobDetail.setStatus(Integer.parseInt(token));break;
                        // Token 9 is the number of status-text lines. If it is not a number, the
                        // count steps back so the next token is tried as position 9.
                        case 9:
                            try{
                                statusDescCnt = Integer.parseInt(token);
                            }catch(NumberFormatException aoEx){
                                aiTokCnt--;
                                continue;
                            }
                            boolean skipThirdToken = false;
                            // Only lines that pass the filters count toward statusDescCnt; a
                            // rejected line decrements aiJo, so another line is read in its place.
                            for(int  aiJo = 0; aiJo < statusDescCnt; aiJo++){
                                tokenBroken = false;
                                String asLine = aoStrTok.nextToken();
                                if(asLine == null)
                                    continue;
                                
                                // Lines under four characters are rejected first, which keeps the
                                // charAt(1) and charAt(2) checks in range.
                                if(asLine.length() < 4){
                                    aiJo--;
                                    continue;
                                }
                                
                                // Rejects an "ERR - can't open file" line ending in a backslash, a
                                // line with "I/O error" but not ": I/O error", and a line with no
                                // '/' at index 1, 2, 4 or 5 unless it has "accessed at this
                                // time.)". For example, "12/31/" has '/' at 2 and 5, and "9/12/"
                                // at 1 and 4, so both pass.
                                if(((asLine.indexOf("ERR - can't open file") != -1) && asLine.substring(asLine.length() - 1).equals("\\")) ||
                                ((asLine.indexOf(": I/O error") == -1) && (asLine.indexOf("I/O error") != -1)) || 
                                ((asLine.charAt(2) != '/') &&  (asLine.length() < 6 || asLine.charAt(5) != '/') && 
                                (asLine.charAt(1) != '/') &&  (asLine.length() < 5 || asLine.charAt(4) != '/') && 
                                (asLine.charAt(2) != '/') &&  (asLine.length() < 5 || asLine.charAt(4) != '/') &&
                                (asLine.indexOf("accessed at this time.)") == -1))){
                                    aiJo--;
                                    continue;
                                }
                                // A terminate-event message ending in a backslash consumes one
                                // extra token after the line, in addition to any the next check
                                // consumes.
                                if(asLine.indexOf(") could not open event NetBackup Terminate Event") != -1 && asLine.charAt(asLine.length() - 1) == '\\'){
                                    skipThirdToken = true;
                                }
                                // A line ending in a backslash with neither ":\" nor ERR in it is
                                // taken to run into the next token, which is discarded.
                                if(asLine.indexOf(":\\") == -1 && 
                                asLine.charAt(asLine.length() - 1) == '\\' &&  asLine.indexOf("ERR") == -1){
                                    aoStrTok.nextToken();
                                }
                                if(skipThirdToken){
                                    skipThirdToken = false;
                                    aoStrTok.nextToken();
                                }
                                // The time is the text before the first '-' of the line, parsed by
                                // DateUtil.getDateForJobTry.
                                if(asLine.indexOf("begin writing") != -1)
                                    tryJobDetail.setTryStartWritingTime(getDate(asLine.substring(0, asLine.indexOf("-")).trim()).toString());
                                else if(asLine.indexOf("end writing") != -1)
                                    tryJobDetail.setTryFinishWritingTime(getDate(asLine.substring(0, asLine.indexOf("-")).trim()).toString());
                                
                                aiTokCnt++;
                                
                                if(asLine.substring(asLine.length() - 1).equals("\\"))
                                    tokenBroken = true;
                            }
                            
                            // An end-of-writing time with no start time is dropped, so the pair is
                            // either complete or holds only a start.
                            if(tryJobDetail.getTryStartWritingTime() == null && tryJobDetail.getTryFinishWritingTime() != null){
                                tryJobDetail.setTryFinishWritingTime(null);
                            }
                            
                            break;
                        }
                        continue;
                    }
                        // After a broken last status line, tokens are skipped until one parses as
                        // a long, and skipNextToken is reset from each skipped token's trailing
                        // backslash.
                        if(tokenBroken){
                            boolean noException = false;
                            while(noException != true){
                                try{
                                    Long.parseLong(token);
                                    noException = true;
                                }catch(NumberFormatException aoEx){
                                    token = aoStrTok.nextToken();
                                    if(token.charAt(token.length() - 1) == '\\'){
                                        skipNextToken = true;
                                    }
                                    else
                                        skipNextToken = false;
                                    noException = false;
                                }
                            }
                        }
                        // Positions follow the block: with 3 status lines, counting reaches 12 at
                        // the block's end, so token 13 is kilobytes and token 14 is the file
                        // count.
                        if(aiTokCnt == (9 + statusDescCnt + 1)){
                            tryJobDetail.setKilobytes(Long.parseLong(token));
                        }
                        else if(aiTokCnt == (9 + statusDescCnt + 2)){
                            tryJobDetail.setNumberOfFiles(Long.parseLong(token));
                            // Ends the while, so the next try begins with the following token.
                            break;
                        }
                    }
                tryJobDetails[aiNo] = tryJobDetail;
            }
        }
        catch(Exception aoExec){
            LogWriter.log.error("Caught an Exception while processing Job Try Line.",aoExec);
        }
        return tryJobDetails;
    }
    
    private static Timestamp getDate(String asDate){
       return DateUtil.getDateForJobTry(asDate);
    }
    
    public int getTryCnt() {
        return tryCnt;
    }
    
    public void setTryCnt(int tryCnt) {
        this.tryCnt = tryCnt;
    }

    public String getTryStunit() {
        return tryStunit;
    }
    
    public void setTryStunit(String tryStunit) {
        this.tryStunit = tryStunit;
    }

     public String getTryStartWritingTime() {
        return tryStartWritingTime;
    }
    
    public void setTryStartWritingTime(String tryStartTime) {
        this.tryStartWritingTime = tryStartTime;
    }
    
    public String getTryFinishWritingTime() {
        return tryFinishWritingTime;
    }
    
    public void setTryFinishWritingTime(String tryFinisTime) {
        this.tryFinishWritingTime = tryFinisTime;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public long getKilobytes() {
        return kilobytes;
    }
    
    public void setKilobytes(long kilobytes) {
        this.kilobytes = kilobytes;
    }
    
    public long getNumberOfFiles() {
        return numberOfFiles;
    }
    
    public void setNumberOfFiles(long numberOfFiles) {
        this.numberOfFiles = numberOfFiles;
    }
    
     public String getTryStartTime() {
        return tryStartTime;
    }
    
    public void setTryStartTime(String tryStartTime) {
        this.tryStartTime = tryStartTime;
    }
    
    public String getTryFinishTime() {
        return tryFinishTime;
    }
    
    public void setTryFinishTime(String tryFinishTime) {
        this.tryFinishTime = tryFinishTime;
    }
    
    /**
     * Indented multi-line listing of every field under its try number.
     */
    public String toString() {
        StringBuffer aoStrBuf = new StringBuffer();
        aoStrBuf.append("TryJobDetail --> ").append(tryCnt).append("\n");
        aoStrBuf.append("   tryStunit: ").append(tryStunit).append("\n");
        aoStrBuf.append("   tryStartTime: ").append(tryStartTime).append("\n");
        aoStrBuf.append("   tryFinishTime: ").append(tryFinishTime).append("\n");
        aoStrBuf.append("   tryStartWritingTime: ").append(tryStartWritingTime).append("\n");
        aoStrBuf.append("   tryFinishWritingTime: ").append(tryFinishWritingTime).append("\n");
        aoStrBuf.append("   status: ").append(status).append("\n");
        aoStrBuf.append("   kilobytes: ").append(kilobytes).append("\n");
        aoStrBuf.append("   numberOfFiles: ").append(numberOfFiles).append("\n");
        
        return aoStrBuf.toString();
    }

}
