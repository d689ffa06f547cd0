package com.zalneren.burAdaptor.restoreJobs.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Receives SAX-style events for the object it owns; every callback may throw SAXException to stop
 * unmarshalling.
 */
public interface UnmarshallingEventHandler {
	
	/**
	 * Returns the object that owns this handler.
	 */
	public Object owner();
	
	/**
	 * Element events carry the namespace URI, local name and qualified name, so they can be
	 * matched exactly.
	 */
	public void enterElement(
		String uri, String localName, String qname, Attributes atts )
		throws SAXException;
	
	public void leaveElement(
		String uri, String localName, String qname )
		throws SAXException;

	public void text( String text )
		throws SAXException;

	/**
	 * Called when an attribute is found.
	 * 
	 * enterAttribute is followed by text and then the
	 * leaveAttribute event.
	 */
	public void enterAttribute(
		String uri, String local, String qname )
		throws SAXException;
	public void leaveAttribute(
		String uri, String local, String qname )
		throws SAXException;
	
	/**
	 * Called when the handling of a child object is completed
	 * and control returns to this handler.
	 * 
	 * @param nextState The state to continue with.
	 */
	public void leaveChild( int nextState )
		throws SAXException;
}
