package com.zalneren.burAdaptor.restoreLog.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

/**
 * The information about a schema grammar.
 * 
 */
public interface GrammarInfo {

    /**
     * Creates an object that will perform unmarshalling for information
     * specific to this grammar.
     */
    UnmarshallingEventHandler createUnmarshaller( String namespaceURI, String localName, UnmarshallingContext   context );

    /**
     * Gets the Class object for the specified root element.
     */
    public  Class       getRootElement( String namespaceURI, String localName );

    /**
     * @return String[]
     *      The namespace URIs this grammar is interested in.
     */
    public  String[]            getProbePoints();
    
    /**
     * Tells if the given namespaceUri/localName pair is recognized by this
     * grammar or not.
     */
    public  boolean             recognize( String namespaceURI, String local );
    
    /**
     * Returns the default implementation for the given interface.
     */
    public  Class  getDefaultImplementation( Class contentInterface );
    
    /**
     * Builds the MSV grammar for this schema; failures surface as JAXBException.
     */
    public  Grammar  getGrammar() throws JAXBException;
    
    /**
     * Views o as XMLSerializable for marshalling through this grammar.
     */
    public  XMLSerializable  castToXMLSerializable( Object o );
    /**
     * Views o as ValidatableObject so it can be checked against this grammar.
     */
    public  ValidatableObject  castToValidatableObject( Object o );
}
