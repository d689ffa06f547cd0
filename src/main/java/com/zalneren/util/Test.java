/*
 * Starts a Monitor thread and two Thread1 workers that keep adding entries to the shared static
 * processed Hashtable; main returns while they run.
 */
package com.zalneren.util;

import java.util.Hashtable;

public class Test
{
        public static Hashtable processed = new Hashtable();
        public static void main(String args[])
        {
                Monitor aoMon = new Monitor();

                aoMon.start();
                Thread1 thread1 = new Thread1("Thread1");
                Thread1 thread2 = new Thread1("Thread2");
                thread1.start();
                thread2.start();
        }
}
