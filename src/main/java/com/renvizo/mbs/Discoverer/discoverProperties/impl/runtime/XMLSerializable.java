/*
 * A JAXB object that writes itself to an XMLSerializer through three separate calls, one each for
 * body, attributes and namespace URIs.
 */
package com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime;

import org.xml.sax.SAXException;

public interface XMLSerializable extends com.sun.xml.bind.JAXBObject
{
  void serializeBody( XMLSerializer context ) throws SAXException;

  void serializeAttributes( XMLSerializer context ) throws SAXException;

  void serializeURIs( XMLSerializer context ) throws SAXException;
}
