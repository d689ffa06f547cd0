package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>meta_data_collectors</code>" element's inline type.
 */
public interface MetaDataCollectorsType {

    /**
     * Obtains the meta_data_collector children element.
     * 
     * @return a live list of meta_data_collector children element.
     */
    java.util.List getMetaDataCollector();

    /**
     * Java binding for the "<code>meta_data_collector</code>" element's inline type.
     */
    interface MetaDataCollectorType {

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
         * Obtains the meta_data_collector_child children element.
         * 
         * @return a live list of meta_data_collector_child children element.
         */
        java.util.List getMetaDataCollectorChild();

        /**
         * Java binding for the "<code>meta_data_collector_child</code>" element's inline type.
         */
        interface MetaDataCollectorChildType {

            /**
             * Obtains the child_thread children element.
             * 
             * @return a live list of child_thread children element.
             */
            java.util.List getChildThread();

            /**
             * Obtains the meta_data_collector_header child element.
             * 
             * @return
             * the value of the <code>com.zalneren.mbs.config.MetaDataCollectorHeaderType</code> object
             */
            com.zalneren.mbs.config.MetaDataCollectorHeaderType getMetaDataCollectorHeader();

            /**
             * Sets the value of the meta_data_collector_header child element.
             * 
             * @param value
             * allowed object is
             * <code>com.zalneren.mbs.config.MetaDataCollectorHeaderType</code> object
             */
            void setMetaDataCollectorHeader(com.zalneren.mbs.config.MetaDataCollectorHeaderType value);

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
    }
}
