package com.zalneren.burAdaptor.restoreLog.impl.runtime;

import org.xml.sax.SAXException;

/**
 * Interface used by the Marshaller to write XML output
 */
public interface XMLSerializable extends com.sun.xml.bind.JAXBObject
{
    /**
     * Writes child content and text.
     */
    void serializeBody(XMLSerializer serializer) throws SAXException;
    /**
     * Writes this element's attributes.
     */
    void serializeAttributes(XMLSerializer serializer) throws SAXException;
    /**
     * Declares the namespace URIs this object uses.
     */
    void serializeURIs(XMLSerializer serializer) throws SAXException;
}
