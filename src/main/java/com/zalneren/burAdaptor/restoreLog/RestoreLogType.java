/*
 * Content of a restore log: event id, request id, integer event status and a header. Log times and
 * log lines are exposed only as List getters, with no setters.
 */
package com.zalneren.burAdaptor.restoreLog;

import java.util.List;

public interface RestoreLogType {

	String getEventId();

	void setEventId( String value );

	List getLogTime();

	String getRequestId();

	void setRequestId( String value );

	int getEventStatus();

	void setEventStatus( int value );

	List getLog();

	com.zalneren.burAdaptor.restoreLog.RestoreLogType.HeaderType getHeader();

	void setHeader( com.zalneren.burAdaptor.restoreLog.RestoreLogType.HeaderType value );

	/**
	 * Nested header content holding a key and a group id.
	 */
	interface HeaderType {

		String getKey();

		void setKey( String value );

		String getGroupId();

		void setGroupId( String value );
	}

}
