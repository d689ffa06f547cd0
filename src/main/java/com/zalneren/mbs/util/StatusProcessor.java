/*
 * Turns numeric status codes, returned as strings when data is posted to a data receiver, into
 * either a notification email or a readable status name. Both processStatusAndExit and the Object
 * overload of processGenStatus check the code against "105" and "106". On a match they build a
 * plain-text body from the event, the configuration and the current time, mail it through
 * Mailer.send, and return true. The String overload of processGenStatus handles only "105".
 * getStatusString and getStatusString1 map a code to its name. All members are static, and the
 * only shared state is the host name cached once at class load.
 */
package com.zalneren.mbs.util;

import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.net.InetAddress;
import java.util.Date;

public class StatusProcessor
{
	/**
	 * Host name of the machine this JVM runs on. It ends every mail subject and names the server
	 * in the String overload of processGenStatus.
	 */
	private static String localhost = null;
	/**
	 * Runs once when the class is loaded, so every later call reuses the same looked-up name.
	 */
	static
	{
			try
			{
				// If the lookup throws, the empty catch leaves localhost null, and
				// StringBuffer.append then writes the text "null" into subjects and bodies.
				localhost = InetAddress.getLocalHost().getHostName();
			}
			catch (Exception aoExec)
			{

			}

	}

	/**
	 * Named status strings, most of whose values equal their own names. No method in this class
	 * compares against or returns them.
	 */
	public static final String SQLException ="SQLException";
	public static final String SUCCESS_PERSISTING_POLICIES_STR = "SUCCESS_PERSISTING_POLICIES";
	public static final String SUCCESS_PERSISTING_TAPESTATUS_STR = "SUCCESS_PERSISTING_TAPESTATUS";
	public static final String INVALID_MGMT_SERVER_EXCEPTION_STR = "INVALID_MGMT_SERVER_EXCEPTION";
	public static final String SUCCESS_PERSISTING_JOBDETAILS_STR = "SUCCESS_PERSISTING_JOBDETAILS";
	public static final String UNKNOWN_POLICY_EXCEPTION_STR = "UNKNOWN_POLICY_EXCEPTION";
	public static final String UNKNOWN_SCHEDULE_EXCEPTION_STR = "UNKNOWN_SCHEDULE_EXCEPTION";
	public static final String UNKNOWN_STORAGE_UNIT_EXCEPTION_STR = "UNKNOWN_STORAGE_UNIT_EXCEPTION";
	public static final String SUCCESS_PERSISTING_POLICY_STR = "SUCCESS_PERSISTING_POLICY";
	public static final String SUCCESS_PERSISTING_STORAGEUNITDETAILS_STR = "SUCCESS_PERSISTING_STORAGEUNITDETAILS";
	public static final String SUCCESS_PERSISTING_INVENTORYDETAILS_STR = "SUCCESS_PERSISTING_INVENTORYDETAILS";
	public static final String UNKNOWN_TAPE_MEDIA_EXCEPTION_STR = "UNKNOWN_TAPE_MEDIA_EXCEPTION";
	public static final String INVALID_TAPE_DRIVE_STR = "INVALID_TAPE_DRIVE";
	public static final String SUCCESS_PERSISTING_MISSINGMEDIA_STR = "SUCCESS_PERSISTING_MISSINGMEDIA";
	public static final String SUCCESS_PERSISTING_DISCOVER_DETAILS_STR = "SUCCESS_PERSISTING_DISCOVER_DETAILS";
	public static final String INVALID_DISCOVER_CONFIG_FILE_STR = "INVALID_DISCOVER_CONFIG_FILE_STR";
	public static final String SUCCESS_PERSISTING_DB_STR = "SUCCESS_PERSISTING_DB";

