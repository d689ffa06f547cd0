package com.zalneren.mbs.config;

/**
 * The "<code>event_collectors</code>" element.
 */
public interface EventCollectors extends javax.xml.bind.Element, com.zalneren.mbs.config.EventCollectorsType {

}
