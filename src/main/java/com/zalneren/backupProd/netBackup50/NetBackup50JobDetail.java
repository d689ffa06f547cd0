/*
 * Reads the comma-separated job listing that CommandExec returns for NetBackup50Driver.BPDBJOBS
 * and turns rows into NetBackup50JobDetail objects. getJobs picks between two pollers. getNewJobs
 * collects rows newer than the last processed id. getOldNewJobs also re-reads still-open jobs and
 * reports the open ids it never met. Both join comma-led continuation lines and hand each whole
 * row to processJobLine. processJobLine walks the fields by position on one CustomStringTokenizer,
 * then hands that same tokenizer to NetBackup50TryJobDetail for the per-try fields before reading
 * the parent id and stream, so those reads must stay in that order.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.util.CommandExec;
import com.zalneren.util.CustomStringTokenizer;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

/**
 * Holds one job row's fields as filled in by processJobLine; the static methods build these
 * objects, and the instance part is plain state with getters and setters.
 */
public class NetBackup50JobDetail implements JobDetail {

    private long    jobId;
    private int     jobType;
    private int     state;
    /**
     * Stays -1 when the fourth field is a null token, because null tokens are skipped without a
     * setter call.
     */
    private int     status              = -1;
    private String  policyName          = null;
    private String  scheduleName        = null;
    private String  client              = null;
    private String  server              = null;
    private Timestamp started           = null;
    private Timestamp ended               = null;
    private String  stunit              = null;
    private int     subtype;
    private int     policyType;
    private int     scheduleType;
    private String  masterServer        = null;
    private long    filelistcount;
    /**
     * Holds the non-null path tokens in listing order; after processJobLine its length equals the
     * reduced filelistcount.
     */
    private String  paths[]           = null;
    private int     tryCnt;
    /**
     * Filled from NetBackup50TryJobDetail.getTryJobDetails with tryCnt entries read from the same
     * tokenizer as the job fields.
     */
    private TryJobDetail tryJobDetails[]  = null;
    /**
     * Set to the moment processJobLine started on the row, before any field is parsed.
     */
    private Calendar pollTime           = null;
    /**
     * Holds the twelfth token after the parent id, or "0" when that token is not an integer.
     */
    private String  stream              =   null;
    /**
     * Stays 0 when the parent token is missing, blank or not a number.
     */
    private long    parentJobId; 

    /**
     * Path of the jobid file under the driver's directory whose modification time
     * getJobFileModifiedTime reports.
     */
    private final static String BACKUP_SW_JOBS =  NetBackup50Driver.BACKUP_SW_JOBS + NetBackup50Driver.separator + "jobid";

