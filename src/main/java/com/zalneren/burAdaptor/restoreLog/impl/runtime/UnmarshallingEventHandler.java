/*
 * Receives one callback per parsed piece of XML: element start with its attributes, element end,
 * text, and attribute start and end. Each callback may stop parsing by throwing SAXException.
 */
package com.zalneren.burAdaptor.restoreLog.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX events for unmarshalling
 */
public interface UnmarshallingEventHandler {
    Object owner();//to retrieve unmarshalled objects
    void enterElement( String uri, String local, String qname, Attributes atts ) throws SAXException;
    void leaveElement( String uri, String local, String qname ) throws SAXException;
    void text( String text ) throws SAXException;
    void enterAttribute( String uri, String local, String qname ) throws SAXException;
    void leaveAttribute( String uri, String local, String qname ) throws SAXException;
    /**
     * Unlike the other callbacks, this one takes an int rather than XML names.
     */
    void leaveChild( int nextState ) throws SAXException;
}
