package com.zalneren.burAdaptor.restoreJobs.impl;

/**
 * This class contains the JAXB version and implementation information.
 */

public class JAXBVersion {

    /**
     * Version number
     * @value "1.0.3"
     */

    public static final String version = "1.0.3";

}
