/*
 * Builds plain-text alert mails about backup, policy, restore and database failures, and either
 * hands each one straight to Mailer.send for the configured sustainment address or caches it for
 * later. Every immediate sender builds a subject from the caller's source, the server group id and
 * the local host name. Its body carries the data received, ids, the post URL, a timestamp and a
 * labelled dump of the data object, and any failure while sending is logged rather than thrown
 * back to the caller. The WithCache methods build similar entries but only append them to the
 * shared public mailEvents buffer or to eventOccurances; nothing in this class sends or clears
 * those. A static initializer resolves the host name, sets the default subject and starts the
 * MailDispatcher and its monitor thread when the class loads, before any method here runs.
 */
package com.zalneren.mbs.util;

import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.BackupJob;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.net.InetAddress;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.MessagingException;

/**
 * Class for Emailing Events to the Error Handling Email Ids.
 * The class depends on the following configuration values,
 * DATARECEIVER - The data post url.
 * SERVERGROUPID - The server group id.
 * SUSTAINMENTMAILID - The mail id to which the event should be sent.
 * FROMMAILID - The mail id from which the event will be sent.
 *
 */
public class EventMailer {

  /**
   * Host name, resolved once at class load and appended to every subject. It stays null if
   * resolution fails, and StringBuffer.append then writes the text null in its place, so mails
   * still go out.
   */
  private static String localhost = null;
  /**
   * One buffer for the whole JVM, since it is static. Each dbErrorWithCache overload and the
   * Object and policy errorWithCache overloads that take no grouping key append one whole entry to
   * it, ending in a dashed separator.
   */
  public static StringBuffer mailEvents = new StringBuffer();
  /**
   * Default subject, set at class load and replaced by setSubject. The mail methods in this class
   * never read it; each builds its own subject from asSource.
   */
  public static String eventSubject = null;
  /**
   * Created and started once in the static block at minimum priority as a non-daemon thread, so
   * the JVM does not exit while it is still running.
   */
  private static MailDispatcher dispatcher = null;
  /**
   * Maps an error text (the exception message plus one indented line per stack frame) to a Vector
   * of cached report bodies. Only the errorWithCache overload that takes a job id and an Object
   * fills it.
   */
  public static Hashtable eventOccurances = new Hashtable();
  /**
   * Monitor thread built with a reference to the dispatcher and started right after it, with the
   * same priority and daemon settings.
   */
  private static MailDispatcherMonitor dispatcherMonior = null;

  static {
    // The steps run in order, so a failure in host lookup or in reading configuration skips the
    // subject and both threads. Catching here keeps the class usable, because an exception
    // escaping a static initializer would make every later use of the class fail.
    try {
      localhost = InetAddress.getLocalHost().getHostName();
      // Example: server group id G1 on host app01 gives the subject "Northwind Backup Event
      // Trigger Status - G1 app01".
      eventSubject = new StringBuffer().append("Northwind Backup Event Trigger Status - ")
          .append(SystemConfig.props.getDataRcvr().getServerGroupId()).append(" ")
          .append(localhost).toString();
      // The dispatcher must be created before the monitor, because the monitor is constructed with
      // a reference to it.
      dispatcher = new MailDispatcher();
      dispatcher.setPriority(Thread.MIN_PRIORITY);
      dispatcher.setDaemon(false);
      dispatcher.start();
      dispatcherMonior = new MailDispatcherMonitor(dispatcher);
      dispatcherMonior.setPriority(Thread.MIN_PRIORITY);
      dispatcherMonior.setDaemon(false);
      dispatcherMonior.start();
    } catch (Exception aoExec) {
      // The failure goes to standard output only, not through LogWriter.
      System.out.println("Caught an Exception while Initializing EventMailer.");
      aoExec.printStackTrace(System.out);
    }
  }  // init

  /**
   * Replaces the whole default subject with the given text, a space and the host name, dropping
   * the server group id; a null argument becomes the text null. Example: "Nightly" on host app01
   * gives "Nightly app01".
   */
  public static void setSubject(String asSubject) {
    eventSubject = new StringBuffer().append(asSubject).append(" ").append(localhost).toString();
  }

