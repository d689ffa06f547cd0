/*
 * Serializable object that can also create a raw MSV validator declaration and report its primary
 * interface class.
 */
package com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

public interface ValidatableObject extends XMLSerializable {
	DocumentDeclaration createRawValidator();
	Class getPrimaryInterface();
}
