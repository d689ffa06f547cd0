package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>mail</code>" element's inline type.
 */
public interface MailType {

    /**
     * Obtains the current value of the host field.
     * 
     * @return the current value of the host field, or
     * <code>null</code> if not present.
     */
    String getHost();

    /**
     * Sets the value of the host field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setHost(String value);

    /**
     * Obtains the current value of the schedule field.
     * 
     * @return the current value of the schedule field, or
     * <code>null</code> if not present.
     */
    String getSchedule();

    /**
     * Sets the value of the schedule field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setSchedule(String value);

    /**
     * Obtains the current value of the support_address field.
     * 
     * @return the current value of the support_address field, or
     * <code>null</code> if not present.
     */
    String getSupportAddress();

    /**
     * Sets the value of the support_address field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setSupportAddress(String value);

    /**
     * Obtains the current value of the from_address field.
     * 
     * @return the current value of the from_address field, or
     * <code>null</code> if not present.
     */
    String getFromAddress();

    /**
     * Sets the value of the from_address field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setFromAddress(String value);
}
