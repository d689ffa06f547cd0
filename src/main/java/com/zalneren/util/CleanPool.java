package com.zalneren.util;

import java.sql.SQLException;

/**
 * Reinitializes the database pool when certain database errors occur.
 */
public class CleanPool {

    /**
	 * @param aoExec
	 *            Exception that was thrown the database Client.
	 */
	public static void cleanPool(SQLException aoExec) {
		if (aoExec != null) {
			int errorCode = aoExec.getErrorCode();
			LogWriter.log
					.debug("Going to check if Db Pool Clean up required!!! "
							+ errorCode);
			// Only these three codes reinitialize the pool. Any other code, or a null exception,
			// does nothing. A reinitialization failure is printed, not rethrown.
			if (errorCode == 4068 || errorCode == 902 || errorCode == 17410) {
				try {
					DbHandle.reInitializePool();
				} catch (SQLException aoInnerExec) {
					aoInnerExec.printStackTrace();
				}
			}
		}
	}
}
