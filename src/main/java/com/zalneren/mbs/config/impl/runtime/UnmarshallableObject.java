package com.zalneren.mbs.config.impl.runtime;

/**
 * Class representing an unmarshallable object.
 * Calling the createUnmarshaller() method returns an
 * implementation-specific UnmarshallingEventHandler so that
 * implementations may customize the unmarshalling of schema components.
 *
 */
public interface UnmarshallableObject {

	/**
	 * Returns the handler that receives parse events while this object is being unmarshalled.
	 */
	UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context );
}
