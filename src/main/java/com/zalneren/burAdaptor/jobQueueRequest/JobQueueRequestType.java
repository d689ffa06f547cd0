/*
 * Content type of a job queue request: key, request text, group id and BMS name, each a string
 * property.
 */
package com.zalneren.burAdaptor.jobQueueRequest;

public interface JobQueueRequestType {

	public String getKey();
	public void setKey(String key);
	public String getJobRequest();
	public void setJobRequest(String jobRequest);
	public String getGroupId();
	public void setGroupId(String groupId);
	public String getBMSName();
	public void setBMSName(String bMSName);
	
}
