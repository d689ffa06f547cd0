package com.zalneren.mbs.config;

/**
 * The "<code>watch_dog</code>" element.
 */
public interface WatchDog extends javax.xml.bind.Element, com.zalneren.mbs.config.WatchDogType {

}
