/*
 * Adds to serialization an MSV validator declaration and a primary interface Class.
 */
package com.zalneren.burAdaptor.restoreLog.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

public interface ValidatableObject extends XMLSerializable {
    DocumentDeclaration createRawValidator();
    Class getPrimaryInterface();
}
