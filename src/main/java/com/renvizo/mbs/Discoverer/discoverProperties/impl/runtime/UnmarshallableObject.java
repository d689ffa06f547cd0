/*
 * Lets an object supply the event handler that unmarshals it, given an unmarshalling context.
 */
package com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime;

public interface UnmarshallableObject
{
    public UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context );
}
