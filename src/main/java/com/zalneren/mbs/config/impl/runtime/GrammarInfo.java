package com.zalneren.mbs.config.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

/**
 * 
 * GrammarInfo Implementation Classes.
 * This is an internal runtime classes of the JAXB-RI.<br><br>
 * 
 * <b> MUST NOT BE USED BY APPLICATIONS </b>
 * 
 */
public interface GrammarInfo
{
	
	/** Creates an UnmarshallingEventHandler for the element with the given name. */
	UnmarshallingEventHandler createUnmarshaller( String uri, String localname, UnmarshallingContext context);

	/**
	 * Gets the class bound to the root element with the given namespace URI and local name.
	 */
	Class getRootElement( String namespaceUri, String localName );
	
	/** returns a flat array of (uri,local) tuples for all expandable elements */
	String[] getProbePoints();
	
	/** returns true if the element with the given uri & local name is recognized */
	boolean recognize( String uri, String localName );
	
	/** returns the default implementation of the given interface. */
	Class getDefaultImplementation( Class interfaceClass );
	
	/** Gets the schema grammar. */
	Grammar getGrammar() throws JAXBException;
	
	/**
	 * Returns obj typed as XMLSerializable, so the runtime can call its serializeBody,
	 * serializeAttributes and serializeURIs methods.
	 */
	XMLSerializable castToXMLSerializable( Object obj );
	/**
	 * Returns obj typed as ValidatableObject, which also gives its raw validator and primary
	 * interface.
	 */
	ValidatableObject castToValidatableObject( Object obj );
}
