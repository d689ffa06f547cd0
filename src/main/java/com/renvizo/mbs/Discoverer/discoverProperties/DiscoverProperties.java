/*
 * Root-element form of DiscoverPropertiesType, marked as a JAXB element, adding no members.
 */
package com.renvizo.mbs.Discoverer.discoverProperties;

public interface DiscoverProperties
    extends javax.xml.bind.Element, DiscoverPropertiesType
{
}
