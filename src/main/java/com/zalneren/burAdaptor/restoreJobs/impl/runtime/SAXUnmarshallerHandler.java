/*
 * A JAXB UnmarshallerHandler that also accepts validation events, each passed with a boolean flag,
 * and may throw SAXException.
 */
package com.zalneren.burAdaptor.restoreJobs.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

public interface SAXUnmarshallerHandler extends UnmarshallerHandler {

	public void handleEvent( ValidationEvent e, boolean flag ) throws SAXException;
}
