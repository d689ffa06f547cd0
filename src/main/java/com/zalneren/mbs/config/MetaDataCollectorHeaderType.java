package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>meta_data_collector_header</code>" element's inline type.
 */
public interface MetaDataCollectorHeaderType {

    /**
     * Obtains the current value of the exclude_servers field.
     * 
     * @return the current value of the exclude_servers field, or
     * <code>null</code> if not present.
     */
    String getExcludeServers();

    /**
     * Sets the value of the exclude_servers field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setExcludeServers(String value);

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
     * Obtains the current value of the backupsoftware_home field.
     * 
     * @return the current value of the backupsoftware_home field, or
     * <code>null</code> if not present.
     */
    String getBackupSoftwareHome();

    /**
     * Sets the value of the backupsoftware_home field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setBackupSoftwareHome(String value);

    /**
     * Obtains the backupprod_connection child element.
     * 
     * @return
     * the value of the <code>com.zalneren.mbs.config.BackupProdConnectionType</code> object
     */
    com.zalneren.mbs.config.BackupProdConnectionType getBackupProdConnection();

    /**
     * Sets the value of the backupprod_connection child element.
     * 
     * @param value
     * allowed object is
     * <code>com.zalneren.mbs.config.BackupProdConnectionType</code> object
     */
    void setBackupProdConnection(com.zalneren.mbs.config.BackupProdConnectionType value);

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
}