    /**
     * This method returns the job detail for the passed argument jobId
     * by looping through the list of Jobs in bpdbjobs -all_columns output
     * and matching the jobId with the each of the jobs in the bpdbjobs list
     * 
     * @param	long jobId	- For which the job details(Object) has to be retreived  
     * 
     * @return 	JobDetail	- Object containing job details is returned to the caller
     * 
     */
	public static JobDetail getJob(long jobId) {
		// Stays null when no row carries the id or processJobLine fails; a row whose leading text
		// is not a number throws, and the catch also leaves null to return.
		JobDetail 		jobDetail		= null;
		BufferedReader 	aoReader		= null; 
		CommandExec 	aoExec			= null;
		
		try{
			aoExec = new CommandExec();
			aoReader = aoExec.getBufferedReader(NetBackup50Driver.BPDBJOBS);
			
			String asLine = null;
			while((asLine = aoReader.readLine()) != null) {
				// Rows are matched on the id before the first comma. A line with no id before a
				// comma is skipped.
				if(asLine.indexOf(",") <= 0) continue;
				if(jobId != Long.parseLong(asLine.substring(0, asLine.indexOf(",")))) continue;
				
				LogWriter.log.debug(asLine);
				
				if(asLine.indexOf(",") != -1) {
					// Only the single physical line is parsed here; comma-led continuation lines
					// are never joined, since a line starting with a comma is skipped by the check
					// above.
					jobDetail = processJobLine(asLine);
				}else {
					jobDetail = null;
				}
				// The first row with a matching id ends the scan, so later duplicates are ignored.
				break;
			}
		}catch(Exception aoExc) {
			LogWriter.log.error("Caught an Exception while processing Job Line." , aoExc);
		}finally {
			// Closing in finally releases the reader and the command even when parsing threw; a
			// close failure is logged and not rethrown.
			try {
				if(aoReader != null)
					aoReader.close();
				if(aoExec != null)
					aoExec.close();
			}catch(Exception aoEx) {
				LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec." ,aoEx);
			}
		}
		LogWriter.log.info("Exit.");
		return jobDetail;
	}

	
    /**
     * This method is used to obtain the jobs from bpdbjobs's O/p i.e job list
	 * 
	 * @param  long lastJobProcessed - The JobId of the last processed job in the previous poll
	 * 	
	 * @param  long listOfOpenJobs[] - The JobId's which are still open i.e not finished
	 * 
     * @return Vector - Containing all the Job details
     */
	public static Vector getJobs(long lastJobProcessed, long listOfOpenJobs[]) {
        // A null array means nothing is pending, so only newer rows are wanted; any non-null
        // array, even an empty one, goes to getOldNewJobs.
        Vector allJobs = null;
        if(listOfOpenJobs == null) {
            allJobs = NetBackup50JobDetail.getNewJobs(lastJobProcessed);        
        }
        else {
            allJobs = NetBackup50JobDetail.getOldNewJobs(lastJobProcessed, listOfOpenJobs );        
        }        

        return allJobs;
	}
	
	
	/**
	 * This method is invoked when there is no open jobs, i.e all the jobs are processed in the previous poll.
	 * It just loop's on bpdbjobs all_columns and retrieve jobs that are greater that lastJobId
	 * 
	 * @param long lastJobId
	 * 
	 * @return Vector - List of jobs(Object'S)
	 */
	private static Vector getNewJobs(long lastJobId) {
		LogWriter.log.info("Enter.");
		
		// Holds JobDetail objects followed by one empty String, which is appended after the
		// finally block even when reading failed part way.
		Vector allJobs 		= new Vector();
        BufferedReader aoReader		= null;
        CommandExec    aoExec		= null;
		
		try{

			aoExec = new CommandExec();
			aoReader = aoExec.getBufferedReader(NetBackup50Driver.BPDBJOBS);
			JobDetail jobDetail		= null;
			
			String asLine           = null;
			// Collects a row plus its continuation lines; it is reset once the joined row has been
			// used.
			StringBuffer aoLineBuf    = new StringBuffer();
			String asTmpLine			= null;
			// True when asLine already holds the line the inner loop read ahead, so the outer loop
			// must not call readLine again and lose it.
			boolean gotLine			= false;
			
			while(gotLine || (asLine = aoReader.readLine()) != null) {
				// A comma-led line reaching this point has no row before it to join onto, so it is
				// dropped.
				if( asLine.trim().length() > 1 && asLine.substring(0,1).equals(",") ) continue;
				
                aoLineBuf.append(asLine);

				// Reads ahead until a line that does not start with a comma; that line stays in
				// asTmpLine to begin the next row. Example: "5,1,..." then ",more" then "4,1,..."
				// gives the row "5,1,...,more", and the line for job 4 is kept for the next pass.
				while( (asTmpLine = aoReader.readLine()) != null ) {
				    if( asTmpLine.trim().length() > 1 && asTmpLine.substring(0,1).equals(",") ) {
				        aoLineBuf.append(asTmpLine);
				    }else {
				        break;
				    }
				}

				asLine = aoLineBuf.toString();
				// Joined text without any comma is not a job row; it is discarded and the
				// read-ahead line, if any, becomes the next row.
				if(asLine.indexOf(",") == -1) {
					aoLineBuf = new StringBuffer();
					asLine = asTmpLine;
					gotLine = asTmpLine != null;
					continue;
				}

                LogWriter.log.debug(asLine);

                // The scan stops at the first row whose id is not above lastJobId, so the listing
                // is read as newest first. With lastJobId 100, rows 103, 102 and 101 are parsed,
                // and row 100 ends the loop.
                if(lastJobId < Long.parseLong(asLine.substring(0, asLine.indexOf(",")))) {
                    aoLineBuf = new StringBuffer();
                    jobDetail = NetBackup50JobDetail.processJobLine(asLine);

                    // processJobLine returns null on any parse failure, and such rows are left out
                    // of the result.
                    if(jobDetail != null) {
                        allJobs.addElement(jobDetail);
                    }
                }else {
                    break;
                }

				// Hands the read-ahead line to the next pass; at end of input asTmpLine is null,
				// so gotLine stays false and the next readLine returns null, ending the loop.
				gotLine = false;
				if( asTmpLine != null ) {
					asLine = asTmpLine;
					gotLine = true;
				}
			}

		}catch(Exception aoExc) {
			LogWriter.log.error("Caught an Exception while processing Job Line." , aoExc);
		}finally {
			try {
				if(aoReader != null)
					aoReader.close();
				if(aoExec != null)
					aoExec.close();
			}catch(Exception aoEx) {
				LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec." ,aoEx);
			}
		}

		// The trailing empty String carries no job; it matches the marker getOldNewJobs appends
		// when every open job was seen.
		allJobs.addElement("");
		LogWriter.log.info("Exit.");
		return allJobs;
	}
	
    
	/**
	 * This method is invoked when there is open jobs i.e those jobs whose status is NOT Done and NOT Exit
	 * for which, bpdbjobs -all_columns is looped in and matched against the list of jobs and retrieved 
	 * if found otherwise jobs beyond the lastJobId are retrieved
	 * 
	 * @param long lastJobId
	 * @param long listOfOpenJobs[]
	 * 
	 * @return Vector Containing the job details object's.
	 */
	private static Vector getOldNewJobs(long lastJobId, long listOfOpenJobs[]) {
	    LogWriter.log.info("Enter.");
	    
        Vector allJobs          = new Vector();
        // Records each open id met in the listing; aiCnt counts the filled slots.
        long jobsFound[]        = new long[listOfOpenJobs.length];
        BufferedReader aoReader		= null;
        CommandExec    aoExec		= null;
        
        try{
            aoExec = new CommandExec();
            aoReader = aoExec.getBufferedReader(NetBackup50Driver.BPDBJOBS);
            JobDetail jobDetail     = null;
            
            String asLine           = null;
            boolean jobExists       = false;
            int aiCnt             = 0;
            long currentJobId       = 0;
            StringBuffer aoLineBuf    = new StringBuffer();
            String asTmpLine			= null;
            boolean gotLine			= false;
            
            while(gotLine || (asLine = aoReader.readLine()) != null) {
                if( asLine.trim().length() > 1 && asLine.substring(0,1).equals(",") ) continue;

                aoLineBuf.append(asLine);
                
                while( (asTmpLine = aoReader.readLine()) != null ) {
                    if( asTmpLine.trim().length() > 1 && asTmpLine.substring(0,1).equals(",") ) {
                        aoLineBuf.append(asTmpLine);
                    }else {
                        break;
                    }
                }

                asLine = aoLineBuf.toString();
                if(asLine.indexOf(",") == -1) {
                    aoLineBuf = new StringBuffer();
                    asLine = asTmpLine;
                    gotLine = asTmpLine != null;
                    continue;
                }

                LogWriter.log.debug(asLine);

                // The buffer is reset before parsing because every joined row with a comma is
                // consumed in this pass.
                aoLineBuf = new StringBuffer();
                currentJobId = Long.parseLong(asLine.substring(0, asLine.indexOf(",")));

                // Reads the last open id, so an empty listOfOpenJobs throws here and the catch
                // appends the empty marker with no jobs.
                LogWriter.log.debug(listOfOpenJobs[listOfOpenJobs.length-1] + " "+currentJobId+ " " + lastJobId);


                jobExists = NetBackup50JobDetail.checkJobExists(listOfOpenJobs,currentJobId );

                // A row is skipped only when it is at or below lastJobId and also not open. Open
                // rows are refreshed whatever their id, and newer rows are added. With lastJobId
                // 100 and open {97, 95}: 101 is added, 100 and 98 are skipped, and 97 is added and
                // recorded.
                if(lastJobId >= currentJobId && !jobExists) {
                }else {

                    if(jobExists) {
                        // An open id is counted as found even if processJobLine then returns null
                        // for its row.
                        jobsFound[aiCnt++] = currentJobId ;                                
                    }
                    jobDetail = NetBackup50JobDetail.processJobLine(asLine);

                    if(jobDetail != null) {
                        allJobs.addElement(jobDetail);
                    }
                }

                // Scanning ends right after the row of the last open id, so that element bounds
                // how far back the listing is read; if it never appears, the whole listing is
                // read.
                if(listOfOpenJobs[listOfOpenJobs.length - 1] == currentJobId) break;
                else {
                    gotLine = false;
                    if( asTmpLine != null ) {
                        asLine = asTmpLine;
                        gotLine = true;
                    }
                }

            }

            // aiCnt counts matches, not distinct ids. When it equals the open count, the marker is
            // empty; otherwise the marker lists each missing id followed by "|". For example, open
            // {97, 95} with only 97 seen gives "95|".
            if(aiCnt == listOfOpenJobs.length ) {
                allJobs.addElement("");
            } else {
                StringBuffer aoJobsNotFound = new StringBuffer();
                int aiOpenSize            = listOfOpenJobs.length;
                boolean found               = false;
                
                for(int aiJo=0; aiJo < aiOpenSize; aiJo++) {
                    	found = false;
                        for(int aiNo=0; aiNo < aiCnt; aiNo++) {
                            if(listOfOpenJobs[aiJo] == jobsFound[aiNo]) {
                                found = true;
                            
                            }
                        }
                        if(!found) {
                            aoJobsNotFound.append(listOfOpenJobs[aiJo]);
                            aoJobsNotFound.append("|");
                        }
                }
                
                LogWriter.log.info("Going to by-pass Jobs --> " + aoJobsNotFound);
                allJobs.addElement(aoJobsNotFound.toString());
            }

        }catch(Exception aoExc) {
            // On any failure the empty marker follows whatever jobs were already collected, so the
            // Vector still ends with a String.
            allJobs.addElement("");
            LogWriter.log.error("Caught an Exception while processing Job Line." , aoExc);
        }finally {
            try {
                if(aoReader != null)
                    aoReader.close();
                if(aoExec != null)
                    aoExec.close();
            }catch(Exception aoEx) {
                LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec." ,aoEx);
            }
        }
        LogWriter.log.info("Exit.");
        return  allJobs;
	}
	
