/*
 * Receives parse events as SAX-style callbacks: element and attribute entry and exit, text, and a
 * child's completion reported with an int state; owner() returns the associated Object.
 */
package com.zalneren.burAdaptor.jobQueueRequest.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface UnmarshallingEventHandler {
    void enterAttribute(String uri, String local, String qname) throws SAXException;

    void enterElement(String uri, String local, String qname, Attributes attributes) throws SAXException;

    void leaveAttribute(String uri, String local, String qname) throws SAXException;

    void leaveChild(int nextState) throws SAXException;

    void leaveElement(String uri, String local, String qname) throws SAXException;

    Object owner();

    void text(String value) throws SAXException;
}
