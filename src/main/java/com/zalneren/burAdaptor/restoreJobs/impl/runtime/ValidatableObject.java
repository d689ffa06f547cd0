/*
 * A serializable content object that can also build a raw MSV validator declaration and report its
 * primary interface.
 */
package com.zalneren.burAdaptor.restoreJobs.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

public interface ValidatableObject extends XMLSerializable {
	DocumentDeclaration createRawValidator();
	Class getPrimaryInterface();
}
