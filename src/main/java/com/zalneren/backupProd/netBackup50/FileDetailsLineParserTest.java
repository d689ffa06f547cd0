/*
 * Parses a file line of label=value tokens that starts with FN= into a NetBackup50FileAttributes.
 * Size, owner and modification time come from 1-based token positions, and a scan finds the P=
 * name and the D= metadata after it. The name may span several tokens and ends at the first D=
 * token, whose first value character sets the type. Unlike FileDetailsLineParser it never returns
 * null: lines without the FN= prefix give an empty object, and a parse failure prints a stack
 * trace and returns whatever was set so far.
 */
package com.zalneren.backupProd.netBackup50;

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


	public static FileAttributes createFileBackupDetailsFromFileName(String actualLine) {
        NetBackup50FileAttributes aoFile = new NetBackup50FileAttributes();
		try {
			String trimmedLine = actualLine.trim();

			boolean theIsLink = false;
			boolean theIsDirectory = false;
			Date theDateLastModified = null;
			Date theDateLastStatusChanged = null;

			long theFileNumber = 0;
			long theFileByteSize =0;
			String theFileOwner = "default";
			String theFileName = "default";

			// Only the prefix check uses the trimmed line, so leading spaces do not hide the FN=
			// label.
			if (trimmedLine.startsWith(fileNumberLabel+"=")) {
				StringTokenizer tokenizer = new StringTokenizer(trimmedLine," ",false);

                int tokenCount = 0;
                String fileToken = null;
                String theNextToken = null;
                // Positional slots are checked before labels, so a label=value token at position
                // 12, 14 or 16 is read as owner, size or time, and reaching 16 ends the scan.
                while (tokenizer.hasMoreTokens()){
                    fileToken = tokenizer.nextToken();
                    tokenCount++;
                    if(tokenCount==fileByteSizeTokenNumber){
                        aoFile.setByteSize(new Long(fileToken));
                    }
                    else if(tokenCount==fileOwnerTokenNumber){
                        aoFile.setFileOwner(fileToken);
                    }
                    else if(tokenCount==fileDateLastModifiedTokenNumber){
                        aoFile.setDateLastModified(new Long(fileToken));
                        break;
                    }
                    else{
                        int pos = fileToken.indexOf('=');
                        if (pos>-1){
                            String label = fileToken.substring(0,pos);
                            String value = fileToken.substring(pos+1);
                            if(label.compareTo(fileNameLabel) == 0){
                                // the file name runs until the next metadata token
                                theFileName = value;
                                // Words consumed here as part of the name are not counted; only
                                // the closing D= token adds one, so the positions treat a
                                // multi-word name as a single token.
                                while (tokenizer.hasMoreTokens()){
                                    theNextToken = tokenizer.nextToken();
                                    if(theNextToken.startsWith(fileMetaDataPrefix+"=")){
                                    	int metaDataPos = theNextToken.indexOf('=');
                                        if(metaDataPos>-1){
                                        	String fileMetaData = theNextToken.substring(metaDataPos+1);
                                            // An empty D= value makes charAt throw, which lands in
                                            // the catch with the name not yet set.
                                            theIsDirectory = fileMetaData.charAt(fileTypeMetaDataIndex) == isDirectoryValue;
                                            theIsLink = fileMetaData.charAt(fileTypeMetaDataIndex) == isLinkValue;
                                            if(theIsLink){
                                                aoFile.setFileType('4');
                                            }
                                            else if(theIsDirectory){
                                                aoFile.setFileType('2');
                                            }
                                            else{
                                                aoFile.setFileType('1');
                                            }
                                        }
                                        tokenCount++;
                                        break;
                                    }
                                    else{
                                        // If no D= token follows, the name takes the rest of the
                                        // line and the outer loop ends.
                                        theFileName = theFileName + " " + theNextToken;
                                    }
                                }
                                aoFile.setName(theFileName);
                            }
                        }
                    }
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aoFile;
	}

	public static void main(String args[]){
		new FileDetailsLineParserTest();
	}
}
