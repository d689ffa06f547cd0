package com.zalneren.mbs.config;

/**
 * The "<code>backupprod_connection</code>" element.
 */
public interface BackupProdConnection extends javax.xml.bind.Element, com.zalneren.mbs.config.BackupProdConnectionType {

}