	/**
	 * Codes are kept as strings and matched with String.equals, so a status only matches if its
	 * text is exactly the same, for example "105" but not " 105" or "0105".
	 */
	public static final String BACKUPEVENT_SUCCESS = "100";
	public static final String BACKUPEVENT_DUPLICATE_WITH_FILEDETAILS="101";
	public static final String BACKUPEVENT_DUPLICATE_WITH_INCOMPLETE_FILEDETAILS="102";
	public static final String BACKUPEVENT_FAILURE_SUCCESS="103";
	public static final String BACKUP_POLICY_SUCCESS="104";
	public static final String INVALID_MGMT_SERVER_EXCEPTION="105";
	public static final String INVALID_IP_ADDR_EXCEPTION = "106";
	public static final String SUCCESS_PERSISTING_FILEDETAILS = "107";
	public static final String SUCCESS_PERSISTING_RESTORE="108";
	public static final String EVENT_DOES_NOT_EXIST_EXCEPTION="109";
	public static final String INVALID_TAPE_DRIVE = "110";
	public static final String SUCCESS_PERSISTING_TAPEDETAILS = "111";
	public static final String SUCCESS_PERSISTING_INVENTORYDETAILS = "112";
	public static final String SUCCESS_PERSISTING_TAPESTATUS = "113";
	public static final String SUCCESS_PERSISTING_STORAGEUNITDETAILS = "114";
	public static final String FAILED_PERSISTING_POLICY = "115";
	public static final String INVALID_SCHED_NAME = "116";
	public static final String INVALID_POLICY_NAME = "117";
	public static final String SUCCESS_PERSISTING_JOBDETAILS = "118";
	public static final String INVALID_STORAGEUNIT_NAME = "119";
	public static final String INVALID_JOBLIST = "120";
	public static final String FAILED_PERSISTING_STORAGEUNIT = "121";
	public static final String SUCCESS_PERSISTING_POLICIES = "122";
	public static final String SUCCESS_PERSISTING_DISCOVER_DETAILS = "123";
	public static final String INVALID_DISCOVER_CONFIG_FILE = "124";

	/**
	 * Mapped to its name only by getStatusString1; getStatusString returns "999" unchanged.
	 */
	public static final String DBERROR = "999";

	/**
	 * The 2xx codes are not matched or mapped by any method here, so they pass through both
	 * lookups unchanged.
	 */
	public static final String INVALID_SERVER_GROUP_EXCEPTION = "201";
	public static final String SUCCESS_PERSISTING_CLIENTNODEDETAILS = "204";
	public static final String FAILED_PERSISTING_CLIENTNODEDETAILS = "205";
	public static final String UNKNOWN_TSM_OPT_SET_EXCEPTION = "206";
	public static final String SUCCESS_PERSISTING_CLIENT_OPTSETDETAILS = "207";
	public static final String FAILED_PERSISTING_CLIENT_OPTSETDETAILS = "208";
	public static final String SUCCESS_PERSISTING_STORAGEPOOLDETAILS = "209";
	public static final String FAILED_PERSISTING_STORAGEPOOL ="210";
	public static final String INVALID_STORAGEPOOL_NAME ="211";
	public static final String UNKNOWN_TAPE_MEDIA_EXCEPTION = "212";
	public static final String SUCCESS_PERSISTING_MISSINGMEDIA = "213";
	public static final String FAILED_PERSISTING_MISSINGMEDIA = "214";
	public static final String SUCCESS_PERSISTING_VOLUMEUSAGE = "215";
	public static final String FAILED_PERSISTING_VOLUMEUSAGE = "216";
	public static final String SUCCESS_PERSISTING_DB = "217";

