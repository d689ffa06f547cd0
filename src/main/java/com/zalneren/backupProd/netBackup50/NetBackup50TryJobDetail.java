/*
 * Parses the try records of one backup job from a shared tokenizer into an array of tryCount
 * detail objects. Within each try, tokens are counted by position: 2 is the storage unit, 4 and 6
 * are epoch seconds for start and finish, 7 is the status, and 9 is the number of description
 * lines that follow. The description lines are consumed and searched for "begin writing" / "end
 * writing" times; the two tokens after them are kilobytes and file count, and the file count ends
 * the try. A token ending in a backslash makes the next token be discarded, and the tokenizer is
 * advanced in place across all tries.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.util.CustomStringTokenizer;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;

public class NetBackup50TryJobDetail implements TryJobDetail
{
	/**
	 * One-based number of this try within the job.
	 */
	private int tryCnt; //		Try Stunit TryStartTime 		TryFinishTime 		Status 		Kilobytes 		Numberoffiles
							//		Try Stunit TryStartWritingTime 	TryFinishWritingTime 	Status 	KB Written 	numberoffiles

	private String tryStunit = null;

	private String tryStartTime = null;

	private String tryFinishTime = null;

	private String tryStartWritingTime = null;

	private String tryFinishWritingTime = null;

	private int status;

	private long kilobytes;

	private long numberOfFiles;


    /**
     * The tokenizer must be positioned at the first try. A tryCount of 0 returns an empty array,
     * and a negative count throws before the try block is entered.
     */
    public static NetBackup50TryJobDetail[] getTryJobDetails (int tryCount, CustomStringTokenizer tokenizer)
    {
    	NetBackup50TryJobDetail[] tryJobDetails = new NetBackup50TryJobDetail[tryCount];

    	try
    	{
    		int tokenCount = 0;
    		int statusDescCnt = 0;
    		NetBackup50TryJobDetail tryJobDetail = null;
    		String token = null;
    		// Declared outside the per-try loop, so a pending skip carries over into the next try.
    		boolean skipNextToken = false;
    		boolean tokenBroken = false;

    		for (int i = 0;i < tryCount;i++)
    		{
    			tokenCount = 0;
    			tryJobDetail = new NetBackup50TryJobDetail();
    			tryJobDetail.setTryCnt(i + 1);
    			while (tokenizer.hasMoreElements())
    			{
	    			token = tokenizer.nextToken();

	    			// A skipped token does not advance tokenCount, so positions count only kept
	    			// tokens.
	    			if (skipNextToken)
	    			{
	    				skipNextToken = false;
	    				continue;
	    			}
	    			tokenCount++;
	    			// A null token still takes up a position but sets nothing.
	    			if (token == null) {
	    				continue;
	    			}
					
	    			// For example, if token 4 ends in '\\', the next token is dropped without
	    			// being counted, and the one after it becomes position 5.
	    			if (token.charAt(token.length() - 1) == '\\')
	    				skipNextToken = true;

	    			if (tokenCount <= 9)
	    			{
	    				long time = 0;
			    		switch(tokenCount)
			    		{
			    			case 2:
			    				tryJobDetail.setTryStunit(token);
			    				break;
			    			case 4:
			    				// Seconds are multiplied by 1000 for Timestamp's milliseconds, so
			    				// 1000000000 becomes 1000000000000 ms. A value of 0 is stored as
			    				// null.
			    				time = Long.parseLong(token);
			    				if (time == 0)
					    			tryJobDetail.setTryStartTime(null);
			    				else
				    				tryJobDetail.setTryStartTime(new Timestamp(time*1000).toString());
			    				break;
			    			case 6:
			    				time = Long.parseLong(token);
			    				if (time == 0)
					    			tryJobDetail.setTryFinishTime(null);
			    				else
					    			tryJobDetail.setTryFinishTime(new Timestamp(time*1000).toString());
			    				break;
			    			case 7:
			    				// Positions 1, 3, 5 and 8 have no case and are ignored.
			    				tryJobDetail.setStatus(Integer.parseInt(token));
			    				break;
			    			case 9:
			    				try
			    				{
			    					// If this token is not an integer, tokenCount drops back to 8,
			    					// so the next token is tried again as position 9. Non-numeric
			    					// tokens are skipped this way until a number is found.
			    					statusDescCnt = Integer.parseInt(token);
			    				}
			    				catch (NumberFormatException nfe)
			    				{
			    					//we dont have weird description - so re-adjust the tokencount
			    					tokenCount--;
			    					break;
			    				}
			    				boolean skipThirdToken = false;

			    				// Rejected lines decrement loop, so exactly statusDescCnt lines
			    				// are accepted. Each accepted line adds one to tokenCount, which
			    				// ends at 9 + statusDescCnt.
			    				for (int loop = 0;loop < statusDescCnt;loop++)
			    				{
							    	// Reset for every line read, so after the loop this reflects
							    	// only the last line read.
							    	tokenBroken = false;
			    					String line = tokenizer.nextToken();

			    					//Start Ensuring weirdDesc
			    					if (line != null)
			    					{
			    						// Lines shorter than 4 characters are rejected, which also
			    						// keeps the charAt(1) and charAt(2) checks below in range.
			    						if (line.length() < 4)
			    						{
			    							loop--;
			    							continue;
			    						}

			    						if ((line.indexOf("ERR - can't open file") != -1) && line.substring(line.length() - 1).equals("\\"))
			    						{
			    							loop--;
			    							continue;
			    						}
		    							else
			    						if (line.indexOf(": I/O error") == -1 && line.indexOf("I/O error") != -1)
			    						{
			    							loop--;
			    							continue;
			    						}
				    					else
			    						if (!((line.charAt(2) == '/')
			    						|| (line.length() > 5 && line.charAt(5) == '/')
			    						|| (line.charAt(1) == '/')
			    						|| (line.length() > 4 && line.charAt(4) == '/')
			    						|| (line.charAt(2) == '/')
			    						|| (line.length() > 4 && line.charAt(4) == '/')
			    						|| (line.indexOf("accessed at this time.)") != -1)
			    						))
			    						{
			    							loop--;
			    							continue;
			    						}
			    						if (line.indexOf(") could not open event NetBackup Terminate Event") != -1)
			    						{
			    							if (line.charAt(line.length() - 1) == '\\')
			    								skipThirdToken = true;
			    						}
			    						// An accepted line ending in '\\' that has neither ":\\"
			    						// nor "ERR" uses up one extra token. The Terminate Event
			    						// case can use up one more.
			    						if (!(line.indexOf(":\\") != -1) && line.charAt(line.length() - 1) == '\\' && !(line.indexOf("ERR") != -1))
			    							tokenizer.nextToken();
			    						if (skipThirdToken)
			    						{
			    							skipThirdToken = false;
			    							tokenizer.nextToken();
			    						}

			    						// The text before the first '-' is parsed by DateUtil. A
			    						// matching line with no '-' throws, which ends the whole
			    						// parse in the outer catch.
			    						if (line.indexOf("begin writing") != -1)
			    							tryJobDetail.setTryStartWritingTime(getDate(line.substring(0,line.indexOf("-")).trim()).toString());
			    						else if (line.indexOf("end writing") != -1)
			    								tryJobDetail.setTryFinishWritingTime(getDate(line.substring(0,line.indexOf("-")).trim()).toString());
			    						tokenCount++;
			    						if (line.substring(line.length() - 1).equals("\\"))
			    							tokenBroken = true;
			    					}
			    				}

			    				// A finish-writing time without a start-writing time is discarded,
			    				// so the finish time is only kept when a start time was also
			    				// found.
			    				if (tryJobDetail.getTryStartWritingTime() == null && tryJobDetail.getTryFinishWritingTime() != null)
			    					tryJobDetail.setTryFinishWritingTime(null);

			    			break;
			    		} //end of switch
			    		// Tokens at positions up to 9 return here and never reach the kilobytes
			    		// and file-count checks.
			    		continue;
	    			} // end of if <= 9
	    			// After a description line that ended in a backslash, tokens are read until
	    			// one parses as a long, so its continuation text is skipped. Each read updates
	    			// skipNextToken from its own trailing backslash.
	    			if (tokenBroken)
	    			{
	    				boolean noException = false;
	    				while (!noException)
	    				{
	    					try
	    					{
	    						Long.parseLong(token);
	    						noException = true;
	    					}
	    					catch (NumberFormatException nfe)
	    					{
			    				token = tokenizer.nextToken();
			    				if (token.charAt(token.length() - 1) == '\\')
			    					skipNextToken = true;
			    				else
			    					skipNextToken = false;
			    				continue;
	    					}
	    				}
	    			}

	    			// With statusDescCnt 3, for example, token 13 is kilobytes and token 14 is the
	    			// file count, which ends this try.
	    			if (tokenCount == 9 + statusDescCnt + 1)
	    			{
	    				tryJobDetail.setKilobytes(Long.parseLong(token));
	    			}
	    			else if (tokenCount == 9 + statusDescCnt + 2)
	    			{
						tryJobDetail.setNumberOfFiles(Long.parseLong(token));
        				break;
	    			}
    			} //end of while

    			// Stored even if the tokenizer ran out first. A later try that starts with no
    			// tokens left holds only its tryCnt.
    			tryJobDetails[i] = tryJobDetail;
    		}
    	}
    	catch (Exception ex)
    	{
    		// Any parse error stops all remaining tries; their slots stay null in the returned
    		// array.
    		LogWriter.log.error("Caught an Exception while processing Job Try Line.",ex);
    	}
    	return tryJobDetails;
    }// end of getTryJobDetail method


    private static Timestamp getDate (String asDate)
    {
        // The result's toString is called at once, so a null result here throws into the outer
        // catch.
        return DateUtil.getDateForJobTry(asDate);
    }


	/**
	 * Getter for property tryCnt.
	 * @return Value of property tryCnt.
	 */
	public int getTryCnt()
	{
		return this.tryCnt;
	}

	/**
	 * Setter for property tryCnt.
	 * @param tryCnt New value of property tryCnt.
	 */
	public void setTryCnt (int tryCnt)
	{
		this.tryCnt = tryCnt;
	}

	/**
	 * Getter for property tryStunit.
	 * @return Value of property tryStunit.
	 */
	public String getTryStunit()
	{
		return this.tryStunit;
	}

	/**
	 * Setter for property tryStunit.
	 * @param tryStunit New value of property tryStunit.
	 */
	public void setTryStunit (String tryStunit)
	{
		this.tryStunit = tryStunit;
	}

	/**
	 * Getter for property tryStartWritingTime.
	 * @return Value of property tryStartWritingTime.
	 */
	public String getTryStartWritingTime()
	{
		return this.tryStartWritingTime;
	}

	/**
	 * Setter for property tryStartWritingTime.
	 * @param tryStartTime New value of property tryStartWritingTime.
	 */
	public void setTryStartWritingTime (String tryStartTime)
	{
		this.tryStartWritingTime = tryStartTime;
	}

	/**
	 * Getter for property tryFinishWritingTime.
	 * @return Value of property tryFinishWritingTime.
	 */
	public String getTryFinishWritingTime()
	{
		return this.tryFinishWritingTime;
	}

	/**
	 * Setter for property tryFinishWritingTime.
	 * @param tryFinisTime New value of property tryFinishWritingTime.
	 */
	public void setTryFinishWritingTime (String tryFinisTime)
	{
		this.tryFinishWritingTime = tryFinisTime;
	}

	/**
	 * Getter for property status.
	 * @return Value of property status.
	 */
	public int getStatus()
	{
		return this.status;
	}

	/**
	 * Setter for property status.
	 * @param status New value of property status.
	 */
	public void setStatus (int status)
	{
		this.status = status;
	}

	/**
	 * Getter for property kilobytes.
	 * @return Value of property kilobytes.
	 */
	public long getKilobytes()
	{
		return this.kilobytes;
	}

	/**
	 * Setter for property kilobytes.
	 * @param kilobytes New value of property kilobytes.
	 */
	public void setKilobytes (long kilobytes)
	{
		this.kilobytes = kilobytes;
	}

	/**
	 * Getter for property numberOfFiles.
	 * @return Value of property numberOfFiles.
	 */
	public long getNumberOfFiles()
	{
		return this.numberOfFiles;
	}

	/**
	 * Setter for property numberOfFiles.
	 * @param numberOfFiles New value of property numberOfFiles.
	 */
	public void setNumberOfFiles (long numberOfFiles)
	{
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
     * One line per field, indented under a header that shows the try number.
     */
    public String toString()
    {
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(new StringBuffer().append("TryJobDetail --> ").append(this.tryCnt).append("\n").toString());
    	buffer.append(new StringBuffer().append("   tryStunit: " ).append(this.tryStunit).append("\n").toString());
    	buffer.append(new StringBuffer().append("   tryStartTime: " ).append( this.tryStartTime).append("\n").toString());
    	buffer.append(new StringBuffer().append("   tryFinishTime: " ).append( this.tryFinishTime).append("\n").toString());
    	buffer.append(new StringBuffer().append("   tryStartWritingTime: " ).append( this.tryStartWritingTime).append("\n").toString());
    	buffer.append(new StringBuffer().append("   tryFinishWritingTime: " ).append( this.tryFinishWritingTime).append("\n").toString());
    	buffer.append(new StringBuffer().append("   status: " ).append( this.status).append("\n").toString());
    	buffer.append(new StringBuffer().append("   kilobytes: " ).append( this.kilobytes).append("\n").toString());
    	buffer.append(new StringBuffer().append("   numberOfFiles: " ).append( this.numberOfFiles).append("\n").toString());
        return buffer.toString();
    }
}
