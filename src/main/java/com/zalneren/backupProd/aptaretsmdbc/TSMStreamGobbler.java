package com.zalneren.backupProd.aptaretsmdbc;

import com.zalneren.util.LogWriter;
import com.zalneren.util.Stopwatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Reads one process stream on its own thread. On stderr, or during stdout's startup phase, a line
 * whose first word is an error code closes the session and stops reading. Later stdout lines go to
 * output, each tagged with a random suffix.
 */
public class TSMStreamGobbler extends Thread
{
	/**
	 * ArrayList Containing output
	 * received from dsmadmc process
	 */
	private ArrayList output = null;
	
	/**
	 * Process stream read by this gobbler
	 */
	private InputStream is;
	
	/**
	 * Stream Type Indicator
	 */
	private int type;
	
	/**
	 * String last object in array list.
	 */
	private String lastline = null;
	
	private boolean first = true;
	
	private boolean firstLine = true;
	
	private ArrayList initialOutput = null;
	
	private TSMSession sessionStatus = null;
	
	private long timeUsed = 0;
	private long localTimeUsed = 0;
	/**
	 * constant indicating a stderr stream
	 */
	public final static int STREAM_TYPE_STDERR = -1;
	
	/**
	 * constant indicating a stdout stream
	 */
	public final static int STREAM_TYPE_STDOUT = 0;
	
	/**
	 * Instantiates a new streamgobbler to read data from the process streams
	 * @param is input stream of the process
	 * @param type type of the newly created streamgobbler 
	 */
	public TSMStreamGobbler(TSMSession sessionStatus, InputStream is, int type)
	{
		this.is = is;
		this.type = type;
		output = new ArrayList();
		initialOutput = new ArrayList();
		this.sessionStatus = sessionStatus;
		
	}
	
	public void run()
	{
		 InputStreamReader isr = null;
		 BufferedReader br = null;
		 	try
		 	{
				int lineCount = 0;
				Random rnd = new Random(System.currentTimeMillis());
				/**
				 * Creating buffered readers from
				 * InputStream Object
				 */
				isr = new InputStreamReader(this.is);
				br = new BufferedReader(isr);
				
				/**
				 * Reading Information from
				 * Buffered readers.
				 */
				String line = null;
				Stopwatch timer = new Stopwatch();
				while ( (line = br.readLine()) != null)
				{				
					
					// The timer restarts whenever output is empty, so timing starts from the first
					// line after the list is emptied.
					if( output.size() <= 0 )
					{
						timer.reset();
					}
					if((this.type == STREAM_TYPE_STDERR) && (line.trim().length() > 0))
					{
						LogWriter.log.error("ERROR> " + line);	
						initialOutput.add(line);
						if(line.indexOf(" ")!=-1)
						{
							if(TSMErrorDetector.isError(line.substring(0, line.indexOf(" "))))
							{
									this.sessionStatus.setSessionClosed(true);
									break;
				        	}
					   }
					}
					// During stdout startup, lineCount counts blank lines too and stops at 21.
					// Non-blank lines while the count is 5 to 9 go to initialOutput only. The
					// first non-blank line after that ends startup and is processed normally.
					if (this.first)
					{
						if ( this.type  != STREAM_TYPE_STDERR )
						{
							if ( lineCount <= 20 )
							{
								lineCount++;
							}
							if ( line.trim().length() > 0 )
							{
								// The very first non-blank line is kept unless it is the product
								// banner.
								if ( (!line.equals("IBM Tivoli Storage Manager")) && (this.firstLine) )
								{
									initialOutput.add(line);
									if(line.indexOf(" ")!=-1)
									{
										if(TSMErrorDetector.isError(line.substring(0, line.indexOf(" "))))
										{
												this.sessionStatus.setSessionClosed(true);
												break;
						        		}
					   				}
												    
								}
								if ( this.firstLine )
								{
									this.firstLine = false;
								}
								if ( lineCount > 4 && lineCount <= 9 )
								{
									initialOutput.add(line);
									if(line.indexOf(" ")!=-1)
									{
										if(TSMErrorDetector.isError(line.substring(0, line.indexOf(" "))))
										{
												this.sessionStatus.setSessionClosed(true);
												break;
						        		}
					   				}
									continue;
								}
								else if ( lineCount <= 9 )
								{
									continue;
								}
								else
								{
									first = false;
								}
							}
							else
							{
								continue;
							}
						}
					}
					
					if ( line.trim().length() > 0 )
					{
						// timeUsed never drops below the largest gap seen between non-blank lines
						// until setTimeUsed resets both values. For example, gaps of 40, 10 and 70
						// ms give 40, 40 and 70.
						this.timeUsed = timer.timeInMillis();
						
						if ( this.localTimeUsed > this.timeUsed ) 
						{
							this.timeUsed = this.localTimeUsed;
						}
						else
						{	
							this.localTimeUsed = this.timeUsed;
						}
						// The random suffix makes lastline differ even when the same text repeats,
						// barring a repeated random value.
						this.lastline = line +"|"+rnd.nextInt();;
						timer.reset();
						if(line.indexOf(" ")!=-1)
						{
							// Warning lines still update lastline and the timer but are not added
							// to output.
							if(TSMErrorDetector.isWarning(line.substring(0, line.indexOf(" "))))
							{
		                		continue; 
		                	}
					   }
						// The confirmation prompt is answered with Y on the process's stdin and is
						// not added to output.
						if(line.indexOf("Do you wish to proceed? (Yes (Y)/No (N))")!=-1)
						{	
							this.sessionStatus.getOutputStream().write("Y\n\r");
							this.sessionStatus.getOutputStream().flush();
					   }
					   else
					   {	
							output.add(this.lastline);
						}	
						
						
					}
				}
			} 
		 	catch (IOException ioe)
		 	{
	    	// A read failure ends the thread and leaves output as collected so far.
	    	ioe.printStackTrace();
	    	return;
			}  
			finally
			{
				try
				{
					isr.close();
					br.close();
					isr = null;
					br = null;
				}
				catch ( Exception e )
				{}
		}
	}
	/**
	 * @return Returns the output.
	 */
	public ArrayList getOutput()
	{
		return output;
	}
	/**
	 * @param output The output to set.
	 */
	public void setOutput(ArrayList output)
	{
		this.output = output;
	}

	/**
	 * @return Returns the lastline.
	 */
	public String getLastline()
	{
		return lastline;
	}
	/**
	 * @param lastline The lastline to set.
	 */
	public void setLastline(String lastline)
	{
		this.lastline = lastline;
	}
	/**
	 * @return Returns the initial outputLine.
	 */
	public ArrayList getInitialOutput()
	{
		return this.initialOutput;
	}
	/**
	 * @param initialOutput the initial output to set.
	 */
	public void setInitialOutput(ArrayList initialOutput)
	{
		this.initialOutput = initialOutput;
	}
	public long getTimeUsed()
	{
		return this.timeUsed;
	}

	/**
	 * @param timeUsed The timeUsed to set.
	 */
	public void setTimeUsed(long timeUsed)
	{
		LogWriter.log.debug("Max Time Used --> " + this.localTimeUsed);
		this.timeUsed = timeUsed;
		this.localTimeUsed = timeUsed;
	}

}
