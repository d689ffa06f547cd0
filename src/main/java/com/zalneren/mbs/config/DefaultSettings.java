package com.zalneren.mbs.config;

/**
 * The "<code>default_settings</code>" element.
 */
public interface DefaultSettings extends javax.xml.bind.Element, com.zalneren.mbs.config.DefaultSettingsType {

}
