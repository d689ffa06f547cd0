/*
 * Adds to the JAXB UnmarshallerHandler a method that takes a validation event and a flag saying
 * whether recovery is possible.
 */
package com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

public interface SAXUnmarshallerHandler extends UnmarshallerHandler {
    void handleEvent( ValidationEvent event, boolean canRecover ) throws SAXException;
}
