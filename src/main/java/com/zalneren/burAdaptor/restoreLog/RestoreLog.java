/*
 * Root-element form of RestoreLogType: a JAXB Element that adds no members of its own.
 */
package com.zalneren.burAdaptor.restoreLog;

import javax.xml.bind.Element;

public interface RestoreLog
	extends
		Element,
		RestoreLogType {
	
}