    /**
     * This method is used to generate the actual JobDetails object by using the details 
     * present in the asLine passed as an argument to this method
     * 
     * @param String asLine - The line retrieved from the bpdbjobs's o/p regarding the job
     * 
     * @return JobDetail - returns the JobDetail Object containing the job details
     *  
     */
    public static JobDetail processJobLine(String asLine) {
        
        // Field position of the current token; it is pulled back whenever a token belongs to the
        // field before it.
        int tokenCnt        = 0;
      	// Counts null path tokens, which still occupy positions but are taken off filelistcount.
      	int decFileCnt		= 0;

        NetBackup50JobDetail jobDetail 	= new NetBackup50JobDetail();

        try{
            jobDetail.setPollTime(Calendar.getInstance());

            CustomStringTokenizer aoStrTok 	= new CustomStringTokenizer(asLine, ",");
            String token                  	= null;
            String asTmpArray[]           	= null;
            boolean doneCollectingStUnits   = false;

            while(aoStrTok.hasMoreElements()){
                token = aoStrTok.nextToken();
                tokenCnt++;

                // A null token has already advanced tokenCnt, so its field position is kept even
                // though nothing is stored.
                if(token == null)
                    continue;

                // After the storage unit is set at field 12, tokens that do not parse as an int
                // are joined onto it with a comma and not counted, until an integer arrives as
                // field 13. For example, tokens "su1", "part2", "2" give stunit "su1,part2" and a
                // try count of 2.
                if(tokenCnt > 12 && jobDetail.getStunit() != null && !doneCollectingStUnits) {
                    try {
                        new Integer(token);
                        doneCollectingStUnits = true;
                    }catch(Exception aoExec) {
                        tokenCnt--;
                        jobDetail.setStunit(jobDetail.getStunit() + "," + token.trim());
                        continue;
                    }
                }
                // Fields 1 to 32 are read by position; field 32 also consumes the whole path list
                // itself, so positions beyond it are handled by the else branch.
                if( tokenCnt <= 32 ) {
                    switch(tokenCnt) {
                        case 1:
                            jobDetail.setJobId(Long.parseLong(token));
                            break;
                        case 2:
                            jobDetail.setJobType(Integer.parseInt(token));
                            break;
                        case 3:
                            jobDetail.setState(Integer.parseInt(token));
                            break;
                        case 4:
                            jobDetail.setStatus(Integer.parseInt(token));
                            break;
                        case 5:
                            jobDetail.setPolicyName(token);
                            break;
                        case 6:
                            jobDetail.setScheduleName(token);
                            break;
                        case 7:
                            jobDetail.setClient(token);
                            break;
                        case 8:
                            jobDetail.setServer(token);
                            break;
                        // Fields 9 and 11 are seconds multiplied by 1000 into milliseconds, so 60
                        // becomes 60000; "0000000000" leaves the time null.
                        case 9:
                            if(!token.equals("0000000000"))
                                jobDetail.setStarted(new Timestamp(Long.parseLong(token) * 1000));
                            break;
                        case 11:
                            if(!token.equals("0000000000"))
                                jobDetail.setEnded(new Timestamp(Long.parseLong(token) * 1000));
                            break;
                        case 12:
                            // Text from the first backslash onward is cut off; setStunit runs for
                            // every field 12, whether or not a cut happened.
                            if(token != null && token.indexOf("\\") != -1)
                                token = token.substring(0, token.indexOf("\\")).trim();
                                jobDetail.setStunit(token);
                            break;
                        case 13:
                            // This try count is replaced later by the count that follows the path
                            // list.
                            jobDetail.setTryCnt(Integer.parseInt(token));
                            break;
                        case 18:
                            // A non-numeric field 18 is not counted, so the next token is tried as
                            // field 18 again; field 21 does the same for subtype.
                            try { Integer.parseInt(token); }catch(NumberFormatException e) { tokenCnt--; }
                            break;
                        case 21:
                            try {
                                jobDetail.setSubtype(Integer.parseInt(token));
                            }catch(NumberFormatException e) {
                                tokenCnt--;
                            }
                            break;
                        case 22:
                            jobDetail.setPolicyType(Integer.parseInt(token));
                            break;
                        case 23:
                            jobDetail.setScheduleType(Integer.parseInt(token));
                            break;
                        case 26:
                            jobDetail.setMasterServer(token);
                            break;
                        case 32: //32 b4 file count
                            // Field 32 gives the number of paths; that many tokens follow and are
                            // read here directly, each advancing tokenCnt.
                            jobDetail.setFilelistcount(Integer.parseInt(token));
                            asTmpArray = new String[(int)jobDetail.getFilelistcount()];
                            for (int aiNo = 0; aiNo < jobDetail.getFilelistcount(); aiNo++) {
                                tokenCnt++;
                                asTmpArray[aiNo] = aoStrTok.nextToken();
                                // A null path token is counted in decFileCnt and left null, to be
                                // dropped when paths is built.
                                if(asTmpArray[aiNo] == null) {
                                  decFileCnt++;
                                }
                                else if(	asTmpArray[aiNo].length() > 1 &&
                                          	asTmpArray[aiNo].substring(	asTmpArray[aiNo].length() - 1,
                                                                        	asTmpArray[aiNo].length()
                                                                        ).equals("\\") &&
                                           	! asTmpArray[aiNo].substring(	asTmpArray[aiNo].length() - 2 ,
                                                                            asTmpArray[aiNo].length()
                                                                       	).equals("\\\\")
                                           ) {

                                    // A path ending in one backslash but not two is taken as split
                                    // at a comma. The backslash is dropped and the next token is
                                    // joined with a comma, repeating while the result still ends
                                    // that way. For example, "C:\dir\" and "x" become "C:\dir,x".
                                    // Joined tokens do not advance tokenCnt.
                                    while(	asTmpArray[aiNo].substring(
                                                            	asTmpArray[aiNo].length() - 1,
                                                            	asTmpArray[aiNo].length()).equals("\\")
                                            			&&
                                            	! asTmpArray[aiNo].substring(
                                                            	asTmpArray[aiNo].length() - 2,
                                                            	asTmpArray[aiNo].length()
                                                        	).equals("\\\\")
                                        ) {
                                        asTmpArray[aiNo] = asTmpArray[aiNo].substring(0, asTmpArray[aiNo].length()-1);
                                        asTmpArray[aiNo] = asTmpArray[aiNo] + "," +  aoStrTok.nextToken();
                                    }
                                }
                            }
                            // Null path tokens are taken off the count. The non-null entries of
                            // the read-ahead array are copied into paths in order.
                            jobDetail.setFilelistcount(jobDetail.getFilelistcount() - decFileCnt);
                            jobDetail.paths = new String[(int)jobDetail.getFilelistcount()];
                            int aiPath = 0;
                            for(int aiNo = 0; aiNo < asTmpArray.length; aiNo++) {
                                if(asTmpArray[aiNo] != null)
                                    jobDetail.paths[aiPath++] = asTmpArray[aiNo];
                                asTmpArray[aiNo] = null;
                            }
                            asTmpArray = null;
                            break;
                        default:
                        	//nothing
                    }
                }else {
                    // The try count sits right after the paths, at position 33 plus the original
                    // path count; adding decFileCnt back undoes the reduction. With three path
                    // tokens, one of them null, filelistcount is 2 and decFileCnt is 1, so token
                    // 36 is the try count. The break leaves the rest in aoStrTok.
                    if(tokenCnt == jobDetail.getFilelistcount() + decFileCnt + 33 ) {
                        jobDetail.setTryCnt(Integer.parseInt(token));
                      	break;
                    }
                }
            }

            // The same tokenizer, now positioned after the try count, is handed on, so the try
            // fields are consumed before the parent id and stream below.
            jobDetail.setTryJobDetails(NetBackup50TryJobDetail.getTryJobDetails(jobDetail.getTryCnt(), aoStrTok));

            //The Problem of Try Start Time Being Before Job Start Time!!!
            NetBackup50TryJobDetail aoTry = null;
            // Adjusts only when tries and a job start both exist. An earlier try start moves the
            // job start back, a finish-writing time before start-writing is cleared, and a missing
            // try start takes the job start.
            if(jobDetail.getTryJobDetails() != null && jobDetail.getStarted() != null) {
            	for(int aiNo=0,aiSize=jobDetail.getTryJobDetails().length; aiNo < aiSize; aiNo++ ) {
            		aoTry = (NetBackup50TryJobDetail)jobDetail.getTryJobDetails()[aiNo];
            		if( aoTry.getTryStartTime() != null ) {
            			// Timestamp.valueOf needs "yyyy-mm-dd hh:mm:ss[.f]" text, so try times are
            			// held as strings in that form. Each later try is compared with the job
            			// start as already moved.
            			if(Timestamp.valueOf(aoTry.getTryStartTime()).before(jobDetail.getStarted())) {
            				jobDetail.setStarted(Timestamp.valueOf(aoTry.getTryStartTime()));
            				LogWriter.log.warn("WARN: Try Job Start Time BEFORE Job Start Time. Setting Job Start Time to Try Start Time");
            			}
            		}
            		if(aoTry.getTryFinishWritingTime() != null && aoTry.getTryStartWritingTime() != null) {
            			if(Timestamp.valueOf(aoTry.getTryFinishWritingTime()).before(Timestamp.valueOf(aoTry.getTryStartWritingTime()))) {
            				LogWriter.log.debug("WARN: Try Job Finish Writing Time BEFORE Try Job Start Writing Time!!!");
            				aoTry.setTryFinishWritingTime(null);
            			}
            		}
            		if( aoTry != null && aoTry.getTryStartTime() == null ) {
            			// Timestamp.toString yields the same form, so the copied start parses
            			// again through valueOf.
            			aoTry.setTryStartTime(jobDetail.getStarted().toString());
            			LogWriter.log.warn("WARN: Try Job Start Time NULL. Setting to Job Start Time");
            		}
            	}
            }

            String parentJobId = null;
            try {
                // The first token after the tries is the parent id; any failure is swallowed and
                // leaves 0.
                parentJobId = aoStrTok.nextToken();
                if(parentJobId != null && parentJobId.trim().length() > 0)
                    jobDetail.setParentJobId(Long.parseLong(parentJobId));
            }catch(Exception aoE) {

            }
            
            parentJobId = null;
            int numcnt = 0;
            String asStream = null;
            
            try {
                // The stream is the twelfth token after the parent id. If fewer than twelve
                // remain, asStream keeps the last token read unchecked, or null if none was left.
                while( aoStrTok.hasMoreElements() ) {
                    asStream = aoStrTok.nextToken();
                    numcnt++;
                    if(numcnt == 12) {
                        try {
                            Integer.parseInt(asStream);
                        }catch(Exception aoExec) {
                            asStream = "0";
                        }
                        break;
                    }
                }
            }catch(Exception aoExec) {
                asStream = "0";
            }
            jobDetail.setStream(asStream);

            aoStrTok = null;

        }catch(Exception aoExe) {
            LogWriter.log.error("Error Processing line --> " + asLine);
            LogWriter.log.error("Caught an Exception while processing Job Line." , aoExe);
            return null;
        }
        return jobDetail;
    }
    
    
	/**
	 * Returns the jobid file's modification time in milliseconds, or -1. File.lastModified gives 0
	 * for a missing file, and that case is also mapped to -1.
	 */
	public static long getJobFileModifiedTime() {
	    long    modTime         = -1;

	    try {
	        modTime =  new File(BACKUP_SW_JOBS).lastModified();
        
	    }catch(Exception aoExec) {
	        LogWriter.log.warn(NetBackup50Driver.BACKUP_SW_JOBS + NetBackup50Driver.separator + "jobid Does not exist!!!");
    		return -1;
    	}

    	if( modTime == 0 ) {
	        LogWriter.log.warn(NetBackup50Driver.BACKUP_SW_JOBS + NetBackup50Driver.separator + "jobid Does not exist!!!");
    		return -1;
    	}

    	return modTime;
	}
	
	

