/*
 * Adds to standard namespace lookup a call declaring a URI, returning a String.
 */
package com.zalneren.burAdaptor.jobQueueRequest.impl.runtime;

import javax.xml.namespace.NamespaceContext;

public interface NamespaceContext2 extends NamespaceContext {
    String declareNamespace(String attUri, String attValue, boolean requirePrefix);
}
