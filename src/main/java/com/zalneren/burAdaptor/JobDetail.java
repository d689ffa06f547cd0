/*
 * Carries one job as returned by Driver.getJob and Driver.getJobs, holding identity, type codes,
 * policy and schedule, hosts, storage unit, file paths, tries and timing.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;

public interface JobDetail extends Serializable{

	public long   getJobId();
	public void   setJobId(long lngJobId);

	/**
	 * Job type, state, status, subtype, policy type and schedule type are all bare int codes with
	 * no constants declared here.
	 */
	public int    getJobType();
	public void   setJobType(int iJobType);

	public int    getState();
	public void   setState(int iState);

	public int    getStatus();
	public void   setStatus(int iStatus);

	public String getPolicyName();
	public void   setPolicyName(String strPolicyName);

	public String getScheduleName();
	public void   setScheduleName(String strScheduleName);

	public String getClient();
	public void   setClient(String strClient);

	public String getServer();
	public void   setServer(String strServer);

	public String getStunit();
	public void   setStunit(String strStunit);

	/**
	 * The try count is stored apart from the TryJobDetail array, and nothing here keeps the two
	 * consistent; the same holds for the file-list count and the length of the paths array.
	 */
	public int    getTryCnt();
	public void   setTryCnt(int iTryCnt);

	public String getMasterServer();
	public void   setMasterServer(String strMasterServer);

	public long   getFilelistcount();
	public void   setFilelistcount(long lngFilelistcount);
	
	//Getter Setter for File Paths which containts the Files/Dirs for Backup
	public String[]   getPaths();
	public void   setPaths(String[] astrPaths);
	
	public TryJobDetail[] getTryJobDetails();
	public void setTryJobDetails(TryJobDetail[] aoTryJobDetails);

	/**
	 * Poll time is a Calendar, while the start and end times are Timestamps.
	 */
	public Calendar getPollTime();
	public void setPollTime(Calendar oPollTime);
	
	public Timestamp  getStarted();
	public void setStarted(Timestamp tsStarted);
	
	public int getSubtype();
	public void setSubtype(int iSubtype);
	
	public int getPolicyType() ;
	public void setPolicyType(int iPolicyType);
	
	public int getScheduleType();
	public void setScheduleType(int iScheduleType);
	
	public Timestamp  getEnded();
	public void setEnded(Timestamp tsEnded);
	
	public String getStream();
	public void setStream(String stream);
	
	/**
	 * A parent job id links a job to another job record.
	 */
	public long  getParentJobId();
	public void setParentJobId(long lngParentJobId);
}