    /**
     * Linear search that returns true as soon as the id is present in the array.
     */
    private static boolean checkJobExists(long listOfOpenJobs[], long jobId) {
        for(int aiNo=0; aiNo < listOfOpenJobs.length; aiNo++) {
            if(listOfOpenJobs[aiNo] == jobId) {
                return true;
            }
        }
        return false;
    }
        

    public long getJobId() { return jobId; }
    public void setJobId(long jobId) { this.jobId = jobId; }
    
    public int getJobType() { return jobType; }
    public void setJobType(int jobType) { this.jobType = jobType; }
    
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public String getPolicyName(){ return policyName; }
    public void setPolicyName(String policyName){ this.policyName = policyName; }
    
    public String getScheduleName() { return scheduleName; }
    public void setScheduleName(String scheduleName) { this.scheduleName = scheduleName; }
    
    public String getClient() { return client; }
    public void setClient(String client) { this.client = client; }
    
    public String getServer() { return server; }
    public void setServer(String server) { this.server = server; }
    
    public String getStunit() { return stunit; }
    public void setStunit(String stunit) { this.stunit = stunit; }
    
    public int getTryCnt() { return tryCnt; }
    public void setTryCnt(int tryCnt) { this.tryCnt = tryCnt; }
    
    public String getMasterServer() { return masterServer; }
    public void setMasterServer(String masterServer) { this.masterServer = masterServer; }
    
