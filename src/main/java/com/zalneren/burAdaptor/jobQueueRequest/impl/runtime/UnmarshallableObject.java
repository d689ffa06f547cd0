/*
 * Produces an unmarshalling event handler bound to the supplied unmarshalling context.
 */
package com.zalneren.burAdaptor.jobQueueRequest.impl.runtime;

public interface UnmarshallableObject {
    UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext unmarshallingContext);
}
