package com.zalneren.mbs.config;

/**
 * The "<code>collector_header</code>" element.
 */
public interface CollectorHeader extends javax.xml.bind.Element, com.zalneren.mbs.config.CollectorHeaderType {

}
