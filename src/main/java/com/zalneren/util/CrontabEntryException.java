package com.zalneren.util;

/**
 * This class represents the Exception class for crontab entry errors.
 *
 */


public class CrontabEntryException extends Exception {

    /**
     * No-message form, so getMessage() returns null.
     */
    public CrontabEntryException() {
        super();
    }

    public CrontabEntryException(String str){
        super(str);
    }

}
