package com.zalneren.mbs.config.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Receive events on call to unmarshal.
 *
 */
public interface UnmarshallingEventHandler {
	
	/** Returns the bean that is being built up. */
	Object owner();
	
	/**
	 * Called when the parser sees a start tag.
	 */
	void enterElement(String ns, String local, String qname, Attributes atts)
			throws SAXException;
	
	/**
	 * Called when the parser sees an end tag.
	 */
	void leaveElement(String ns, String local, String qname)
			throws SAXException;
	
	/**
	 * Handles TEXT event.
	 */
	void text( String s ) throws SAXException;
	
	
	/**
	 * enterAttribute and leaveAttribute come as a pair around one attribute of the current
	 * element.
	 */
	void enterAttribute(String ns, String local, String qname)
			throws SAXException;
	void leaveAttribute(String ns, String local, String qname)
			throws SAXException;
			
	/**
	 * Called when a child handler finishes; nextState is the state this handler resumes from.
	 */
	void leaveChild( int nextState ) throws SAXException;
}
