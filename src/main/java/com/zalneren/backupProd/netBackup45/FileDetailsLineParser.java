/*
 * Reads one whitespace separated file line into a NetBackup45FileAttributes. Tokens 0 through 9
 * are read from the front: token 4 is the block and token 9 starts the name. The fields after the
 * name are read from the end: n-7 holds the type metadata, n-6 the owner, n-4 the byte size and
 * n-2 the modification time. Tokens 10 to n-8 are added to the name with spaces, so names with
 * spaces survive. Lines with fewer than 17 tokens, and any parse error, give null.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.util.LogWriter;

import java.util.StringTokenizer;

/**
 * Parses a whitespace separated file detail line; the fields at the end
 * are read by their position counted from the last token.
 */
public class FileDetailsLineParser {
	private static final char isDirectoryValue = '1';
	private static final char isLinkValue = '4';
	
	private static final int fileTypeMetaDataIndex = 0;

	public static FileAttributes createFileBackupDetailsFromFileName(String asLine) {		
		NetBackup45FileAttributes aoFile = new NetBackup45FileAttributes();
        StringTokenizer aoStrTok = new StringTokenizer(asLine);
        int aiNo = 0;
        int wordCount = 0;
        wordCount = aoStrTok.countTokens(); 
        // With exactly 17 tokens, n-8 is 9, so the name is the single token 9 and n-7 is 10. The
        // front and back ranges therefore never overlap.
        if (aoStrTok.countTokens() < 17) {
        	LogWriter.log.debug("Invalid Line!!!");
        	return null;
        }

        String fileNumber = "";
        String gbToken = ""; 
        String file="";
        String dirLin = "";
        boolean theIsLink = false;
        boolean theIsDirectory = false;
        try {
	        while (aiNo < wordCount) {
	           if (aiNo == 0) {
	        	   fileNumber = aoStrTok.nextToken();
	           } else if ((aiNo == 1) ||(aiNo == 2) || (aiNo == 3)) {
	        	   aoStrTok.nextToken();
	           } else if (aiNo == 4) {
	        	   aoFile.setBlock(new Long(aoStrTok.nextToken()));
	           } else if ((aiNo == 5) || (aiNo == 6)) {
	        	   aoStrTok.nextToken();
	           } else if (aiNo == 7) {
	        	   gbToken = aoStrTok.nextToken();
	           } else if (aiNo == 8) {
	        	   aoStrTok.nextToken();
	           } else if (aiNo == 9) {
	        	   file = aoStrTok.nextToken();
	           } else if ((aiNo > 9) && (aiNo <= wordCount - 8)) {
	        	   // file names may contain spaces
	        	   file = file + " " + aoStrTok.nextToken();
	           } else if (aiNo == wordCount - 7) {
	        	   // A first character of '4' gives type '4', a '1' gives type '2', and anything
	        	   // else gives type '1'. A link check comes before the directory check.
	        	   dirLin = aoStrTok.nextToken();
	        	   theIsDirectory = dirLin.charAt(fileTypeMetaDataIndex) == isDirectoryValue;
	        	   theIsLink = dirLin.charAt(fileTypeMetaDataIndex) == isLinkValue;
	        	   if (theIsLink){
	        	   		aoFile.setFileType('4');
	        	   } else if (theIsDirectory){
	        	   		aoFile.setFileType('2');
	        	   } else{
	        	   		aoFile.setFileType('1');
	        	   }
	           } else if (aiNo == wordCount - 6) {
	        	   aoFile.setFileOwner(aoStrTok.nextToken());
	           } else if (aiNo == wordCount - 5) {
	        	   aoStrTok.nextToken();
	           } else if (aiNo == wordCount - 4) {
	        	   // A non-numeric size makes new Long throw, which the catch below turns into
	        	   // null.
	        	   aoFile.setByteSize(new Long(aoStrTok.nextToken()));
	           } else if (aiNo == wordCount - 3) {
	        	   aoStrTok.nextToken();
	           } else if ((aiNo == wordCount - 2)) {
	        	   aoFile.setDateLastModified(new Long(aoStrTok.nextToken()));		        	    
	           } else if ((aiNo == wordCount - 2)) {
	        	   aoStrTok.nextToken();
	           }		          
	           aiNo++;
	        }
	        // The name is set only after every token has been read, so a failure returns null
	        // rather than a part-filled object.
	        aoFile.setName(file);
        } catch (Exception aoExec) {
        	return null;
        }        
        return aoFile;
	}
}
