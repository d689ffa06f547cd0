/*
 * Endless loop that, about every 50 ms, stores the current time in Test.processed under its id
 * plus a counter.
 */
package com.zalneren.util;

import java.util.Date;
import java.util.GregorianCalendar;

class Thread1 extends Thread
{
        String id=null;
        public Thread1(String asId)
        {
                id= asId;
        }
        public void run()
        {
                int aiCnt = 0;
                while(true)
                {
                        // The key uses the counter before the increment and the printout uses it
                        // after, so the first pass stores "Thread10" but prints "Adding Thread1
                        // 1".
                        Test.processed.put(""+id+aiCnt++,System.currentTimeMillis()+"");
                        System.out.println("Adding "+id +" " +aiCnt);
                        try
                        {
                                sleep(50);
                        }catch(Exception aoExec)
                        {
                        }
                }
        }

            GregorianCalendar aoStartDate=new GregorianCalendar(2004, 6, 1, 12, 0);

            java.util.Date aoDate = aoStartDate.getTime();

}
