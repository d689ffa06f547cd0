/*
 * Contract for an event-driven unmarshalling handler: callers push element starts and ends,
 * attribute starts and ends, text and child completion as separate callbacks, and each callback
 * may throw a SAX exception; owner exposes an associated object.
 */
package com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface UnmarshallingEventHandler
{
    public Object owner();
    public void enterElement( String uri, String localName, String qname, Attributes atts ) throws SAXException;
    public void leaveElement( String uri, String localName, String qname ) throws SAXException;
    public void text( String s ) throws SAXException;
    public void enterAttribute( String uri, String localName, String qname ) throws SAXException;
    public void leaveAttribute( String uri, String localName, String qname ) throws SAXException;
    public void leaveChild( int nextState ) throws SAXException;
}
