/*
 * Parses a labelled file line that starts with "FN=" and fills owner, byte size and modification
 * time from fixed token positions 12, 14 and 16. Filling stops at token 16. A "P=" token starts
 * the name, and the tokens after it are added to the name until a "D=" token, whose first
 * character sets the file type. Lines without the "FN=" prefix, and lines whose parsing throws,
 * return the object with whatever fields were already set. main only creates an instance and calls
 * no parser method.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.FileAttributes;

import java.sql.Date;
import java.util.StringTokenizer;

public class FileDetailsLineParserTest {
	private static final String pathSeparator = "/";
	
	private static final int fileByteSizeTokenNumber = 14;	
	private static final int fileOwnerTokenNumber = 12;
	private static final int fileDateLastModifiedTokenNumber = 16;	
	private static final int fileDateLastStatusChangedTokenNumber = 17;
	private static final String fileNumberLabel = "FN";
	private static final String fileNameLabel = "P";	
	private static final String fileMetaDataPrefix = "D";	
	private static final char isDirectoryValue = '1';
	private static final char isLinkValue = '4';
	
	private static final int fileTypeMetaDataIndex = 0;	
	
	public static FileAttributes createFileBackupDetailsFromFileName(String actualLine){
			NetBackup45FileAttributes result = new NetBackup45FileAttributes();
			try{
				String trimmedLine = actualLine.trim();	
	
			boolean theIsLink = false;
			boolean theIsDirectory = false;
			Date theDateLastModified = null;
			Date theDateLastStatusChanged = null;
			long theFileNumber = 0;
			long theFileByteSize = 0;
			String theFileOwner = "default";
			String theFileName = "default";
	
			// The prefix test is case sensitive; any other line returns an empty result.
			if(trimmedLine.startsWith(fileNumberLabel + "=")){
				StringTokenizer tokenizer = new StringTokenizer(trimmedLine, " ",false);
				int tokenCount = 0;
				while (tokenizer.hasMoreTokens()) {
					String fileToken = tokenizer.nextToken();	           
		        	tokenCount++;
		        	if((tokenCount == fileByteSizeTokenNumber)){
					result.setByteSize(new Long(fileToken));	
				} else {					
					if(tokenCount == fileOwnerTokenNumber){
						result.setFileOwner(fileToken);
					} else {		
						// last token parsed
						if(tokenCount == fileDateLastModifiedTokenNumber){
							result.setDateLastModified(new Long(fileToken));
							// Tokens after position 16 are never read.
							return result;
						} else {
							int pos=fileToken.indexOf('=');
							if (pos > -1){
								String label = fileToken.substring(0,pos);
								String value = fileToken.substring(pos+1);
								if (label.compareTo(fileNameLabel) == 0){
									theFileName = value;	           
									// This inner loop consumes the name tokens without counting
									// them. For "FN=1 P=my file D=1x", "file" is joined to the
									// name and the count goes from 2 to 3 at "D=".
									while (tokenizer.hasMoreTokens()) {
										String theNextToken = tokenizer.nextToken();
										if (theNextToken.startsWith(fileMetaDataPrefix + "=")){
											int metaDataPos=theNextToken.indexOf('=');
											String fileMetaData="";
											if(metaDataPos>-1){
												fileMetaData = theNextToken.substring(metaDataPos+1);
											// An empty "D=" value makes charAt throw, and the
											// exception is only printed.
											if(fileMetaData.charAt(fileTypeMetaDataIndex) == isDirectoryValue){
												theIsDirectory = true;
											} else {
												theIsDirectory = false;
											}	
											if (fileMetaData.charAt(fileTypeMetaDataIndex) == isLinkValue){
												theIsLink = true;
											} else {
												theIsLink = false;
											}
											if (theIsLink){
												result.setFileType('4');
											} else if (theIsDirectory){
												result.setFileType('2');
											} else{
												result.setFileType('1');
											}
											}
											// Counts the "D=" token that the outer loop did not
											// see, so positions after the name count the whole
											// name as one token.
											tokenCount++;
											break;
										} else {
												theFileName = theFileName + " " + theNextToken;
										}
									}
									result.setName(theFileName);
								}									
							}		
						}
							
					}
					}
				}
			} 

		}catch(Exception e){
			e.printStackTrace();
		}
			
			return result;	
		}

	public static void main(String [] args) {
		new FileDetailsLineParserTest() ;

	}

}
