/*
 * Serializable object that also yields an MSV validator declaration and primary interface.
 */
package com.zalneren.burAdaptor.jobQueueRequest.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

public interface ValidatableObject extends XMLSerializable {
    DocumentDeclaration createRawValidator();

    Class getPrimaryInterface();
}
