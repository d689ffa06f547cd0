package com.zalneren.mbs.config;

/**
 * The "<code>error_handling</code>" element.
 */
public interface ErrorHandling extends javax.xml.bind.Element, com.zalneren.mbs.config.ErrorHandlingType {

}
