package com.zalneren.mbs.config.impl.runtime;

import javax.xml.namespace.NamespaceContext;

/**
 * extension to the NamespaceContext interface to add a method to declare additional namespace bindings 
 */

public interface NamespaceContext2 extends NamespaceContext {
	/** 
	 * declares a namespace binding. 
	 * 
	 * @param forcePref
	 *      forces that prefix to declare the specified namespace. if the same
	 *      prefix is already bound to a different namespace, another unique
	 *      prefix will be automatically assigned.
	 *      <p>
	 *      If null, it indicates that no default binding should be set.
	 * @param preserveExistingBinding
	 *      if this parameter is true and the same URI is already bound to
	 *      another prefix, then that prefix will be returned so as not to
	 *      create a duplicated binding.
	 *      <p>
	 *      Otherwise, the new prefix will be created (this can be important
	 *      when a new URI is known to be undeclared)
	 * @return
	 *      A prefix that is actually assigned.
	 */
	String declareNamespace( String namespaceURI, String forcePref, boolean preserveExistingBinding );
}