    public long getFilelistcount() { return filelistcount; }
    public void setFilelistcount(long filelistcount) { this.filelistcount = filelistcount; }
    
    public String[] getPaths() { return paths; }
    public void setPaths(String[] paths) { this.paths = paths; }

    public TryJobDetail[] getTryJobDetails() { return tryJobDetails; }
    public void setTryJobDetails(TryJobDetail[] tryJobDetails) { this.tryJobDetails = tryJobDetails; }

    public Calendar getPollTime() { return pollTime; }
    public void setPollTime(Calendar timezone) { pollTime = timezone; }
    
    public Timestamp getStarted() { return started; }
    public void setStarted(Timestamp started) { this.started = started; }
    
    public int getSubtype() { return subtype; }
    public void setSubtype(int subtype) { this.subtype = subtype; }
    
    public int getPolicyType() { return policyType; }
    public void setPolicyType(int policyType) { this.policyType = policyType; }
    
    public int getScheduleType() { return scheduleType; }
    public void setScheduleType(int scheduleType) { this.scheduleType = scheduleType; }
    
    public Timestamp getEnded() { return ended; }
    public void setEnded(Timestamp ended) { this.ended = ended; }
    
    public String getStream() { return stream; }
    public void setStream(String stream) { this.stream = stream; }

