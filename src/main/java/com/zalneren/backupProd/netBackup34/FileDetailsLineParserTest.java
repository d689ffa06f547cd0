/*
 * Parses a listing line that begins with FN= and holds label=value tokens into
 * NetBackup34FileAttributes. Tokens are counted from one: the 12th, 14th and 16th give owner, byte
 * size and modification time, and reaching the 16th returns at once. A P= token starts the file
 * name, and the words after it are appended until a D= token, whose first value character sets the
 * file type. Any exception is printed and the attributes filled so far are returned; a line not
 * starting with FN= returns them empty.
 */
package com.zalneren.backupProd.netBackup34;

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
	    NetBackup34FileAttributes fileAttributes = new NetBackup34FileAttributes();
		
        try {
            actualLine = actualLine.trim();
            
            boolean theIsLink = false;
            boolean theIsDirectory = false;
            Date theDateLastModified = null;
            Date theDateLastStatusChanged = null;
            long theFileNumber = 0;
            long theFileByteSize = 0;
            String theFileOwner = "default";
            String theFileName = "default";
            
            // Trimming first lets a line with leading blanks before FN= still match.
            if (actualLine.startsWith(fileNumberLabel + "=")) {

                // This line has the file attribute data we need.
                StringTokenizer tokenizer = new StringTokenizer(actualLine, " ", false);
           
                int tokenCount = 0;
                
                int pos = 0;
                while (tokenizer.hasMoreTokens()) {
                    String fileToken = tokenizer.nextToken();
                    
                    tokenCount++;
                    
                    // Positions are checked before labels, so a token at 12, 14 or 16 is used
                    // whole even if it contains an equals sign.
                    if ( (tokenCount == fileByteSizeTokenNumber) ) {
                        fileAttributes.setByteSize( new Long(fileToken) );
                        continue;
                    }
                    else if (tokenCount == fileOwnerTokenNumber) {
                        fileAttributes.setFileOwner(fileToken);
                        continue;
                    }
                    else if (tokenCount == fileDateLastModifiedTokenNumber) {
                        fileAttributes.setDateLastModified( new Long(fileToken) );
                        return fileAttributes;
                    }
                    else {
                        pos = fileToken.indexOf('=');
                        if (pos > -1 ) {
                            String label = fileToken.substring(0, pos);
                            String value = fileToken.substring(pos + 1);
                            
                            // Tokens with other labels, or with no equals sign, are skipped.
                            if (label.compareTo(fileNameLabel) == 0 ) {
                                theFileName = value;
                                
                                // Get the file path.
                                while(tokenizer.hasMoreTokens()) {
                                   String theNextToken = tokenizer.nextToken();
                                   if( theNextToken.startsWith(fileMetaDataPrefix + "=") ) {
                                       // Now we need to check if this is a directory or regular file.
                                       pos = theNextToken.indexOf('=');
                                       if (pos > -1) {
                                           String fileMetaData = theNextToken.substring( pos + 1 );
                                           // An empty D= value makes charAt throw; the catch below
                                           // then returns the attributes without a name, because
                                           // setName is skipped.
                                           theIsDirectory = fileMetaData.charAt(fileTypeMetaDataIndex) == isDirectoryValue;
                                           theIsLink = fileMetaData.charAt(fileTypeMetaDataIndex) == isLinkValue;
                                           
                                           if (theIsLink) {
                                               fileAttributes.setFileType('4');
                                           }
                                           else if (theIsDirectory)
                                           {
                                               fileAttributes.setFileType('2');
                                           }
                                           else
                                           {
                                               fileAttributes.setFileType('1');
                                           }

                                       }
                                       tokenCount++;
                                       break;
                                   }
                                   else {
                                       // We have words in the rest of the file name.
                                       theFileName = theFileName + " " + theNextToken;
                                   }
                                } // end while
                               
                               // If no D= token follows, every remaining word joins the name, and
                               // the outer loop ends with no owner, size or time set.
                               fileAttributes.setName(theFileName);
                            } // end if
                            
                        } // end if
                    } // end else
                        
                } // end while
           }
        }
        catch (Exception e) {
            // Errors such as a non-numeric size token end parsing here instead of propagating to
            // the caller.
            e.printStackTrace();
        }
        // Reached only when the 16th token is never seen or parsing failed.
        return fileAttributes;
    } // end method


    public static void main(String[] args) {
        FileDetailsLineParserTest test = new FileDetailsLineParserTest();
    }
}
