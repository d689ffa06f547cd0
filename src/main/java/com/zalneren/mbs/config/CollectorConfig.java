package com.zalneren.mbs.config;

/**
 * The "<code>collector_config</code>" element.
 */
public interface CollectorConfig extends javax.xml.bind.Element, com.zalneren.mbs.config.CollectorConfigType {

}
