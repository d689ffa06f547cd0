package com.zalneren.mbs.config;

/**
 * Java binding for the "event_collectors" element and its nested "event_collector" and
 * "child_thread" types. The list getters return live lists and have no setters, so children are
 * added or removed by editing the returned list in place. The lists are raw, so the compiler does
 * not check what they hold and entries must be cast when read. In ChildThreadType, backup_hours,
 * error_backup_hours and restore_wait_time are Integer and may be null when absent. Every other
 * numeric field is a primitive int or long, which cannot be null and so cannot show that a value
 * was left out. server_id and group_id are long, so values above the int range fit there. The
 * String fields and the child elements may also be null.
 */
public interface EventCollectorsType {

    /**
     * Obtains the event_collector children element.
     * 
     * @return a live list of event_collector children element.
     */
    java.util.List getEventCollector();

    /**
     * Java binding for the "<code>event_collector</code>" element's inline type.
     */
    interface EventCollectorType {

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
         * Obtains the child_thread children element.
         * 
         * @return a live list of child_thread children element.
         */
        java.util.List getChildThread();

        /**
         * Obtains the collector_header child element.
         * 
         * @return
         * the value of the <code>com.zalneren.mbs.config.CollectorHeaderType</code> object
         */
        com.zalneren.mbs.config.CollectorHeaderType getCollectorHeader();

        /**
         * Sets the value of the collector_header child element.
         * 
         * @param value
         * allowed object is
         * <code>com.zalneren.mbs.config.CollectorHeaderType</code> object
         */
        void setCollectorHeader(com.zalneren.mbs.config.CollectorHeaderType value);

        /**
         * Java binding for the "<code>child_thread</code>" element's inline type.
         */
        interface ChildThreadType {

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

            /**
             * Obtains the current value of the backup_hours field.
             * 
             * @return the current value of the backup_hours field, or
             * <code>null</code> if not present.
             */
            Integer getBackupHours();

            /**
             * Sets the value of the backup_hours field.
             * 
             * @param value the value, can be <code>null</code>.
             */
            void setBackupHours(Integer value);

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
             * Obtains the current value of the error_backup_hours field.
             * 
             * @return the current value of the error_backup_hours field, or
             * <code>null</code> if not present.
             */
            Integer getErrorBackupHours();

            /**
             * Sets the value of the error_backup_hours field.
             * 
             * @param value the value, can be <code>null</code>.
             */
            void setErrorBackupHours(Integer value);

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
             * Obtains the current value of the event_processing_threads field.
             * 
             * @return the current value of the event_processing_threads field.
             */
            int getEventProcessingThreads();

            /**
             * Sets the value of the event_processing_threads field.
             * 
             * @param value the value.
             */
            void setEventProcessingThreads(int value);

            /**
             * Obtains the current value of the restore_wait_time field.
             * 
             * @return the current value of the restore_wait_time field, or
             * <code>null</code> if not present.
             */
            Integer getRestoreWaitTime();

            /**
             * Sets the value of the restore_wait_time field.
             * 
             * @param value the value, can be <code>null</code>.
             */
            void setRestoreWaitTime(Integer value);
        }
    }
}
