package com.zalneren.mbs.config.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

/**
 * UnmarshallerHandler interface customized for SAX.
 */
public interface SAXUnmarshallerHandler extends UnmarshallerHandler {

	/**
	 * Handle validation events and unmarshal errors.
	 */
	void handleEvent( ValidationEvent event, boolean canRecover ) throws SAXException;
}
