package com.zalneren.mbs.config;

/**
 * The "<code>mail</code>" element.
 */
public interface Mail extends javax.xml.bind.Element, com.zalneren.mbs.config.MailType {

}
