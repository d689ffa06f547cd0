/*
 * Builds a NetBackup50FileAttributes from one space-separated file line by token position. Some
 * slots are fixed at the front, others are counted back from the end, and every token between them
 * is joined into the name. Lines that are too short, or whose numeric slots do not parse, give
 * null instead of a partly filled object.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.util.LogWriter;

import java.util.StringTokenizer;

public class FileDetailsLineParser {

    private static final char isDirectoryValue = 49;

    private static final char isLinkValue = 52;

    private static final int fileTypeMetaDataIndex = 0;

    /**
     * Actual line -- FN 1 F b 8 5 rw- 5387658 nb5 1 1071724193 1071724193
     * 1071724193 0 0 D 1 - 0  P /javafiles/jdk1.4.apidoc.zip
     * @param asLine
     * @return
     */
    public static FileAttributes createFileBackupDetailsFromFileName(String
        asLine) {
        NetBackup50FileAttributes aoFile = new NetBackup50FileAttributes();

        StringTokenizer aoStrTok = new StringTokenizer(asLine);

        int wordCount = 0;
        wordCount = aoStrTok.countTokens();

        // With 17 tokens the name is token 9 alone and the first end slot is 10; with fewer, the
        // end slots would collide with the front ones.
        if (aoStrTok.countTokens() < 17) {
            LogWriter.log.debug("Invalid Line!!!");
            return null;
        }

        int aiNo = 0;
        String fileNumber = "";
        String gbToken = "";
        String file = "";
        String dirLin = "";
        boolean theIsLink = false;
        boolean theIsDirectory = false;
        try {
            // For a 21-token line, counting from 0, tokens 9 to 13 form the name, token 14 gives
            // the type, 15 the owner, 17 the byte size and 19 the modification time; token 20 is
            // never read.
            for (aiNo = 0; aiNo < wordCount; aiNo++) {
                if (aiNo == 0) { //FN
                    fileNumber = aoStrTok.nextToken();
                } else if (aiNo == 1 || aiNo == 2 || aiNo == 3) { //1 F b
                    aoStrTok.nextToken();
                } else if (aiNo == 4) { //8
                    aoFile.setBlock(new Long(aoStrTok.nextToken()));
                } else if (aiNo == 5 || aiNo == 6) { //5 rw-
                    aoStrTok.nextToken();
                } else if (aiNo == 7) { //5387658
                    gbToken = aoStrTok.nextToken();
                } else if (aiNo == 8) { //nb5
                    aoStrTok.nextToken();
                } else if (aiNo == 9) { //1
                    file = aoStrTok.nextToken();
                } else if (aiNo > 9 && aiNo <= wordCount - 8) { //1071724193
                    file = file + " " + aoStrTok.nextToken();
                } else if (aiNo == wordCount - 7) { //D
                    dirLin = aoStrTok.nextToken();
                    // Only the first character decides: a match with isLinkValue gives type 4, a
                    // match with isDirectoryValue type 2, and anything else type 1.
                    theIsDirectory = dirLin.charAt(fileTypeMetaDataIndex) ==
                        isDirectoryValue;
                    theIsLink = dirLin.charAt(fileTypeMetaDataIndex) ==
                        isLinkValue;
                    if (theIsLink) {
                        aoFile.setFileType('4');
                    } else if (theIsDirectory) {
                        aoFile.setFileType('2');
                    } else {
                        aoFile.setFileType('1');
                    }
                } else if (aiNo == wordCount - 6) { //1
                    aoFile.setFileOwner(aoStrTok.nextToken());
                } else if (aiNo == wordCount - 5) { //-
                    aoStrTok.nextToken();
                } else if (aiNo == wordCount - 4) { //0
                    aoFile.setByteSize(new Long(aoStrTok.nextToken()));
                } else if (aiNo == wordCount - 3) { //P
                    aoStrTok.nextToken();
                } else if (aiNo == wordCount - 2) { //Date last modified
                    aoFile.setDateLastModified(new Long(aoStrTok.nextToken()));
                } else if (aiNo == wordCount - 2) { //Date last modified
                    aoStrTok.nextToken();
                }
            }
            // A number format failure in any slot returns null before the name is set.
            aoFile.setName(file);
            return aoFile;
        } catch (Exception aoExec) {
           
            return null;
        }
    }
}
