package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>watch_dog</code>" element's inline type.
 */
public interface WatchDogType {

    /**
     * Obtains the additional_fields child element.
     * 
     * @return
     * the value of the <code>com.zalneren.mbs.config.AdditionalFieldsType</code> object
     */
    com.zalneren.mbs.config.AdditionalFieldsType getAdditionalFields();

    /**
     * Sets the value of the additional_fields child element.
     * 
     * @param value
     * allowed object is
     * <code>com.zalneren.mbs.config.AdditionalFieldsType</code> object
     */
    void setAdditionalFields(com.zalneren.mbs.config.AdditionalFieldsType value);

    /**
     * Obtains the current value of the in_activity_time field.
     * 
     * @return the current value of the in_activity_time field.
     */
    int getInActivityTime();

    /**
     * Sets the value of the in_activity_time field.
     * 
     * @param value the value.
     */
    void setInActivityTime(int value);

    /**
     * Obtains the current value of the monitor_port field.
     * 
     * @return the current value of the monitor_port field.
     */
    int getMonitorPort();

    /**
     * Sets the value of the monitor_port field.
     * 
     * @param value the value.
     */
    void setMonitorPort(int value);

    /**
     * Obtains the current value of the in_activity_threshold field.
     * 
     * @return the current value of the in_activity_threshold field.
     */
    int getInActivityThreshold();

    /**
     * Sets the value of the in_activity_threshold field.
     * 
     * @param value the value.
     */
    void setInActivityThreshold(int value);

    /**
     * Obtains the child_thread children element.
     * 
     * @return a live list of child_thread children element.
     */
    java.util.List getChildThread();

    /**
     * Java binding for the "<code>child_thread</code>" element's inline type.
     */
    interface ChildThreadType {

        /**
         * Obtains the current value of the task field.
         * 
         * @return the current value of the task field, or
         * <code>null</code> if not present.
         */
        String getTask();

        /**
         * Sets the value of the task field.
         * 
         * @param value the value, can be <code>null</code>.
         */
        void setTask(String value);

        /**
         * Obtains the current value of the active field.
         * 
         * @return the current value of the active field.
         */
        int getActive();

        /**
         * Sets the value of the active field.
         * 
         * @param value the value.
         */
        void setActive(int value);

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
}
