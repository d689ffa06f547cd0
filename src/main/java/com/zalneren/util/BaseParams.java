/*
 * Groups many public, mutable fields with no behavior; callers read and write them directly.
 * Fields without an initializer start at Java defaults: zero, false, or null for arrays and
 * strings, so arrays must be assigned before use.
 */
package com.zalneren.util;

import java.sql.Timestamp;

/**
 * Data transfer object holding report parameters.
 */

public class BaseParams {
	public int reportingPeriod;
	public Timestamp startTime = null;
	public Timestamp finishTime = null;
	public String timezone = null;
	public int cascade;
	public int eventType[];
	public int eventStatus[];
	public int groupBy;
	public long serverGroupID;
	public long homeGroupID;
	public long servers[];
	public long errorCodeList[];
	public long serverId;
	public int excludeSysUsers;
	public int operSysType;
	public String serverGroupPath = null;
	public boolean isServerID = false;
	public long excludeErrorList[];
	public int noConsecErrors;
	public int startTimeStamp;
	public int finishTimeStamp;
	public int useFinishTime;
	public long mbsServerId;
	public long libaryIDs[];
	public long driveID;
	public long userID;
	public String startTimeStampStr;
	public String finishTimeStampStr;
	public int startDaysFromToday;
	public int finishDaysFromToday;
	public int finishIsCurrentTime;
	public int histData;
	public int volFrctPrd;
	public int mediaCycle;
	public long mgmtServerIDs[];
	public String mgmtServerNames[];
	public long volumePoolID[];
	public String volumePoolNames[];
	public boolean isIncludeFileDir = false;
	public int includeFileDir;
	public int includeRetry;
	public long storageUnitId;
	public long eventId;
	public long hostServerId;
	public String fileSysName;
	public long fileSysIDs[];
	public long storageUnitIDs[];
	/**
	 * Starts at -1 rather than zero, unlike the other numeric fields.
	 */
	public long expirationPolicyId = -1;
	public long clientIDs[];
	public int discoveryPolicyType;
	public int protectionStatus;
	/**
	 * Starts at 1, the only int field with a nonzero default.
	 */
	public int showAllClient = 1;
	public int showUnresolvedHosts;
	public int userProductType;
	public int recordProductType;
	public String msgCodes[];
}
