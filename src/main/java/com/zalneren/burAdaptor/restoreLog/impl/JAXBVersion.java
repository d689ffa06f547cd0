package com.zalneren.burAdaptor.restoreLog.impl;

/**
 * ObjectFactory loads this class by name and exposes it as its version field.
 */
public class JAXBVersion {
    /** A string that identifies the version of the RI. */
    public static final String version = "1.0.3";
}
