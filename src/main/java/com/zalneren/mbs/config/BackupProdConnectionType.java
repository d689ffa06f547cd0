package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>backupprod_connection</code>" element's inline type.
 */
public interface BackupProdConnectionType {

    /**
     * Obtains the current value of the connection_retry field.
     * 
     * @return the current value of the connection_retry field.
     */
    int getConnectionRetry();

    /**
     * Sets the value of the connection_retry field.
     * 
     * @param value the value.
     */
    void setConnectionRetry(int value);

    /**
     * Obtains the current value of the min_connections field.
     * 
     * @return the current value of the min_connections field.
     */
    int getMinConnections();

    /**
     * Sets the value of the min_connections field.
     * 
     * @param value the value.
     */
    void setMinConnections(int value);

    /**
     * Obtains the current value of the password field.
     * 
     * @return the current value of the password field, or
     * <code>null</code> if not present.
     */
    String getPassword();

    /**
     * Sets the value of the password field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setPassword(String value);

    /**
     * Obtains the current value of the server_address field.
     * 
     * @return the current value of the server_address field, or
     * <code>null</code> if not present.
     */
    String getServerAddress();

    /**
     * Sets the value of the server_address field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setServerAddress(String value);

    /**
     * Obtains the current value of the userid field.
     * 
     * @return the current value of the userid field, or
     * <code>null</code> if not present.
     */
    String getUserId();

    /**
     * Sets the value of the userid field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setUserId(String value);

    /**
     * Obtains the current value of the max_connections field.
     * 
     * @return the current value of the max_connections field.
     */
    int getMaxConnections();

    /**
     * Sets the value of the max_connections field.
     * 
     * @param value the value.
     */
    void setMaxConnections(int value);

    /**
     * Obtains the current value of the backupprod_driver field.
     * 
     * @return the current value of the backupprod_driver field, or
     * <code>null</code> if not present.
     */
    String getBackupProdDriver();

    /**
     * Sets the value of the backupprod_driver field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setBackupProdDriver(String value);

    /**
     * Obtains the current value of the expiration_time field.
     * 
     * @return the current value of the expiration_time field.
     */
    int getExpirationTime();

    /**
     * Sets the value of the expiration_time field.
     * 
     * @param value the value.
     */
    void setExpirationTime(int value);

    /**
     * Obtains the current value of the server_port field.
     * 
     * @return the current value of the server_port field.
     */
    int getServerPort();

    /**
     * Sets the value of the server_port field.
     * 
     * @param value the value.
     */
    void setServerPort(int value);
}
