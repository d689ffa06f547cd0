package com.zalneren.mbs.config;

/**
 * The "<code>meta_data_collectors</code>" element.
 */
public interface MetaDataCollectors extends javax.xml.bind.Element, com.zalneren.mbs.config.MetaDataCollectorsType {

}
