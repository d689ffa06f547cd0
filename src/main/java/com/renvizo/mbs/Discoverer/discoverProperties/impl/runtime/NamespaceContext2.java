/*
 * Extends the standard namespace lookup with one call that declares a namespace URI, given a
 * preferred prefix and a flag.
 */
package com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime;

import javax.xml.namespace.NamespaceContext;

public interface NamespaceContext2 extends NamespaceContext {
  String declareNamespace( String namespaceUri, String preferredPrefix, boolean requirePrefix );
}
