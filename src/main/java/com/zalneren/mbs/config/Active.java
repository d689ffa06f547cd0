package com.zalneren.mbs.config;

/**
 * The "<code>active</code>" element.
 */
public interface Active extends javax.xml.bind.Element {

    /**
     * Obtains the current value of the value field.
     * 
     * @return the current value of the value field.
     */
    int getValue();

    /**
     * Sets the value of the value field.
     * 
     * @param value the value.
     */
    void setValue(int value);
}
