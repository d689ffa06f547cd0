package com.zalneren.util;

import java.util.Timer;

public class TestThreadPool
{
    public static void main(String args[])
    {
        try
        {
            LogWriter.init("C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml");

            //loading configuration file
            SystemConfig.loadProperties("C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/bnrtriggerconfig.xml");

            ThreadPool pool = new  ThreadPool(3,1);//Creating thread pool with 3 threads and 1 minute timeout for a thread
            // Assigns 999,999 tasks of 30 s each; with 3 workers that is about 9,999,990 s of work
            // before completion.
            for( int i=1; i<1000000; i++)
            {
                //assigning jobs to the pool
                pool.assign( new TestWorkerThread() );
            }
            // Blocks until at least one task was assigned and the active count returns to zero.
            pool.complete();

            System.out.println( "All tasks are done." );
            Timer  aoTimer = new Timer(false);
        }catch(Exception aoExec)
        {
        }

    }

}
