/*
 * Logs a SQLException raised by a database procedure call. Each recognized vendor error code gets
 * one debug line naming the status and noting the agent's retry logic; any other code is logged as
 * an error together with the exception itself. Nothing is rethrown or returned.
 */
package com.zalneren.util;

import java.sql.SQLException;

/*
 * This is a Exception Handler Class. for Handling an sql Exception from a Procedure.
 */


public class ExceptionHandler {

  /**
   * asLogStr is prefixed to every message as context, while logMeth appears only in the error
   * branch, naming the call that failed.
   */
  public static void processException(SQLException e, String asLogStr, String logMeth) {
    // getErrorCode gives the vendor-specific code. The matched codes lie in 50000-50009,
    // 50401-50403 and 60001-60019, with gaps: 50004, 50005 and 60004, for example, are not matched
    // and reach the error branch.
    int errorCode = e.getErrorCode();
  
    // The codes are compared by exact equality in a single else-if chain, so each code produces
    // exactly one log line. An unlisted code such as 50010 falls through to the final else.
    if(errorCode == 50000){
        LogWriter.log.debug(asLogStr+"Got a INVALID_MGMT_SERVER("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50001){
        LogWriter.log.debug(asLogStr+"Got a INVALID_POLICY_NAME("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50002){
        LogWriter.log.debug(asLogStr+"Got a INVALID_SCHED_NAME("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50003){
        LogWriter.log.debug(asLogStr+"Got a IP_ADDR_FORMAT("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50006){
        LogWriter.log.debug(asLogStr+"Got a EVENT_DOES_NOT_EXIST("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50007){
        LogWriter.log.debug(asLogStr+"Got a INVALID_TIMEZONE("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50008){
        LogWriter.log.debug(asLogStr+"Got a INVALID_TAPE_DRIVE("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50009){
        LogWriter.log.debug(asLogStr+"Got a INVALID_TAPE_LIBRARY("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50401){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_POLICY("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50402){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_SCHEDULE("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 50403){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_STORAGE_UNIT("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60001){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_CLIENT_NODE("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60002){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_TSM_DOMAIN("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60003){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_TSM_SCHEDULE("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60005){
        LogWriter.log.debug(asLogStr+"Got a INVALID_SERVER_GROUP("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60006){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_TSM_OPT_SET("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60011){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_TAPE_LIBRARY("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60012){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_POLICY_SET("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60013){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_STORAGE_POOL("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60016){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_COPY_GROUP("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60018){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_TAPE_DRIVE("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else if(errorCode == 60019){
        LogWriter.log.debug(asLogStr+"Got a UNKNOWN_TAPE_MEDIA("+errorCode+") STATUS from Db, will get into retry logic of agent.");
    } else{
        // Only this branch passes the exception object to the logger, so only unrecognized codes
        // have their stack trace recorded. Recognized statuses log just the name and the number.
        LogWriter.log.error(asLogStr+". Caught a SQLException while calling "+logMeth+".", e);
    }
  }
}
