/*
 * JAXB object written to an XMLSerializer through separate calls for namespace URIs, attributes
 * and body, each able to throw SAXException.
 */
package com.zalneren.burAdaptor.jobQueueRequest.impl.runtime;

import org.xml.sax.SAXException;

public interface XMLSerializable extends com.sun.xml.bind.JAXBObject {
    void serializeAttributes(XMLSerializer serializer) throws SAXException;

    void serializeBody(XMLSerializer serializer) throws SAXException;

    void serializeURIs(XMLSerializer serializer) throws SAXException;
}
