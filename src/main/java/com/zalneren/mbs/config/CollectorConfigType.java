package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>collector_config</code>" element's inline type.
 */
public interface CollectorConfigType {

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
     * Obtains the event_collectors child element.
     * 
     * @return
     * the value of the <code>com.zalneren.mbs.config.EventCollectorsType</code> object
     */
    com.zalneren.mbs.config.EventCollectorsType getEventCollectors();

    /**
     * Sets the value of the event_collectors child element.
     * 
     * @param value
     * allowed object is
     * <code>com.zalneren.mbs.config.EventCollectorsType</code> object
     */
    void setEventCollectors(com.zalneren.mbs.config.EventCollectorsType value);

    /**
     * Obtains the default_settings child element.
     * 
     * @return
     * the value of the <code>com.zalneren.mbs.config.DefaultSettingsType</code> object
     */
    com.zalneren.mbs.config.DefaultSettingsType getDefaultSettings();

    /**
     * Sets the value of the default_settings child element.
     * 
     * @param value
     * allowed object is
     * <code>com.zalneren.mbs.config.DefaultSettingsType</code> object
     */
    void setDefaultSettings(com.zalneren.mbs.config.DefaultSettingsType value);

    /**
     * Obtains the meta_data_collectors child element.
     * 
     * @return
     * the value of the <code>com.zalneren.mbs.config.MetaDataCollectorsType</code> object
     */
    com.zalneren.mbs.config.MetaDataCollectorsType getMetaDataCollectors();

    /**
     * Sets the value of the meta_data_collectors child element.
     * 
     * @param value
     * allowed object is
     * <code>com.zalneren.mbs.config.MetaDataCollectorsType</code> object
     */
    void setMetaDataCollectors(com.zalneren.mbs.config.MetaDataCollectorsType value);

    /**
     * Obtains the watch_dog child element.
     * 
     * @return
     * the value of the <code>com.zalneren.mbs.config.WatchDogType</code> object
     */
    com.zalneren.mbs.config.WatchDogType getWatchDog();

    /**
     * Sets the value of the watch_dog child element.
     * 
     * @param value
     * allowed object is
     * <code>com.zalneren.mbs.config.WatchDogType</code> object
     */
    void setWatchDog(com.zalneren.mbs.config.WatchDogType value);

    /**
     * Obtains the mail child element.
     * 
     * @return
     * the value of the <code>com.zalneren.mbs.config.MailType</code> object
     */
    com.zalneren.mbs.config.MailType getMail();

    /**
     * Sets the value of the mail child element.
     * 
     * @param value
     * allowed object is
     * <code>com.zalneren.mbs.config.MailType</code> object
     */
    void setMail(com.zalneren.mbs.config.MailType value);

    /**
     * Obtains the current value of the url field.
     * 
     * @return the current value of the url field, or
     * <code>null</code> if not present.
     */
    String getURL();

    /**
     * Sets the value of the url field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setURL(String value);

    /**
     * Obtains the current value of the passcode field.
     * 
     * @return the current value of the passcode field, or
     * <code>null</code> if not present.
     */
    String getPasscode();

    /**
     * Sets the value of the passcode field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setPasscode(String value);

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
