/*
 * Keeps one shared log4j Logger named after this class and lets callers configure log4j from an
 * XML file through init.
 */
package com.zalneren.util;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * This is a Simple wrapper class to configure log4j.
 */

public class LogWriter {

	public static Logger log = null;
	/**
	 * Caches the Class found by classForName, so the lookup runs only once.
	 */
	static Class class$com$storage$util$LogWriter;
	
	static {
	    log = Logger
		.getLogger(class$com$storage$util$LogWriter != null ? class$com$storage$util$LogWriter
			: (class$com$storage$util$LogWriter = classForName("com.zalneren.util.LogWriter")));
	}

	public static void init(String asConfigFile) {

		DOMConfigurator.configure(asConfigFile);

	}

	static Class classForName(String s) {
	    try {
		return Class.forName(s);
	    } catch (ClassNotFoundException classnotfoundexception) {
		// Rethrowing as an unchecked error lets the static initializer call this without a try
		// block.
		throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	    }
	}

}
