package com.zalneren.burAdaptor.restoreJobs.impl.runtime;

/**
 * Implemented by content objects that can build their own unmarshalling handler.
 */
public interface UnmarshallableObject {
	/**
	 * Creates an unmarshalling event handler for this object.
	 */
	public UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context );
}
