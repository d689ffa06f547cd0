package com.zalneren.mbs.config;

/**
 * The "<code>additional_fields</code>" element.
 */
public interface AdditionalFields extends javax.xml.bind.Element, com.zalneren.mbs.config.AdditionalFieldsType {

}
