/*
 * Extends the standard namespace lookup with a call that declares a namespace URI and returns a
 * String.
 */
package com.zalneren.burAdaptor.restoreLog.impl.runtime;

import javax.xml.namespace.NamespaceContext;

public  interface NamespaceContext2 extends NamespaceContext {

    /**
     * Declares the namespace.
     */
    String declareNamespace( String namespaceUri, String preferredPrefix, boolean requirePrefix );
}
