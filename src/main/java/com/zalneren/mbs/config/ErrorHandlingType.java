package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>error_handling</code>" element's inline type.
 */
public interface ErrorHandlingType {

    /**
     * Obtains the current value of the error_retry_wait_time field.
     * 
     * @return the current value of the error_retry_wait_time field.
     */
    int getErrorRetryWaitTime();

    /**
     * Sets the value of the error_retry_wait_time field.
     * 
     * @param value the value.
     */
    void setErrorRetryWaitTime(int value);

    /**
     * Obtains the current value of the db_error_retry field.
     * 
     * @return the current value of the db_error_retry field.
     */
    int getDbErrorRetry();

    /**
     * Sets the value of the db_error_retry field.
     * 
     * @param value the value.
     */
    void setDbErrorRetry(int value);

    /**
     * Obtains the current value of the error_retry field.
     * 
     * @return the current value of the error_retry field.
     */
    int getErrorRetry();

    /**
     * Sets the value of the error_retry field.
     * 
     * @param value the value.
     */
    void setErrorRetry(int value);
}
