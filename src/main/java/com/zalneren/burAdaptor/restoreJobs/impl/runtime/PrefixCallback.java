/*
 * Callback that receives one prefix-to-URI namespace mapping and may throw SAXException.
 */
package com.zalneren.burAdaptor.restoreJobs.impl.runtime;

import org.xml.sax.SAXException;

public interface PrefixCallback {
	public void onPrefixMapping( String prefix, String uri ) throws SAXException;
}
