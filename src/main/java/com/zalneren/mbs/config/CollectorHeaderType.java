package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>collector_header</code>" element's inline type.
 */
public interface CollectorHeaderType {

    /**
     * Obtains the current value of the vendor_id field.
     * 
     * @return the current value of the vendor_id field.
     */
    int getVendorId();

    /**
     * Sets the value of the vendor_id field.
     * 
     * @param value the value.
     */
    void setVendorId(int value);

    /**
     * Obtains the current value of the admin_port field.
     * 
     * @return the current value of the admin_port field.
     */
    int getAdminPort();

    /**
     * Sets the value of the admin_port field.
     * 
     * @param value the value.
     */
    void setAdminPort(int value);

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
     * Obtains the current value of the group_id field.
     * 
     * @return the current value of the group_id field.
     */
    long getGroupId();

    /**
     * Sets the value of the group_id field.
     * 
     * @param value the value.
     */
    void setGroupId(long value);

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

    /**
     * Obtains the current value of the server_id field.
     * 
     * @return the current value of the server_id field.
     */
    long getServerId();

    /**
     * Sets the value of the server_id field.
     * 
     * @param value the value.
     */
    void setServerId(long value);

    /**
     * Obtains the current value of the id field.
     * 
     * @return the current value of the id field, or
     * <code>null</code> if not present.
     */
    String getID();

    /**
     * Sets the value of the id field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setID(String value);
}
