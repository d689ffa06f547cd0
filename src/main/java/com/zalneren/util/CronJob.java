package com.zalneren.util;

/**
 *
 * This class defines Crontab Job interface that needs to
 * defined/implemented.
 *
 *
 */


public interface CronJob {

    /**
     * @exception   Exception If any error got.
     */
    public void start() throws Exception ;

    /**
     * @exception   Exception If any error got.
     */
    public void run() throws Exception ;

    /**
     * Unlike start() and run(), stop() declares no checked exception.
     */
    public void stop() ;

    public String getJobStatus();

}