	/**
	 * Returns true only after mailing a report for status "105" or "106", and false otherwise with
	 * no side effects. Unlike processGenStatus, it adds a "Job Id" line built from asEventId.
	 */
	public static boolean processStatusAndExit(String asSource, String returnString, String asEventId,
			Object aoData, String asStatus)throws Exception
	{
		// asStatus must not be null, because calling equals on it would throw NullPointerException
		// before any branch is chosen.
		if (asStatus.equals(INVALID_MGMT_SERVER_EXCEPTION) )
		{
			StringBuffer aoBody = new StringBuffer();
			aoBody.append("Encountered INVALID_MGMT_SERVER_EXCEPTION while persisting data.\n");
			// The server name comes from getManagementServer on a BackupEvent or getBmServer on a
			// RestoreEvent. For any other type, including null, no server line is written and the
			// body goes straight on to the provisioning line.
			if (aoData instanceof BackupEvent)
			{
				aoBody.append(new StringBuffer().append("Please verify if the Management Server with the Name ").append(((BackupEvent)aoData).getManagementServer()).append("\n").toString());
			}
			else if (aoData instanceof RestoreEvent)
			{
				aoBody.append(new StringBuffer().append("Please verify if the Management Server with the name ").append(((RestoreEvent)aoData).getBmServer()).append("\n").toString());
			}
			// Appended whatever the type of aoData, so it completes the sentence started in the
			// branch above when there is one.
			aoBody.append("has been provisioned in http://portal.example.\n\n");
			aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
			aoBody.append(new StringBuffer().append("Job Id : ").append(asEventId).append("\n").toString());
			// Read from SystemConfig.props on every call, so a configuration change shows in the
			// next mail without reloading this class.
			aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
			aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
			// Date.toString renders the current moment in the JVM's default time zone.
			aoBody.append(new StringBuffer().append("Timestamp : ").append((new Date())).append("\n\n").toString());
			// The event's type is tested again, and its toString output is dumped after a heading.
			// Any other object is left out of the body entirely.
			if (aoData instanceof BackupEvent)
			{
				aoBody.append("The following is the Backup Event\n");
				aoBody.append(aoData);
			}
			else if (aoData instanceof RestoreEvent)
			{
				aoBody.append("The following is the Restore Event\n");
				aoBody.append(aoData);
			}
			// Exceptions from Mailer.send are not caught and reach the caller, so true is returned
			// only when sending does not throw. Example subject: with asSource "Backup", server
			// group "G1" and host "h1", it reads the fixed prefix followed by " Backup Trigger G1
			// h1".
			Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(),
					    SystemConfig.props.getMail().getFROMMAILID(),
					    new StringBuffer("Acme ").append(asSource).
					    					append(" Trigger ").
					    					append(SystemConfig.props.getDataRcvr().getServerGroupId()).
					    					append(" ").append(localhost).
					    					toString(), aoBody.toString());

			return true;
		}
		else if (asStatus.equals(INVALID_IP_ADDR_EXCEPTION))
		{
			// Same layout as the "105" branch, but the body lists the management server and client
			// IP address instead of the provisioning hint.
			StringBuffer aoBody = new StringBuffer();
			aoBody.append("Encountered INVALID_IP_ADDR_EXCEPTION while persisting data.\n");
			aoBody.append("Please verify if the IP Addresses\n.");
			if (aoData instanceof BackupEvent)
			{
				aoBody.append(new StringBuffer().append("Management Server Name: ").append(((BackupEvent)aoData).getManagementServer()).append("\n").toString());
				// BackupEvent exposes the client address through getServerIPAddr, while
				// RestoreEvent uses getClientIPAddress.
				aoBody.append(new StringBuffer().append("Client Server IP Address: ").append(((BackupEvent)aoData).getServerIPAddr()).append("\n").toString());
			}
			else if (aoData instanceof RestoreEvent)
			{
				aoBody.append(new StringBuffer().append("Management Server Name: ").append(((RestoreEvent)aoData).getBmServer()).append("\n").toString());
				aoBody.append(new StringBuffer().append("Client Server IP Address: ").append(((RestoreEvent)aoData).getClientIPAddress()).append("\n").toString());
			}
			aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
			aoBody.append(new StringBuffer().append("Job Id : ").append(asEventId).append("\n").toString());
			aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
			aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
			aoBody.append(new StringBuffer().append("Timestamp : ").append((new Date())).append("\n\n").toString());
			if (aoData instanceof BackupEvent)
			{
				aoBody.append("The following is the Backup Event\n");
				aoBody.append(aoData);
			}
			else if (aoData instanceof RestoreEvent)
			{
				aoBody.append("The following is the Restore Event\n");
				aoBody.append(aoData);
			}
			Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(),
					   	SystemConfig.props.getMail().getFROMMAILID(),
					    new StringBuffer("Acme ").append(asSource).
					    					append(" Trigger ").
					    					append(SystemConfig.props.getDataRcvr().getServerGroupId()).
					    					append(" ").append(localhost).
					    					toString(), aoBody.toString());

