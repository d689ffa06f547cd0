/*
 * Adds to standard namespace lookup a call that declares a URI with a preferred prefix and returns
 * a String.
 */
package com.zalneren.burAdaptor.restoreJobs.impl.runtime;

import javax.xml.namespace.NamespaceContext;

public interface NamespaceContext2 extends NamespaceContext {
	public String declareNamespace( String namespaceURI, String preferedPrefix, boolean mustBeDeclared );
}
