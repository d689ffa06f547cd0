/*
 * Describes a schema grammar to the runtime. Given an element's namespace URI and local name, it
 * can create an unmarshalling handler, give the root class or say whether it recognizes the name.
 * It also maps interfaces to default implementations, exposes the MSV grammar and casts objects to
 * the serializable or validatable types.
 */
package com.zalneren.burAdaptor.restoreJobs.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

public interface GrammarInfo {

	public UnmarshallingEventHandler createUnmarshaller(String
		namespaceURI,String localName,UnmarshallingContext context);

	public Class getRootElement( String namespaceURI, String localName );

	public String[] getProbePoints();
	
	public boolean recognize(String namespaceURI,String localName);
	
	public Class getDefaultImplementation(Class javaInterface);
	
	public Grammar getGrammar() throws JAXBException;

	public XMLSerializable castToXMLSerializable(Object o);
	public ValidatableObject castToValidatableObject(Object o);
	
}