	public long getParentJobId() { return parentJobId; }
	public void setParentJobId(long parentJobId) { this.parentJobId = parentJobId; }
    
    
    /**
     * Lists fields one per line, then each path and each try. It indexes paths up to filelistcount
     * and reads tryJobDetails.length, so pollTime and tryJobDetails must be non-null and paths at
     * least filelistcount long, as processJobLine leaves them.
     */
    public String toString() { 
        String asNewLine 		= "\n";
        StringBuffer aoStrBuf 	= new StringBuffer();
        
        aoStrBuf.append("jobId: ");
        aoStrBuf.append(jobId);
        aoStrBuf.append(asNewLine);
        
        aoStrBuf.append("pollTime: ");
        aoStrBuf.append(pollTime.getTime());
        aoStrBuf.append(asNewLine);
 
        aoStrBuf.append("jobType: ");
        aoStrBuf.append(jobType);
        aoStrBuf.append(asNewLine);
 
        aoStrBuf.append("state: ");
        aoStrBuf.append(state);
        aoStrBuf.append(asNewLine);
 
        aoStrBuf.append("status: ");
        aoStrBuf.append(status);
        aoStrBuf.append(asNewLine);
 
        aoStrBuf.append("policyName: ");
        aoStrBuf.append(policyName);
        aoStrBuf.append(asNewLine);
 
        aoStrBuf.append("scheduleName: ");
        aoStrBuf.append(scheduleName);
        aoStrBuf.append(asNewLine);
         
        aoStrBuf.append("client: ");
        aoStrBuf.append(client);
        aoStrBuf.append(asNewLine);
 
        aoStrBuf.append("server: ");
        aoStrBuf.append(server);
        aoStrBuf.append(asNewLine);
 
        aoStrBuf.append("stunit: ");
        aoStrBuf.append(stunit);
        aoStrBuf.append(asNewLine);
        
        aoStrBuf.append("masterServer: ");
        aoStrBuf.append(masterServer);
        aoStrBuf.append(asNewLine);

        aoStrBuf.append("started: ");
        aoStrBuf.append(started);
        aoStrBuf.append(asNewLine);
        
        aoStrBuf.append("ended: ");
        aoStrBuf.append(ended);
        aoStrBuf.append(asNewLine);

        aoStrBuf.append("subtype: ");
        aoStrBuf.append(subtype);
        aoStrBuf.append(asNewLine);
         
        aoStrBuf.append("tryCnt: ");
        aoStrBuf.append(tryCnt);
        aoStrBuf.append(asNewLine);

        aoStrBuf.append("filelistcount: ");
        aoStrBuf.append(filelistcount);
        aoStrBuf.append(asNewLine);
        
        aoStrBuf.append("streams: ");
        aoStrBuf.append(stream);
        aoStrBuf.append(asNewLine);

        aoStrBuf.append("parentJobId: ");
        aoStrBuf.append(parentJobId);
        aoStrBuf.append(asNewLine);

        
        for(int aiNo=0;aiNo < filelistcount; aiNo++) {
            aoStrBuf.append("   path: ");
            aoStrBuf.append(paths[aiNo]);
            aoStrBuf.append(asNewLine);
        }
         
        for(int aiNo=0; aiNo < tryJobDetails.length; aiNo++) {
            aoStrBuf.append(tryJobDetails[aiNo]);
            aoStrBuf.append(asNewLine);
        }
 
        return aoStrBuf.toString();
    }
 
