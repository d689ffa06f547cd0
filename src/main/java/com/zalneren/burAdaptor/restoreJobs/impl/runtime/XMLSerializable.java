/*
 * A content object that writes itself to an XMLSerializer through three separate calls, for body,
 * attributes and namespace URIs, each of which may throw SAXException.
 */
package com.zalneren.burAdaptor.restoreJobs.impl.runtime;

import org.xml.sax.SAXException;

public interface XMLSerializable extends com.sun.xml.bind.JAXBObject {
	/** serializes element body. */
	void serializeBody( XMLSerializer target ) throws SAXException;

	/** serializes attributes. */
	void serializeAttributes( XMLSerializer target )
		throws SAXException;
	/** serializes namespace URIs. */
	void serializeURIs( XMLSerializer target )
		throws SAXException;
}
