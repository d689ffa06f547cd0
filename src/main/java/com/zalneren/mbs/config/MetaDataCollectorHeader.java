package com.zalneren.mbs.config;

/**
 * The "<code>meta_data_collector_header</code>" element.
 */
public interface MetaDataCollectorHeader extends javax.xml.bind.Element, com.zalneren.mbs.config.MetaDataCollectorHeaderType {

}