  /**
   * Send email notification for Database Errors.
   *
   * @param asSource represents the source which caused the error.
   * @param asId Job Id
   */
  public static void dbError(String asSource, String returnString, String asId, BackupPolicy aoPolicy, BackupEvent aoEvent) {
    // Calls Mailer.send directly rather than going through the caches. The subject has the form
    // "Northwind <source> Trigger <group> <host>", and the body reports a failed policy persist
    // with both the policy and the event printed through their toString; null arguments print as
    // null.
    try {
      Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(), 
      new StringBuffer().append("Northwind ").append(asSource)
          .append(" Trigger ").append(SystemConfig.props.getDataRcvr().getServerGroupId())
          .append(" ").append(localhost).toString(),
          new StringBuffer().append("There was a database issue while persisting the new Policy data.\n")
          .append("Persisting this policy is required to persist Backup Events.\n")
          .append("Data received after data posted (if any) : ").append(returnString).append("\n")
          .append("Job Id : ").append(asId).append("\n")
          .append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n")
          .append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n")
          .append("Timestamp : ").append(new Date()).append("\n\n")
          .append("The following is the Policy\n").append(aoPolicy)
          .append("\n\n").append("The following is the Backup Event\n").append(aoEvent)
          .toString());
    } catch (MessagingException exc) {
      // MessagingException is caught separately but handled the same way as every other exception:
      // logged and never rethrown, so a mail failure does not reach the caller.
      LogWriter.log.error("Caught an Exception while sending Mail.", exc);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // dbError


  /**
   * Send email notification for Database Errors.
   *
   * @param asSource represents the source which caused the error.
   * @param asId Job Id
   */
  public static void dbError(String asSource, String returnString, String asId, Object aoData) {
    // The body is built in steps so that the data section can depend on the runtime type of
    // aoData.
    try {
      StringBuffer aoBody = new StringBuffer();
      aoBody.append("There was a database issue while persisting data.\n");
      aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
      aoBody.append(new StringBuffer().append("Job Id : ").append(asId).append("\n").toString());
      aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      // The checks run in order. A null prints a generic heading followed by the text null; a
      // BackupEvent, BackupPolicy or RestoreEvent gets its own heading and its toString; any other
      // type adds no data section at all.
      if(aoData == null) {
        aoBody.append("The following is the Data\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupEvent) {
        aoBody.append("The following is the Backup Event\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupPolicy) {
        aoBody.append("The following is the Backup Policy\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof RestoreEvent) {
        aoBody.append("The following is the Restore Event\n");
        aoBody.append(aoData);
      }
      // Addresses, group id and URL are read from SystemConfig.props again on every call rather
      // than cached in fields.
      Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(), 
      new StringBuffer().append("Northwind ").append(asSource)
          .append(" Trigger ").append(SystemConfig.props.getDataRcvr().getServerGroupId())
          .append(" ").append(localhost).toString(),
          aoBody.toString());
    } catch (MessagingException exc) {
      LogWriter.log.error("Caught an Exception while sending Mail.", exc);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // dbError


  /**
   * Send email notification for Database Errors.
   *
   * @param asSource represents the source which caused the error.
   */
  public static void dbError(String asSource, String returnString, Object aoData) {
    // Like the job-id variant but with no Job Id line, and only BackupJob is recognised as data.
    // An event or policy passed here falls through every check and produces no data section.
    try {
      StringBuffer aoBody = new StringBuffer();
      aoBody.append("There was a database issue while persisting data.\n");
      aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
      aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      if(aoData == null) {
        aoBody.append("The following is the Data\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupJob) {
        aoBody.append("The following is the Backup Job\n");
        aoBody.append(aoData);
      }
      Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(), 
      new StringBuffer().append("Northwind ").append(asSource)
          .append(" Trigger ").append(SystemConfig.props.getDataRcvr().getServerGroupId())
          .append(" ").append(localhost).toString(),
          aoBody.toString());
    } catch (MessagingException exc) {
      LogWriter.log.error("Caught an Exception while sending Mail.", exc);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // dbError


  /**
   * Send a mail for errors while processing Policy data.
   * @param asSource represents the source which caused the error.
   * @param asId Job Id
   */
  public static void error( String asSource, String returnString, String asId, BackupPolicy aoPolicy, BackupEvent aoEvent) {
    // Same layout as the policy dbError apart from the heading. It is used for a failure while
    // processing policy data rather than while persisting it.
    try {
      Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(),
      new StringBuffer().append("Northwind ").append(asSource).append(" Trigger ")
          .append(SystemConfig.props.getDataRcvr().getServerGroupId())
          .append(" ").append(localhost).toString(),
          new StringBuffer().append("There was an error while processing the Policy data.\n")
          .append("Persisting this policy is required to persist Backup Events.\n")
          .append("Data received after data posted (if any) : ").append(returnString).append("\n")
          .append("Job Id: ").append(asId).append("\n")
          .append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n")
          .append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n")
          .append("Timestamp : ").append(new Date()).append("\n\n")
          .append("The following is the Policy\n").append(aoPolicy)
          .append("\n\n").append("The following is the Backup Event\n").append(aoEvent)
          .toString());
    } catch (MessagingException exc) {
      LogWriter.log.error("Caught an Exception while sending Mail.", exc);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // error


  /**
   * Send a mail for all Exceptions.
   * @param asSource represents the source which caused the Exception.
   * @param aoException the exception which was caught.
   */
  public static void error( String asSource, String returnString, String asId, Object aoData, Exception aoException) {
    try {
      StringBuffer asBuf = new StringBuffer();
      // Frames are collected only when JavaVersion.isJVER14 is set and an exception was given,
      // each frame on its own line indented by seven spaces. Example: a three-frame trace adds
      // three such lines.
      if(JavaVersion.isJVER14 && aoException != null) {
        StackTraceElement[] execElements = aoException.getStackTrace();
        for(int aiNo = 0; aiNo < execElements.length; aiNo++) {
          asBuf.append(new StringBuffer().append("       ").append(execElements[aiNo]).append("\n").toString());
        }
      }
      // A null exception gives an empty message line. A non-null exception whose getMessage
      // returns null prints the text null.
      String asExceptionMessg = aoException != null ? aoException.getMessage() : "";
      StringBuffer aoBody = new StringBuffer();
      aoBody.append("Encountered an Exception while Posting data.\n");
      aoBody.append(new StringBuffer().append("       ").append(asExceptionMessg).append("\n").toString());
      // The frame buffer stays empty unless it was filled above, so this append adds text only
      // when an exception with frames was passed.
      if(JavaVersion.isJVER14) {
        aoBody.append(asBuf);
      }
      aoBody.append("\n");
      // After the exception section, the fields follow the same order as in the dbError bodies:
      // data received, job id, group, URL, timestamp, then the data.
      aoBody.append("There was an error while processing data.\n");
      aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
      aoBody.append(new StringBuffer().append("Job Id: ").append(asId).append("\n").toString());
      aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      if(aoData == null) {
        aoBody.append("The following is the Data\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupEvent) {
        aoBody.append("The following is the Backup Event\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupPolicy) {
        aoBody.append("The following is the Backup Policy\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof RestoreEvent) {
        aoBody.append("The following is the Restore Event\n");
        aoBody.append(aoData);
      }
      // The subject ignores the exception, so every error from the same source and host shares one
      // subject line.
      Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(),
      new StringBuffer().append("Northwind ").append(asSource).append(" Trigger ")
          .append(SystemConfig.props.getDataRcvr().getServerGroupId())
          .append(" ").append(localhost).toString(),
          aoBody.toString());
    } catch (MessagingException exc) {
      LogWriter.log.error("Caught an Exception while sending Mail.", exc);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // error


  /**
   * Send a mail for all Exceptions.
   * @param asSource represents the source which caused the Exception.
   * @param aoException the exception which was caught.
   */
  public static void error( String asSource, String returnString, Object aoData, Exception aoException) {
    // Overload without a job id: it has the same exception section as above, no Job Id line, and
    // only BackupJob is labelled in the data section.
    try {
      StringBuffer asBuf = new StringBuffer();
      if(JavaVersion.isJVER14 && aoException != null) {
        StackTraceElement[] execElements = aoException.getStackTrace();
        for(int aiNo = 0; aiNo < execElements.length; aiNo++) {
          asBuf.append(new StringBuffer().append("       ").append(execElements[aiNo]).append("\n").toString());
        }
      }
      String asExceptionMessg = aoException != null ? aoException.getMessage() : "";
      StringBuffer aoBody = new StringBuffer();
      aoBody.append("Encountered an Exception while Posting data.\n");
      aoBody.append(new StringBuffer().append("       ").append(asExceptionMessg).append("\n").toString());
      if(JavaVersion.isJVER14) {
        aoBody.append(asBuf);
      }
      aoBody.append("\n");
      aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
      aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      if(aoData == null) {
        aoBody.append("The following is the Data\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupJob) {
        aoBody.append("The following is the Backup Job\n");
        aoBody.append(aoData);
      }
      Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(),
      new StringBuffer().append("Northwind ").append(asSource).append(" Trigger ")
          .append(SystemConfig.props.getDataRcvr().getServerGroupId())
          .append(" ").append(localhost).toString(),
          aoBody.toString());
    } catch (MessagingException exc) {
      LogWriter.log.error("Caught an Exception while sending Mail.", exc);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // error

  /**
   * Send a mail for all Exceptions.
   * @param asSource represents the source which caused the Exception.
   * @param aoExec the exception which was caught.
   */
  public static void sendOnException( String asSource, String returnString, String asId, Object aoData, Throwable aoExec) {
    // Same body as the five-argument error overload, but it accepts any Throwable, so an Error can
    // be reported as well as an Exception. The catch variable below is aoExec1 because Java
    // rejects a catch parameter named like a method parameter.
    try {
      StringBuffer asBuf = new StringBuffer();
      if(JavaVersion.isJVER14 && aoExec != null) {
        StackTraceElement[] execElements = aoExec.getStackTrace();
        for(int aiNo = 0; aiNo < execElements.length; aiNo++) {
          asBuf.append(new StringBuffer().append("       ").append(execElements[aiNo]).append("\n").toString());
        }
      }
      String asExceptionMessg = aoExec != null ? aoExec.getMessage() : "";
      StringBuffer aoBody = new StringBuffer();
      aoBody.append("Encountered an Exception while Posting data.\n");
      aoBody.append(new StringBuffer().append("       ").append(asExceptionMessg).append("\n").toString());
      if(JavaVersion.isJVER14) {
        aoBody.append(asBuf);
      }
      // The leading newline here stands in for the separate blank-line append used by the error
      // overloads, so a blank line still separates the stack frames from the fields.
      aoBody.append(new StringBuffer().append("\nData received after data posted (if any) : ").append(returnString).append("\n").toString());
      aoBody.append(new StringBuffer().append("Job Id: ").append(asId).append("\n").toString());
      aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      if(aoData == null) {
        aoBody.append("The following is the Data\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupEvent) {
        aoBody.append("The following is the Backup Event\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupPolicy) {
        aoBody.append("The following is the Backup Policy\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof RestoreEvent) {
        aoBody.append("The following is the Restore Event\n");
        aoBody.append(aoData);
      }
      Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(),
      new StringBuffer().append("Northwind ").append(asSource).append(" Trigger ")
          .append(SystemConfig.props.getDataRcvr().getServerGroupId())
          .append(" ").append(localhost).toString(),
          aoBody.toString());
    } catch (MessagingException exc) {
      LogWriter.log.error("Caught an Exception while sending Mail.", exc);
    } catch (Exception aoExec1) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec1);
    }
  }  // sendOnException


  /**
   * Send email notification when Backup Events could not be generated for a Restore Event.
   *
   * @param asSource represents the source which caused the error.
   * @param eventIds the Backup Event Ids that failed.
   */
  public static void sendOnRestoreBackupEventFailure(String asSource, String asId, Object aoData, String eventIds) {
    // eventIds is written as given, on its own line followed by a blank line; null prints as null.
    // This mail has no data-received line, since no returnString is passed.
    try {
      StringBuffer aoBody = new StringBuffer();
      aoBody.append("There was an error while processing Restore Event data.\n");
      aoBody.append("The application encountered an EVENT_DOES_NOT_EXIST_EXCEPTION.\n");
      aoBody.append("To resolve this Exception, the application tried to generate Backup Events\n");
      aoBody.append("but further errors occured while generating backup events for the \n");
      aoBody.append("following Backup Event Ids.\n");
      aoBody.append(new StringBuffer().append(eventIds).append("\n\n").toString());
      aoBody.append(new StringBuffer().append("Job Id: ").append(asId).append("\n").toString());
      aoBody.append(new StringBuffer().append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n").toString());
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      if(aoData == null) {
        aoBody.append("The following is the Data\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupEvent) {
        aoBody.append("The following is the Backup Event\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof BackupPolicy) {
        aoBody.append("The following is the Backup Policy\n");
        aoBody.append(aoData);
      }
      else if(aoData instanceof RestoreEvent) {
        aoBody.append("The following is the Restore Event\n");
        aoBody.append(aoData);
      }
      // Unlike the other mails, the subject here still uses the generic Trigger form, so the
      // restore failure shows only in the body.
      Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(), 
      new StringBuffer().append("Northwind ").append(asSource)
          .append(" Trigger ").append(SystemConfig.props.getDataRcvr().getServerGroupId())
          .append(" ").append(localhost).toString(),
          aoBody.toString());
    } catch (MessagingException exc) {
      LogWriter.log.error("Caught an Exception while sending Mail.", exc);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // sendOnRestoreBackupEventFailure


  /**
   *  Sends an email alert to the sustainment team for invalid Schedule Id
   *	@param asSource Source from where the call is made.
   *	@param schedName Schedule Name
   *	@param aoPolicy BackupPolicy
   *	@param aoEvent BackupEvent
   */
  public static void invalidSchedError( String asSource, String schedName, String asId, BackupPolicy aoPolicy, BackupEvent aoEvent) {
    try {
      // schedName is reported as a schedule that is not part of the policy. Both the policy and
      // the event are printed, so nulls show as the text null.
      Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(),
      new StringBuffer().append("Northwind ").append(asSource).append(" Trigger ")
          .append(SystemConfig.props.getDataRcvr().getServerGroupId())
          .append(" ").append(localhost).toString(),
          new StringBuffer().append("There was an error while processing the Policy data.\n")
          .append("The Schedule ").append(schedName).append(" does not belong to the Policy.\n")
          .append("Job Id: ").append(asId).append("\n")
          .append("Server Group Id : ").append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("\n")
          .append("Posting data to URL : ").append(SystemConfig.props.getDataRcvr().getDATARECEIVER()).append("\n")
          .append("Timestamp : ").append(new Date()).append("\n\n")
          .append("The following is the Policy\n").append(aoPolicy)
          .append("\n\n").append("The following is the Backup Event\n").append(aoEvent)
          .toString());
    } catch (MessagingException exc) {
      LogWriter.log.error("Caught an Exception while sending Mail.", exc);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // invalidSchedError

  
  /**
   * Caches the error in eventOccurances, grouped by the exception message and stack trace.
   */
  public static void errorWithCache( String asSource, String returnString, String asId, Object aoData, Exception aoExec) {
    // Nothing is mailed here. The grouping key is the exception message, a newline and one
    // indented line per frame when isJVER14 is set, or just the message otherwise; a null
    // exception gives the fixed key "UnKnown Error!!!".
    try {
      StringBuffer asErrorBuf = new StringBuffer();
      if(aoExec != null) {
        if(JavaVersion.isJVER14) {
          asErrorBuf.append(aoExec.getMessage());
          asErrorBuf.append("\n");
          StackTraceElement[] execElements = aoExec.getStackTrace();
          for(int aiNo = 0; aiNo < execElements.length; aiNo++) {
            asErrorBuf.append("       ");
            asErrorBuf.append(execElements[aiNo]);
            asErrorBuf.append("\n");
          }
        }
        else {
          asErrorBuf.append(aoExec.getMessage());
        }
      }
      else {
        asErrorBuf.append("UnKnown Error!!!");
      }
      // Each cached body holds the time, the source, returnString and, only when aoData is a
      // RestoreEvent, that event, then a separator line.
      StringBuffer aoBody = new StringBuffer();
      aoBody.append("Timestamp: ");
      aoBody.append(new Date());
      aoBody.append("\n");
      aoBody.append("Source: ");
      aoBody.append(asSource);
      aoBody.append("\n");
      aoBody.append("Info: ");
      aoBody.append(returnString);
      aoBody.append("\n");
      if(aoData instanceof RestoreEvent) {
        aoBody.append("The following is the Restore Event\n");
        aoBody.append(aoData);
      }
      aoBody.append("------------------\n");
      // Example: two calls whose exceptions have the same message and the same frames share one
      // key, so the Vector under it holds two bodies; a difference in any frame starts a new
      // entry. The StringBuffer body itself is stored, not a String copy of it.
      if(eventOccurances.containsKey(asErrorBuf.toString())) {
        ((Vector)eventOccurances.get(asErrorBuf.toString())).addElement(aoBody);
      }
      else {
        // First occurrence of this error text: a new one-element Vector is created and stored
        // under the key.
        Vector errorEvents = new Vector();
        errorEvents.addElement(aoBody);
        eventOccurances.put(asErrorBuf.toString(), errorEvents);
      }
    } catch (Exception aoExec1) {
      // Failures while building or caching are logged and swallowed, so the caller is never
      // interrupted.
      LogWriter.log.error("Caught an Exception while caching Mail.", aoExec1);
    }
  }  // errorWithCache
  
  
  /**
   * Caches a notification for Database Errors in mailEvents.
   *
   * @param asSource represents the source which caused the error.
   */
  public static void dbErrorWithCache(String asSource, String returnString, String asId, Object aoData) {
    // Appends one entry to mailEvents instead of mailing it: timestamp, source, a fixed database
    // message and returnString. The data is printed only when aoData is a RestoreEvent; any other
    // type, including null, adds nothing.
    try {
      StringBuffer aoBody = new StringBuffer();
      aoBody.append("Timestamp: ");
      aoBody.append(new Date());
      aoBody.append("\n\n");
      aoBody.append("Source: ");
      aoBody.append(asSource);
      aoBody.append("\n");
      aoBody.append("There was a database issue while persisting data.\n");
      aoBody.append("Additional Information: ");
      aoBody.append(returnString);
      aoBody.append("\n");
      if(aoData instanceof RestoreEvent) {
        aoBody.append("The following is the Restore Event\n");
        aoBody.append(aoData);
      }
      // Each entry ends with a newline, a dashed line and a blank line, marking where one entry
      // stops in the combined buffer.
      aoBody.append("\n------------------\n\n");
      // The whole entry is added in a single StringBuffer.append call, so it is not mixed with
      // another thread's single append to the same buffer.
      EventMailer.mailEvents.append(aoBody);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // dbErrorWithCache


  /**
   * Caches a notification for Database Errors in mailEvents.
   *
   * @param asSource represents the source which caused the error.
   */
  public static void dbErrorWithCache(String asSource, String returnString, Object aoData) {
    // Job variant: the same layout as the entry above, but the returnString line is labelled as
    // data received, there is no job id, and only a BackupJob is printed.
    try {
      StringBuffer aoBody = new StringBuffer();
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      aoBody.append(new StringBuffer().append("Source: ").append(asSource).append("\n").toString());
      aoBody.append("There was a database issue while persisting data.\n");
      aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
      if(aoData instanceof BackupJob) {
        aoBody.append("The following is the Backup Job\n");
        aoBody.append(aoData);
      }
      aoBody.append("\n------------------\n\n");
      EventMailer.mailEvents.append(aoBody);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // dbErrorWithCache


  /**
   * Caches a notification for Exceptions in mailEvents.
   * @param asSource represents the source which caused the Exception.
   * @param aoException the exception which was caught.
   */
  public static void errorWithCache( String asSource, String returnString, Object aoData, Exception aoException) {
    // Cached form of the exception mail. The message and frames are built exactly as in the error
    // overloads, then wrapped with a timestamp and the source and appended to mailEvents rather
    // than grouped.
    try {
      StringBuffer asBuf = new StringBuffer();
      if(JavaVersion.isJVER14 && aoException != null) {
        StackTraceElement[] execElements = aoException.getStackTrace();
        for(int aiNo = 0; aiNo < execElements.length; aiNo++) {
          asBuf.append(new StringBuffer().append("       ").append(execElements[aiNo]).append("\n").toString());
        }
      }
      String asExceptionMessg = aoException != null ? aoException.getMessage() : "";
      StringBuffer aoBody = new StringBuffer();
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      aoBody.append(new StringBuffer().append("Source: ").append(asSource).append("\n").toString());
      aoBody.append("Encountered an Exception while Posting data.\n");
      aoBody.append(new StringBuffer().append("       ").append(asExceptionMessg).append("\n").toString());
      // As in the mailing overloads, asBuf holds frames only if isJVER14 is set and an exception
      // was passed; otherwise only the message line appears.
      if(JavaVersion.isJVER14) {
        aoBody.append(asBuf);
      }
      aoBody.append("\n");
      aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      // Only a BackupJob is printed. Any other data, including null, leaves the entry without a
      // data section.
      if(aoData instanceof BackupJob) {
        aoBody.append("The following is the Backup Job\n");
        aoBody.append(aoData);
      }
      aoBody.append("\n------------------\n\n");
      EventMailer.mailEvents.append(aoBody);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // errorWithCache


  /**
   * Caches a notification for Database Errors in mailEvents.
   *
   * @param asSource represents the source which caused the error.
   * @param asId Job Id
   */
  public static void dbErrorWithCache(String asSource, String returnString, String asId, BackupPolicy aoPolicy, BackupEvent aoEvent) {
    // Cached form of the first dbError, without server group or URL lines. Both the policy and the
    // event are always printed, so nulls show as the text null.
    try {
      StringBuffer aoBody = new StringBuffer();
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      aoBody.append(new StringBuffer().append("Source: ").append(asSource).append("\n").toString());
      aoBody.append("There was a database issue while persisting the new Policy data.\n");
      aoBody.append("Persisting this policy is required to persist Backup Events.\n");
      aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
      aoBody.append(new StringBuffer().append("Job Id : ").append(asId).append("\n").toString());
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      aoBody.append("The following is the Policy\n");
      // The policy is followed by a blank line so that the event heading starts its own paragraph
      // in the buffer.
      aoBody.append(new StringBuffer().append(aoPolicy).append("\n\n").toString());
      aoBody.append("The following is the Backup Event\n");
      aoBody.append(aoEvent);
      aoBody.append("\n------------------\n\n");
      EventMailer.mailEvents.append(aoBody);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // dbErrorWithCache


  /**
   * Caches a notification for errors while processing Policy data in mailEvents.
   * @param asSource represents the source which caused the error.
   * @param asId Job Id
   */
  public static void errorWithCache( String asSource, String returnString, String asId, BackupPolicy aoPolicy, BackupEvent aoEvent) {
    // Cached form of the five-argument policy error. Its layout matches the database variant above
    // except for the first message line, so entries from either can be told apart only by that
    // line.
    try {
      StringBuffer aoBody = new StringBuffer();
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      aoBody.append(new StringBuffer().append("Source: ").append(asSource).append("\n").toString());
      aoBody.append("There was an error while processing the Policy data.\n");
      aoBody.append("Persisting this policy is required to persist Backup Events.\n");
      aoBody.append(new StringBuffer().append("Data received after data posted (if any) : ").append(returnString).append("\n").toString());
      aoBody.append(new StringBuffer().append("Job Id : ").append(asId).append("\n").toString());
      aoBody.append(new StringBuffer().append("Timestamp : ").append(new Date()).append("\n\n").toString());
      aoBody.append("The following is the Policy\n");
      aoBody.append(new StringBuffer().append(aoPolicy).append("\n\n").toString());
      aoBody.append("The following is the Backup Event\n");
      aoBody.append(aoEvent);
      aoBody.append("\n------------------\n\n");
      // Appended to the same mailEvents buffer as the database entries, so policy processing and
      // database failures end up in one combined buffer in arrival order.
      EventMailer.mailEvents.append(aoBody);
    } catch (Exception aoExec) {
      LogWriter.log.error("Caught an Exception while sending Mail.", aoExec);
    }
  }  // errorWithCache

}
