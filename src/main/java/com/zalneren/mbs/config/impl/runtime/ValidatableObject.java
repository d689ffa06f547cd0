package com.zalneren.mbs.config.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

/**
 * Object that could validate itself.
 * This is an internal runtime interface of the JAXB-RI.<br><br>
 * 
 * <b> MUST NOT BE USED BY APPLICATIONS </b>
 * 
 */
public interface ValidatableObject extends XMLSerializable
{
	/**
	 * Creates the MSV DocumentDeclaration used to verify this object against its schema grammar.
	 */
	DocumentDeclaration createRawValidator();

	/** Gets the most relevant java interface implemented by this ValidatableObject.
	 * Useful for determining the class name of this ValidatableObject.
	 */
	Class getPrimaryInterface();
}
