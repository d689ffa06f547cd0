/*
 * A SAX content handler for JAXB unmarshalling that also receives validation events.
 */
package com.zalneren.burAdaptor.restoreLog.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

public interface SAXUnmarshallerHandler extends UnmarshallerHandler {
    /**
     * The boolean travels with each event, and failures surface as SAXException.
     */
    void handleEvent(ValidationEvent event, boolean allowPrefixMapping) throws SAXException;
}
