/*
 * Contract for a schema's metadata: maps a namespace URI and local name to a root class or
 * unmarshaller, interfaces to default implementations, and objects to serialization or validation
 * views.
 */
package com.zalneren.burAdaptor.jobQueueRequest.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

public interface GrammarInfo
    {
    UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext unmarshaller);
    Class getRootElement(String uri, String local);
    String[] getProbePoints();
    boolean recognize(String uri, String local);
    Class getDefaultImplementation(Class javaContentInterface);
    Grammar getGrammar() throws JAXBException;
    XMLSerializable castToXMLSerializable(Object o);
    ValidatableObject castToValidatableObject(Object o);
    }
