/*
 * Serializable record pairing a schedule name with a node name, plus a change time held as
 * java.sql.Timestamp.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.sql.Timestamp;

public interface Associations extends Serializable {
	
	public abstract String getScheduleName();
	public abstract void setScheduleName(String scheduleName);
	public abstract String getNodeName();
	public abstract void setNodeName(String nodeName);
	public abstract Timestamp getChangeDate();
	public abstract void setChangeDate(Timestamp changeDate);

}
