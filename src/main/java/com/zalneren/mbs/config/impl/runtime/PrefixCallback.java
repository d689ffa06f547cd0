package com.zalneren.mbs.config.impl.runtime;

import org.xml.sax.SAXException;

/**
 * This interface is implemented by anyone who wants to receive namespace prefix mapping events
 * during the marshalling.
 *
 */

public interface PrefixCallback
{
	/**
	 * Called when a new prefix binding is encoutered on the element.
	 * 
	 * <p>
	 * This method may be called more than once.
	 */
	void onPrefixMapping( String prefix, String nsUri ) throws SAXException;
}
