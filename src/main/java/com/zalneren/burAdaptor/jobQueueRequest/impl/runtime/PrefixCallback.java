/*
 * Callback taking a prefix and namespace URI; may throw SAXException.
 */
package com.zalneren.burAdaptor.jobQueueRequest.impl.runtime;

import org.xml.sax.SAXException;

public interface PrefixCallback {
    void onPrefixMapping(String prefix, String uri) throws SAXException;
}
