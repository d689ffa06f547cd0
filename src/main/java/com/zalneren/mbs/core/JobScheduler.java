/*
 * Base for classes that ask a job queue service for work. getJobs builds a JobQueueRequest
 * carrying the server group id, this host's name, a key and the requested job type, marshals it to
 * XML through getParamsInXML, posts it to the configured JOBQUEUE URL and passes the reply text to
 * the subclass's getJobFromXML.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.jobQueueRequest.JobQueueRequest;
import com.zalneren.burAdaptor.jobQueueRequest.ObjectFactory;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Stopwatch;
import com.zalneren.util.SystemConfig;
import com.zalneren.util.URLHandle;

import java.io.StringWriter;
import java.net.InetAddress;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

public abstract class JobScheduler {
	/**
	 * Cached for all subclasses; when the lookup fails it stays null, so the next call tries again
	 * and this request carries a null name.
	 */
	private static String localhost = null;
	
	protected Object getJobs(String asJobType) throws Exception{
		if(localhost == null){
			try{
				localhost     = InetAddress.getLocalHost().getHostName();
			} catch(Exception aoExec){
				LogWriter.log.debug("Could not get the Backup Management Server Name!!!");
			}
		}
		
        ObjectFactory objFactory  = new ObjectFactory();
        JobQueueRequest aoJobQueueRequest = objFactory.createJobQueueRequest();
        aoJobQueueRequest.setGroupId(SystemConfig.props.getDataRcvr().getServerGroupId() + "");
        aoJobQueueRequest.setBMSName(localhost);
        aoJobQueueRequest.setKey("JOB_QUEUE_KEY_PLACEHOLDER");
        aoJobQueueRequest.setJobRequest(asJobType);
        
        String asData = (String)URLHandle.post(SystemConfig.props.getDataRcvr().getJOBQUEUE(),
            getParamsInXML(aoJobQueueRequest), false, false, false);
        LogWriter.log.debug("Got the Following data from "+ SystemConfig.props.getDataRcvr().getJOBQUEUE());
        LogWriter.log.debug(asData);
        return getJobFromXML(asData);
	}
	
	/**
	 * Subclasses parse the reply into their own job object, which getJobs returns unchanged.
	 */
	protected abstract Object getJobFromXML(String xmlData);
	
	/**
	 * A marshalling failure is logged rather than thrown, and whatever text was written, possibly
	 * empty, is still returned and posted.
	 */
	private String getParamsInXML(JobQueueRequest aoParams)
    {
        Stopwatch aoStopWatch = new Stopwatch();
        StringWriter result   = new StringWriter();
        try {
            JAXBContext jc      = JAXBContext.newInstance("com.zalneren.burAdaptor.jobQueueRequest");
            Marshaller m        = jc.createMarshaller();
            m.setProperty("jaxb.formatted.output",Boolean.TRUE);
            m.marshal(aoParams, result);
        } catch (Exception aoExec){
            LogWriter.log.error("Unable to generate XML for the RestoreJobs.", aoExec);
        }
        String ret = result.toString();
        try{
            result.close();
        } catch(Exception aoExec){}
        LogWriter.log.debug("Got the data. "+ aoStopWatch.stop());
        result = null;
        return ret.trim();
    }
}
