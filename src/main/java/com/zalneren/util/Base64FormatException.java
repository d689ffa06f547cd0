/*
 * Checked exception that carries only a message string, adding no fields.
 */
package com.zalneren.util;

public class Base64FormatException extends Exception {

    public Base64FormatException(String s) {
        super(s);
    }


}