	/**
	 * Replays a saved listing from the file in args[1], with args[0] parsed as DriverManager.OS.
	 * It joins rows as the pollers do and parses each one. For state 3 jobs it logs timing
	 * anomalies, path count mismatches and try counts above 20, and at the end it logs the total
	 * elapsed time.
	 */
	public static void main(String args[]) {
	    try{
            DriverManager.OS = Integer.parseInt(args[0]);
            LogWriter.init("C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml");
   
            long startTime = System.currentTimeMillis();
            BufferedReader origin = null;
            File f = new File(args[1]);
            origin = new BufferedReader(new FileReader(f));

            String asLine 			= null;
            JobDetail job 			= null;
            TryJobDetail tryjob 	= null;
            int aiSize=0;

            String asTmpLine= null;
            boolean gotLine = false;
            while(gotLine || (asLine = origin.readLine()) != null) {
                if( asLine.trim().length() > 1 && asLine.substring(0,1).equals(",") ) continue;
                

				while( (asTmpLine = origin.readLine()) != null ) {
				    if( asTmpLine.trim().length() > 1 && asTmpLine.substring(0,1).equals(",") ) {
				        // Continuation lines are joined by string concatenation onto asLine
				        // instead of a buffer.
				        asLine = asLine + asTmpLine;
				    }else {
				        break;
				    }
				}

                LogWriter.log.debug(asLine);
                // A row without commas is skipped; with gotLine false, the next row comes straight
                // from the reader.
                if(asLine.indexOf(",") == -1) { 
                    gotLine = false;
                    continue;
                }

                job = NetBackup50JobDetail.processJobLine(asLine);
                
                LogWriter.log.debug(job);
                if(job == null) 
                    LogWriter.log.debug("INFO: Job is NULL!!!");
                
                if(job != null && job.getState() == 3) {
                    if(job.getTryCnt() > 20) 
                        LogWriter.log.debug("INFO: The Stream count is > 20!!!");

                    if(job.getEnded() != null && job.getStarted() != null && job.getEnded().before(job.getStarted())) 
                        LogWriter.log.debug("INFO: The Job End Time is Before Job Start Time!!!");

                    if(job.getEnded() != null && job.getStarted() == null ) 
                        LogWriter.log.debug("INFO: Try Job End Time is NOT NULL but Try Job Start Time NULL!!!");
                    
                    // getPaths and getTryJobDetails are dereferenced directly; a null there throws
                    // and ends the whole run through the outer catch.
                    if( job.getFilelistcount() != job.getPaths().length ) 
                        LogWriter.log.debug("INFO: File List Count NOT SAME AS File Array Length!!!");

                    aiSize = job.getTryJobDetails().length;
                    for(int aiNo=0; aiNo < aiSize; aiNo++) {
                        tryjob =  job.getTryJobDetails()[aiNo];
                        if(tryjob == null) {
                            LogWriter.log.debug("INFO: Job Try is NULL!!!");
                            continue;
                        }

                        if(tryjob.getTryStartTime() != null && job.getStarted() != null && 
                           	Timestamp.valueOf(tryjob.getTryStartTime()).before(job.getStarted())) 
                            LogWriter.log.debug("INFO: Try Job Start Time BEFORE Job Start Time!!!");

                        if(tryjob.getTryStartWritingTime() != null && job.getStarted() != null && 
                           	Timestamp.valueOf(tryjob.getTryStartWritingTime()).before(job.getStarted())) 
                           	LogWriter.log.debug("INFO: Try Job Start Writing Time BEFORE Job Start Time!!!");

                        if(tryjob.getTryFinishWritingTime() != null && job.getStarted() != null && 
                           	Timestamp.valueOf(tryjob.getTryFinishWritingTime()).before(job.getStarted())) 
                           	LogWriter.log.debug("INFO: Try Job Finish Writing Time BEFORE Job Start Time!!!");

			        	if(	tryjob.getTryFinishWritingTime() != null && tryjob.getTryStartWritingTime() != null && 
			        			Timestamp.valueOf(tryjob.getTryFinishWritingTime()).before(Timestamp.valueOf(tryjob.getTryStartWritingTime())) ) 
			            	LogWriter.log.debug("INFO: Try Job Finish Writing Time BEFORE Try Job Start Writing Time!!!");

			        	if(	tryjob.getTryFinishWritingTime() != null && tryjob.getTryStartWritingTime() == null ) 
			            	LogWriter.log.debug("INFO: Try Job Finish Writing Time is NOT NULL but Try Job Start Writing Time NULL!!!");
                    }
                }
                // Passes the read-ahead line to the next pass, as in getNewJobs.
                gotLine = false;
                if( asTmpLine != null ) {
                	asLine = asTmpLine;
                    gotLine = true;
                }
            }
            origin.close();
            LogWriter.log.debug("Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime) + "ms"); 
	    }catch(Exception aoExec) {
            // Any failure, including missing arguments or an unreadable file, ends the run and
            // prints the stack trace.
            aoExec.printStackTrace();
        }
    }
}
