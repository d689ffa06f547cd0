package com.zalneren.burAdaptor.restoreLog.impl.runtime;

/**
 * Object that can revive itself from a SAX event stream.
 */
public interface UnmarshallableObject
{
    /**
     * Returns the handler that rebuilds this object from SAX events within context.
     */
    UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context );
}
