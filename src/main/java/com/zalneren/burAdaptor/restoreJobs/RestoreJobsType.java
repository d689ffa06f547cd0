/*
 * Content model for restore requests: getRestore exposes a List, and each nested RestoreType holds
 * one request as getter and setter pairs, all Strings except policyType.
 */
package com.zalneren.burAdaptor.restoreJobs;

import java.util.List;

public interface RestoreJobsType {

    public interface RestoreType {

        /**
         * Dates are plain Strings here, so this interface enforces no format or ordering between
         * start and end dates.
         */
        String getDateRequested();

        String getDestinationPathname();

        String getDestinationServer();

        String getDestinationServerId();

        /**
         * A primitive int, so unlike the String fields it can never be null.
         */
        int getPolicyType();

        String getRequestId();

        String getRequestStatus();

        String getRequestorId();

        String getSearchBackupEndDate();

        String getSearchBackupStartDate();

        String getSourcePathname();

        String getSourceServer();

        String getSourceServerId();

        void setDateRequested(String value);

        void setDestinationPathname(String value);

        void setDestinationServer(String value);

        void setDestinationServerId(String value);

        void setPolicyType(int value);

        void setRequestId(String value);

        void setRequestStatus(String value);

        void setRequestorId(String value);

        void setSearchBackupEndDate(String value);

        void setSearchBackupStartDate(String value);

        void setSourcePathname(String value);

        void setSourceServer(String value);

        void setSourceServerId(String value);
    }

    /**
     * Raw List with no element type, so the compiler checks nothing and callers cast elements
     * themselves.
     */
    List getRestore();
}
