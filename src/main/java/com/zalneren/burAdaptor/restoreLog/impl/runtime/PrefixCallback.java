package com.zalneren.burAdaptor.restoreLog.impl.runtime;

import org.xml.sax.SAXException;

/**
 * Receives prefix mapping information of a SAX event stream.
 */
public interface PrefixCallback {
    /**
     * Called once for each prefix mapping; throwing stops the SAX stream.
     */
    void onPrefixMapping( String nsUri, String prefix ) throws SAXException;
}
