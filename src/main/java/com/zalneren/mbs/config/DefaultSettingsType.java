package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>default_settings</code>" element's inline type.
 */
public interface DefaultSettingsType {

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
     * Obtains the error_handling child element.
     * 
     * @return
     * the value of the <code>com.zalneren.mbs.config.ErrorHandlingType</code> object
     */
    com.zalneren.mbs.config.ErrorHandlingType getErrorHandling();

    /**
     * Sets the value of the error_handling child element.
     * 
     * @param value
     * allowed object is
     * <code>com.zalneren.mbs.config.ErrorHandlingType</code> object
     */
    void setErrorHandling(com.zalneren.mbs.config.ErrorHandlingType value);
}
