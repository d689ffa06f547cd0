/*
 * Callback that receives each prefix-to-URI mapping and may raise a SAX exception.
 */
package com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime;

import org.xml.sax.SAXException;

public interface PrefixCallback
{
    public void onPrefixMapping( String prefix, String uri ) throws SAXException;
}
