/*
 * JAXB unmarshaller handler that also accepts validation events, flagged by whether processing can
 * recover.
 */
package com.zalneren.burAdaptor.jobQueueRequest.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

public interface SAXUnmarshallerHandler extends UnmarshallerHandler {
    void handleEvent(ValidationEvent validationEvent, boolean canRecover) throws SAXException;
}
