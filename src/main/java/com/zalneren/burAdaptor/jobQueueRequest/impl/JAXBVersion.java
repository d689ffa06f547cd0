package com.zalneren.burAdaptor.jobQueueRequest.impl;

/**
 * Provides the version of the JAXB implementation.
 */
public class JAXBVersion {

    /**
     * Version of the runtime.
     */
    public static final String version = "1.0.3";
    
}
