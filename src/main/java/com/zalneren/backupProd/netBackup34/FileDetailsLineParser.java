/*
 * Turns one whitespace-separated file listing line into NetBackup34FileAttributes by token
 * position. Fixed fields are read from the front, and a file name that may contain spaces runs
 * from token 9 to eight tokens before the end. Type, owner, size and modification time sit at
 * fixed offsets counted back from the end. Short lines are logged and yield null, and a
 * non-numeric block, size or time token throws NumberFormatException out of the method.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.util.LogWriter;

import java.util.StringTokenizer;

public class FileDetailsLineParser
{
	private static final char		isDirectoryValue								= '1';
	private static final char		isLinkValue										= '4';
	private static final int		fileTypeMetaDataIndex							= 0;
	
	public static FileAttributes createFileBackupDetailsFromFileName(String asLine)
	{
		NetBackup34FileAttributes fileAttributes = new NetBackup34FileAttributes();
		
		StringTokenizer tokenizer = new StringTokenizer(asLine);
		int wordCount = 0;
		
		wordCount = tokenizer.countTokens();
		// At 17 tokens the name is only token 9 and the type field is token 10, so this minimum
		// keeps the front and back positions from overlapping.
		if (tokenizer.countTokens() < 17)
		{
			LogWriter.log.error("Invalid Line!!!");
			return null;
		}
		
		String fileNumber = "";
		String gbToken = "";
		String file = "";
		String dirLin = "";
		boolean theIsLink = false;
		boolean theIsDirectory = false;
		
		// The file name starts at token 9 and may contain spaces; the metadata
		// fields are counted back from the end of the line.
		for (int i = 0; i < wordCount; i++)
		{
			if (i == 0)
			{
				fileNumber = tokenizer.nextToken();
			}
			else if (i == 1)
			{
				tokenizer.nextToken();
			}
			else if (i == 2)
			{
				tokenizer.nextToken();
			}
			else if (i == 3)
			{
				tokenizer.nextToken();
			}
			else if (i == 4)
			{
				fileAttributes.setBlock(new Long(tokenizer.nextToken()));
			}
			else if (i == 5)
			{
				tokenizer.nextToken();
			}
			else if (i == 6)
			{
				tokenizer.nextToken();
			}
			else if (i == 7)
			{
				gbToken = tokenizer.nextToken();
			}
			else if (i == 8)
			{
				tokenizer.nextToken();
			}
			else if (i == 9)
			{
				file = tokenizer.nextToken();
			}
			else if (i > 9 && i <= wordCount - 8)
			{
				file = file + " " + tokenizer.nextToken();
			}
			else if (i == wordCount - 7)
			{
				dirLin = tokenizer.nextToken();
				// Only the first character is checked: '4' maps to type '4', '1' to type '2', and
				// anything else to '1'.
				theIsDirectory = dirLin.charAt(fileTypeMetaDataIndex) == isDirectoryValue;
				theIsLink = dirLin.charAt(fileTypeMetaDataIndex) == isLinkValue;
				
				if (theIsLink)
				{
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
			else if (i == wordCount - 6)
			{
				fileAttributes.setFileOwner(tokenizer.nextToken());
			}
			else if (i == wordCount - 5)
			{
				tokenizer.nextToken();
			}
			else if (i == wordCount - 4)
			{
				fileAttributes.setByteSize(new Long(tokenizer.nextToken()));
			}
			else if (i == wordCount - 3)
			{
				tokenizer.nextToken();
			}
			else if (i == wordCount - 2)
			{
				fileAttributes.setDateLastModified(new Long(tokenizer.nextToken()));
			}
			else if (i == wordCount - 2)
			{
				tokenizer.nextToken();
			}
		}
		fileAttributes.setName(file);
		return fileAttributes;
	}
}
