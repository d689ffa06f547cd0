package com.zalneren.mbs.config.impl.runtime;

import org.xml.sax.SAXException;

/**
 * Object capable of marshalling itself into XML.
 * This is an internal runtime interface of the JAXB-RI.<br><br>
 * 
 * <b> MUST NOT BE USED BY APPLICATIONS </b>
 * 
 */
public interface XMLSerializable extends com.sun.xml.bind.JAXBObject
{
	/** write out its body if any. */
	void serializeBody( XMLSerializer target ) throws SAXException;

	/** write out attributes if any. */
	void serializeAttributes( XMLSerializer target ) throws SAXException;

	/** write out its namespace URI declarations if any. */
	void serializeURIs( XMLSerializer target ) throws SAXException;
}