			return true;
		}
		else
		{
			// Any other status, including success codes such as "100", sends nothing and returns
			// false.
			return false;
		}
	}

	/**
	 * Handles the same two statuses with the same message layout as processStatusAndExit, but
	 * writes no Job Id line. Java picks this overload when the third argument's static type is not
	 * String, for example a BackupEvent variable.
	 */
	public static boolean processGenStatus(String asSource, String returnString, Object aoData, String asStatus)throws Exception
	{

		// A null asStatus throws NullPointerException here as well.
		if (asStatus.equals(INVALID_MGMT_SERVER_EXCEPTION))
		{
			StringBuffer aoBody = new StringBuffer();
			aoBody.append("Encountered INVALID_MGMT_SERVER_EXCEPTION while persisting data.\n");
			if (aoData instanceof BackupEvent)
			{
				aoBody.append(new StringBuffer().append("Please verify if the Management Server with the Name ").append(((BackupEvent)aoData).getManagementServer()).append("\n").toString());
			}
			else if (aoData instanceof RestoreEvent)
			{
				aoBody.append(new StringBuffer().append("Please verify if the Management Server with the name ").append(((RestoreEvent)aoData).getBmServer()).append("\n").toString());
			}
			aoBody.append("has been provisioned in http://portal.example.\n\n");
			aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
			aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
			aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
			aoBody.append(new StringBuffer().append("Timestamp : ").append((new Date())).append("\n\n").toString());
			if (aoData instanceof BackupEvent)
			{
				aoBody.append("The following is the Backup Event\n");
				aoBody.append(aoData);
			}
			else if (aoData instanceof RestoreEvent)
			{
				aoBody.append("The following is the Restore Event\n");
				aoBody.append(aoData);
			}
			// Same argument order and subject format as processStatusAndExit, so mails from both
			// methods group under one subject pattern.
			Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(),
					    SystemConfig.props.getMail().getFROMMAILID(),
					    new StringBuffer("Acme ").append(asSource).
					    					append(" Trigger ").
					    					append(SystemConfig.props.getDataRcvr().getServerGroupId()).
					    					append(" ").append(localhost).
					    					toString(), aoBody.toString());

			return true;
		}
		else if (asStatus.equals(INVALID_IP_ADDR_EXCEPTION))
		{
			StringBuffer aoBody = new StringBuffer();
			aoBody.append("Encountered INVALID_IP_ADDR_EXCEPTION while persisting data.\n");
			aoBody.append("Please verify if the IP Addresses\n.");
			if (aoData instanceof BackupEvent)
			{
				aoBody.append(new StringBuffer().append("Management Server Name: ").append(((BackupEvent)aoData).getManagementServer()).append("\n").toString());
				aoBody.append(new StringBuffer().append("Client Server IP Address: ").append(((BackupEvent)aoData).getServerIPAddr()).append("\n").toString());
			}
			else if (aoData instanceof RestoreEvent)
			{
				aoBody.append(new StringBuffer().append("Management Server Name: ").append(((RestoreEvent)aoData).getBmServer()).append("\n").toString());
				aoBody.append(new StringBuffer().append("Client Server IP Address: ").append(((RestoreEvent)aoData).getClientIPAddress()).append("\n").toString());
			}
			aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
			aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
			aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
			aoBody.append(new StringBuffer().append("Timestamp : ").append((new Date())).append("\n\n").toString());
			if (aoData instanceof BackupEvent)
			{
				aoBody.append("The following is the Backup Event\n");
				aoBody.append(aoData);
			}
			else if (aoData instanceof RestoreEvent)
			{
				aoBody.append("The following is the Restore Event\n");
				aoBody.append(aoData);
			}
			Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(),
					   	SystemConfig.props.getMail().getFROMMAILID(),
					    new StringBuffer("Acme ").append(asSource).
					    					append(" Trigger ").
					    					append(SystemConfig.props.getDataRcvr().getServerGroupId()).
					    					append(" ").append(localhost).
					    					toString(), aoBody.toString());

			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Chosen by the compiler whenever the third argument is typed String, including a literal
	 * null, because String is more specific than Object. Only "105" is handled here; "106" falls
	 * through and returns false without mailing.
	 */
	public static boolean processGenStatus(String asSource, String returnString, String asMasterServerId, String asStatus)throws Exception
	{
		if (asStatus.equals(INVALID_MGMT_SERVER_EXCEPTION))
		{
			StringBuffer aoBody = new StringBuffer();
			aoBody.append("Encountered INVALID_MGMT_SERVER_EXCEPTION while persisting data.\n");
			// No event object is available, so the locally cached host name and the given server
			// id identify the server to check.
			aoBody.append(new StringBuffer().append("Please verify if the Management Server with the Name: ").append(localhost).append(" and ServerId: ").append(asMasterServerId).append("\n").toString());
			aoBody.append("has been provisioned in http://portal.example.\n\n");
			aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
			aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
			aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
			aoBody.append(new StringBuffer().append("Timestamp : ").append((new Date())).append("\n\n").toString());
			Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(),
					    SystemConfig.props.getMail().getFROMMAILID(),
					    new StringBuffer("Acme ").append(asSource).
					    					append(" Trigger ").
					    					append(SystemConfig.props.getDataRcvr().getServerGroupId()).
					    					append(" ").append(localhost).
					    					toString(), aoBody.toString());

			return true;
		}
		// Reached for every status other than "105", so the caller must handle "106" itself when
		// using this overload.
		return false;
	}

	// Maps a numeric status code to its name; unknown codes are returned unchanged.
	public static Object getStatusString(Object asCode)
	{
		// Zero acts as the "not a number" marker: it matches no case, so the switch falls to
		// default.
		int aiCode = 0;
		try
		{
			// A non-String argument throws ClassCastException, and a null or non-numeric string
			// throws NumberFormatException. Both are swallowed, leaving aiCode at 0.
			aiCode = Integer.parseInt((String)asCode);
		}
		catch (Exception aoExec){}
		// Maps only the six codes listed below. For example "113" gives
		// "SUCCESS_PERSISTING_TAPESTATUS", while "100" or "999" come back as given.
		switch(aiCode)
		{
			case 111: return "SUCCESS_PERSISTING_TAPEDETAILS";
			case 112: return "SUCCESS_PERSISTING_INVENTORYDETAILS";
			case 113: return "SUCCESS_PERSISTING_TAPESTATUS";
			case 114: return "SUCCESS_PERSISTING_STORAGEUNITDETAILS";
			case 118: return "SUCCESS_PERSISTING_JOBDETAILS";
			case 122: return "SUCCESS_PERSISTING_POLICIES";
			// Returns the original argument rather than a String, so callers get back the same
			// object, null included.
			default : return asCode;
		}
	}

	/**
	 * A wider lookup than getStatusString that covers every code from 100 to 122 plus 999. It
	 * parses the code the same way and returns the argument unchanged on any parse failure or
	 * unmapped value.
	 */
	public static Object getStatusString1(Object asCode)
	{
		int aiCode = 0;
		try
		{
			aiCode = Integer.parseInt((String)asCode);
		}
		catch (Exception aoExec){}
		switch(aiCode)
		{
			// Only this method names 999; getStatusString passes it through unchanged.
			case 999: return "DBERROR";
			case 111: return "SUCCESS_PERSISTING_TAPEDETAILS";
			case 112: return "SUCCESS_PERSISTING_INVENTORYDETAILS";
			case 113: return "SUCCESS_PERSISTING_TAPESTATUS";
			case 114: return "SUCCESS_PERSISTING_STORAGEUNITDETAILS";
			case 118: return "SUCCESS_PERSISTING_JOBDETAILS";
			case 122: return "SUCCESS_PERSISTING_POLICIES";
			
			// Together with the cases above, every integer from 100 through 122 has a name.
			case 100: return "BACKUPEVENT_SUCCESS";
			case 101: return "BACKUPEVENT_DUPLICATE_WITH_FILEDETAILS";
			case 102: return "BACKUPEVENT_DUPLICATE_WITH_INCOMPLETE_FILEDETAILS";
			case 103: return "BACKUPEVENT_FAILURE_SUCCESS";
			case 104: return "BACKUP_POLICY_SUCCESS";
			case 105: return "INVALID_MGMT_SERVER_EXCEPTION";
			case 106: return "INVALID_IP_ADDR_EXCEPTION";
			case 107: return "SUCCESS_PERSISTING_FILEDETAILS";
			case 108: return "SUCCESS_PERSISTING_RESTORE";
			case 109: return "EVENT_DOES_NOT_EXIST_EXCEPTION";
			case 110: return "INVALID_TAPE_DRIVE";
			case 115: return "FAILED_PERSISTING_POLICY";
			case 116: return "INVALID_SCHED_NAME";
			case 117: return "INVALID_POLICY_NAME";
			case 119: return "INVALID_STORAGEUNIT_NAME";
			case 120: return "INVALID_JOBLIST";
			case 121: return "FAILED_PERSISTING_STORAGEUNIT";
			
			// Unmapped codes such as "123", "124" and all 2xx values, as well as unparsable input,
			// come back as the same object.
			default : return asCode;
		}


	}
}
