package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Stopwatch;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Tape usage Details of an Backup Session.
 */
public class TSM5MediaUsed {
	private Vector aoStartTapes = new Vector();
	Vector aoEndTapes = new Vector();
	private String clientNodeName = null;
	private String fileSpaces = null;
	private String fileSpaceIds = null;
	private Timestamp startDate = null;
	private Timestamp endDate = null;
	private TSMSession session = null;
	private Hashtable tapes = new Hashtable();
	public static int interationCount = 0;

	/*
	 *Get Media Details of an Backup Session.
	 */
	public Vector getMediaUsed(
		String clientNodeName,
		Timestamp startDate,
		Timestamp endDate,
		String fileSpaces,
		String fileSpaceIds)
		throws Exception {

		try {
			//Time  watch
			Stopwatch watch = new Stopwatch();
			//Get the TSM Session form the Pool
			session =
				TSM5Driver.sessionPool.borrowConnection("TSM5MediaUsed");
			this.clientNodeName = clientNodeName;
			this.fileSpaces = fileSpaces;
			this.fileSpaceIds = fileSpaceIds;
			this.startDate = startDate;
			this.endDate = endDate;
			//Get Media Details
			getMediaUsed(true, -1, -1, -1, null, null, false, false);
			Enumeration aoEnum = tapes.keys();
			String tapeId = null;
			//Load the result Vector from the cached Tapes
			aoStartTapes.removeAllElements();
			while (aoEnum.hasMoreElements()) {
				tapeId = (String) aoEnum.nextElement();
				aoStartTapes.addElement(tapes.get(tapeId));
			}
			LogWriter.log.info(
				"The time taken to capture TapeIds --> " + watch.stop());
		} catch (Exception aoExec) {
			LogWriter.log.error(
				"Caught an Exception while capturing Media Used.",
				aoExec);
			if (aoExec instanceof TSMInvalidSQLIndexException) {
				try {
					TSM5Driver.reInitializePool();
				} catch (Exception e) {
					LogWriter.log.error(
						"Caught an Exception while re-init Pool.",
						e);
				}
			}
			throw aoExec;

		} finally {
			try {
				//Return TSM Session to the Pool
				TSM5Driver.sessionPool.returnConnection(
					session,
					"TSM5MediaUsed");
			} catch (Exception aoExec) {

			}
		}
		//Return all the Tapes 
		return aoStartTapes;

	}
	/*
	 *Get Media Details of an Backup Session using File Space and File Space Id.
	 *Here we will Start with the Full Search, for faster search we will Fragment 
	 *the the Full Seach.
	 *For Eg.
	 *Total ObjectIds --> 1 - 1000   ... Searh 1.1
	 *Fragmentation 1 (Fragment Search 1.2 - 1.3)
	 *1 							-- 500 		  	Search 1.2
	 *501	 						-- 1000 		Search 1.3
	 *
	 *1.2 --> Search between 1  and 500   (Map LogicalId's to the corresponding Tapes)
	 *1.3 --> Search between 501 and 1000 (Map LogicalId's to the corresponding Tapes) 
	 *
	 *After 1.2 and 1.3 Search --> Find the Start(1.2) and End Tape(1.3). 
	 *If the Start and End Tapes are same that mean they are incontious using the same tape to store the file.
	 *If the Start and End tapes are different then Recursively reduce the searh space until we find the End.
	 *This loop will continue until End == Start.
	 *
	 *                       logId       serverTapeId
	 *Use Case Specific      |           |
	 *								
	 *Search 1				   0 -10000    --> Map to Corresponding serverTapeIds     .... step 1									
	 *
	 *Search 1.2			   0 -  5000   -->  Map to Corresponding Tapes Id (T1)		  .... step 2
	 *Search 1.3			5001 - 10000   -->  Map to Corresponding Tapes Id (T2)		  .... step 2
	 *                           
	 *Check if (T1==T2)
	 *If Same then Complete
	 *Else Recursively Search the space between objectid 0 and objectid 10000
	 * Repeat step 2
	 *
	 */
	private boolean getMediaUsed(
		boolean firstIteration,
		long startObjectId,
		long endObjectId,
		long origObjectId,
		String asStartTape,
		String asEndTape,
		boolean gotStartTapeNull,
		boolean gotEndTapeNull) {
		interationCount++;
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;
		try {

			if (session.isSessionClosed()) {
				return false;
			}
			//FIRST TIME 
			if (firstIteration) {
				statementNode =
					new TSMPreparedStatement(
						"TSM5MediaUsed", session,
						"select min(object_id), max(object_id) from backups a "
							+ "WHERE a.node_name = ?"
							+ " and filespace_name  in ("
							+ fileSpaces
							+ ")"
							+ " and "
							+ "a.filespace_id in ("
							+ fileSpaceIds
							+ ")"
							+ " and (state = 'ACTIVE_VERSION' or state = 'INACTIVE_VERSION') "
							+ "and (type = 'FILE' or type = 'DIR') and "
							+ "backup_date >= ? and backup_date <= ?");

				statementNode.setString(1, clientNodeName);
				GregorianCalendar aoCal = new GregorianCalendar();
				aoCal.setTime(startDate);
				statementNode.setTimestamp(2, aoCal);
				aoCal = new GregorianCalendar();
				aoCal.setTime(endDate);
				statementNode.setTimestamp(3, aoCal);
				resultSetNode = statementNode.execute();
				while (resultSetNode.next()) {
					try {
						startObjectId = Long.parseLong(resultSetNode.getString(1));
					} catch (Exception e) {

					}
					try {
						endObjectId = Long.parseLong(resultSetNode.getString(2));
					} catch (Exception e) {

					}
				}
				//Start and End Tapes are null
				gotEndTapeNull = true;
				gotStartTapeNull = true;
			}

			LogWriter.log.debug(
				"The startObjectId --> " + startObjectId);
			LogWriter.log.debug(
				"The endObjectId   --> " + endObjectId);
			LogWriter.log.debug(
				"The origObjectId  --> " + origObjectId);
			Hashtable superBitFile = new Hashtable();
			//Start Tape is null
			if (gotStartTapeNull) {
				//Get All Start Tages for a Logical Id
				getTapesForObjectId(
					superBitFile,
					aoStartTapes,
					startObjectId,
					session);
				if (aoStartTapes != null
					&& aoStartTapes.size() > 0) {
					asStartTape =
						((TSM5Media) aoStartTapes
							.lastElement())
							.getTapeName();
					//Cache the Tape Details
					loadTapes(aoStartTapes);
				} else {
					asStartTape = null;
				}
			}
			//End Tape is null
			if (gotEndTapeNull) {
				if (startObjectId != endObjectId) {
					//Here the Logical Id's are different so check if End Tape Info is in hash
					if (superBitFile
						.containsKey("0." + endObjectId)) {
						aoEndTapes =
							new Vector((Vector) superBitFile.get(
								"0." + endObjectId));
					} else {
						//Get Details for End Logical Id
						getTapesForObjectId(
							superBitFile,
							aoEndTapes,
							endObjectId,
							session);
					}

					if (aoEndTapes != null
						&& aoEndTapes.size() > 0) {
						asEndTape =
							((TSM5Media) aoEndTapes
								.firstElement())
								.getTapeName();
						//Cache the Tape Details
						loadTapes(aoEndTapes);
					} else {
						asEndTape = null;
					}
				} else {
					//Here startObjectId = endObjectId so StartTape == EndTape
					asEndTape = asStartTape;
				}
			}

			LogWriter.log.debug(
				"The start tape --> " + asStartTape);
			LogWriter.log.debug(
				"The end tape   --> " + asEndTape);
			if (asStartTape != null && asEndTape == null) {
				LogWriter.log.debug(
					"(asStartTape != null && asEndTape == null)");
				//CHECK FOR THE BOUNDARY CONDITION
				//THE NEXT TAPE IS NEEDED FOR THE ENDTAPE
				endObjectId = endObjectId - 1;
				gotEndTapeNull = true;
				gotStartTapeNull = false;
				getMediaUsed(
					false,
					startObjectId,
					endObjectId,
					origObjectId,
					asStartTape,
					asEndTape,
					gotStartTapeNull,
					gotEndTapeNull);
				return true;

			} else if (asStartTape == null && asEndTape != null) {
				LogWriter.log.debug(
					"(asStartTape == null && asEndTape != null)");
				//CHECK FOR THE BOUNDARY CONDITION
				//THE END TAPE IS GOING TO BE THE STARTTAPE
				gotEndTapeNull = false;
				gotStartTapeNull = true;
				//Start object next to current start
				startObjectId = startObjectId + 1;
				getMediaUsed(
					false,
					startObjectId,
					endObjectId,
					origObjectId,
					asStartTape,
					asEndTape,
					gotStartTapeNull,
					gotEndTapeNull);

				return true;

			} else if ((asStartTape == null && asEndTape == null)
				&& startObjectId != endObjectId) {
				LogWriter.log.debug(
					"((asStartTape == null && asEndTape == null) && (startObjectId != endObjectId))");
				gotEndTapeNull = true;
				gotStartTapeNull = true;
				startObjectId = startObjectId + 1;
				endObjectId = endObjectId - 1;
				getMediaUsed(
					false,
					startObjectId,
					endObjectId,
					origObjectId,
					asStartTape,
					asEndTape,
					gotStartTapeNull,
					gotEndTapeNull);
				return true;

			} else if ((asStartTape == null && asEndTape == null)
				&& startObjectId == endObjectId) {
				LogWriter.log.debug(
					"(asStartTape == null && asEndTape == null) && (startObjectId == endObjectId)");
				gotEndTapeNull = true;
				gotStartTapeNull = true;
				return false;
			} else if (
				asStartTape.equals(asEndTape)
					&& startObjectId == endObjectId) {
				LogWriter.log.debug(
					"(asStartTape.equals(asEndTape) && (startObjectId == endObjectId))");
				return false;

			} else if (!asStartTape.equals(asEndTape)) {
				boolean gotSameTapes = false;

				while (!asStartTape.equals(asEndTape)
					&& startObjectId + 1 != endObjectId) {
					gotEndTapeNull = true;
					gotStartTapeNull = true;
					origObjectId = endObjectId;
					endObjectId = (startObjectId + endObjectId) / 2;
					gotSameTapes =
						getMediaUsed(
							false,
							startObjectId,
							endObjectId,
							origObjectId,
							asStartTape,
							asEndTape,
							gotEndTapeNull,
							gotStartTapeNull);
					startObjectId = endObjectId;
					endObjectId = origObjectId;
					LogWriter.log.debug(
						"The WHILE gotSameTapes   --> " + gotSameTapes);
				}
			} else if (asStartTape.equals(asEndTape)) {
				LogWriter.log.debug(
					"(asStartTape.equals(asEndTape))");
				gotEndTapeNull = false;
				gotStartTapeNull = false;
				aoStartTapes.set(
					aoStartTapes.size() - 1,
					aoEndTapes.firstElement());
				int aiSize = aoEndTapes.size();
				for (int aiNo = 1; aiNo < aiSize; aiNo++) {
					aoStartTapes.addElement(aoEndTapes.elementAt(aiNo));
				}
				startObjectId = endObjectId;
				endObjectId = origObjectId;
				return true;
			}
		} catch (Throwable aoExec) {
			LogWriter.log.error(
				"Caught an Exception while capturing Media Used Details.",
				aoExec);
			if (aoExec instanceof TSMInvalidSQLIndexException) {
				try {
					TSM5Driver.reInitializePool();
				} catch (Exception e) {
					LogWriter.log.error(
						"Caught an Exception while re-init Pool.",
						e);

				}
			}
			throw aoExec instanceof RuntimeException ? (RuntimeException) aoExec : new RuntimeException(aoExec);
		} finally {
			if (statementNode != null) {
				statementNode.close();
			}
		}
		return true;
	}

	private void loadTapes(Vector aoTapes) {
		int aiSize = aoTapes.size();
		TSM5Media tapesUsed = null;
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			tapesUsed = (TSM5Media) aoTapes.elementAt(aiNo);
			tapes.put(tapesUsed.getTapeName(), tapesUsed);

		}
	}

	private Vector getTapesForObjectId(
		Hashtable superBitFile,
		Vector aoTapes,
		long objectId,
		TSMSession session)
		throws Exception {
		LogWriter.log.debug("ObjectId   --> " + objectId);
		aoTapes.removeAllElements();
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;
		try {
			if (session.isSessionClosed() || objectId == -1) {
				return aoTapes;
			}
			statementNode = session.prepareStatement("TSM5MediaUsed", "show bfo ?");
			statementNode.setLong(1, objectId);
			resultSetNode = statementNode.execute();
			ArrayList result = resultSetNode.getResult();
			int aiSize = result.size();
			String data = null;
			TSM5Media media = null;
			boolean foundSuperBitFile = false;
			boolean isSuperBitFileRecord = false;
			boolean foundPrimaryBitFile = false;
			String oldData = null;

			for (int aiNo = 0; aiNo < aiSize; aiNo++) {
				data = (String) result.get(aiNo);
				data = data.substring(0, data.indexOf("|"));
				if (data.indexOf("Object NOT found") != -1) {

					return null;
				} else if (
					data.indexOf(
						"**Super-bitfile 0." + objectId)
						!= -1) {
					isSuperBitFileRecord = true;
				} else if (
					data.indexOf("**Sub-bitfile 0." + objectId)
						!= -1) {
					isSuperBitFileRecord = false;
				} else {

					if (isSuperBitFileRecord
						&& !superBitFile.containsKey(data)) {
						LogWriter.log.debug(
							"Adding Child ObjectId --> " + data);
						superBitFile.put(data.trim(), aoTapes);
					}
					if (data.indexOf("Super-bitfile:") != -1) {
						foundSuperBitFile = true;
					} else if (
						data.indexOf("Bitfile Type: PRIMARY") != -1) {
						foundPrimaryBitFile = true;
					} else if (
						data.indexOf("Number of Segments:") != -1) {
						//Ignore this data
					} else if (
						foundPrimaryBitFile
							&& (oldData == null
								|| !data.equals(oldData))) {
						oldData = data;
						//Load To Object
						StringTokenizer aoStrTok = new StringTokenizer(data);
						media = new TSM5Media();
						aoStrTok.nextToken();
						aoStrTok.nextToken();
						aoStrTok.nextToken();
						media.setStoragePoolId(
							Long.parseLong(aoStrTok.nextToken()));
						aoStrTok.nextToken();
						aoStrTok.nextToken();
						media.setVolumeId(
							Long.parseLong(aoStrTok.nextToken()));
						aoStrTok.nextToken();
						aoStrTok.nextToken();
						media.setTapeName(aoStrTok.nextToken());
						aoTapes.addElement(media);
					}
				}
			}
			if (!foundPrimaryBitFile && foundSuperBitFile) {

				getTapesForObjectId(
					superBitFile,
					aoTapes,
					Long.parseLong(
						data.substring(
							data.indexOf(".") + 1,
							data.indexOf(","))),
					session);

			}
		} catch (Exception aoExec) {
			LogWriter.log.error(
				"Caught an Exception while capturing Object Ids.",
				aoExec);
			if (aoExec instanceof TSMInvalidSQLIndexException) {
				try {
					TSM5Driver.reInitializePool();
				} catch (Exception e) {
					LogWriter.log.error(
						"Caught an Exception while re-init Pool.",
						e);

				}
			}
			throw aoExec;
		} finally {
			if (statementNode != null) {
				statementNode.close();
			}
		}
		if (aoTapes.size() > 1) {
			aoTapes.remove(0);
		}

		return aoTapes;
	}

	public static Properties initBackupSystemConfig() throws Exception {
		//----------------------------
		// Load the Backup System properties
		//----------------------------
		Properties aoProp = new Properties();
		try {
			aoProp.load(
				new BufferedInputStream(
					new FileInputStream(
						"C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\portal\\conf\\backupsystem.properties")));
		} catch (IOException e) {
			System.out.println(
				"Failed to open the properties backupsystem.properties");
			throw e;
		}
		return aoProp;
	}
	public static void main(String[] args) {

		try {
			LogWriter.init(
				"C:\\Program Files\\SampleSuite\\mbs\\conf\\watchdoglogger.xml");
			Driver backupSystemHandle = null;
			backupSystemHandle =
				(Driver) Class
					.forName("com.zalneren.backupProd.tsm5.TSM5Driver")
					.newInstance();
			backupSystemHandle.setConfig(initBackupSystemConfig());
			backupSystemHandle.setMasterBackupGroupId(100000L);
			backupSystemHandle.init();
			GregorianCalendar aoCal =
				new GregorianCalendar(2005, 0, 26, 17, 19, 6);
			Timestamp startTime = new Timestamp(aoCal.getTime().getTime());
			aoCal = new GregorianCalendar(2005, 0, 26, 17, 56, 53);
			Timestamp endTime = new Timestamp(aoCal.getTime().getTime());
			TSM5MediaUsed aoTape = new TSM5MediaUsed();
			for (int aiNo = 10000; aiNo < 40401; aiNo++) {

			}

			Vector tapes =
			aoTape.getMediaUsed(
					"SAMPLENODE_CLIENT",
					startTime,
					endTime,
					"/",
					"1");
			int aiSize = tapes.size();
			for (int aiNo = 0; aiNo < aiSize; aiNo++) {
				System.out.println(
					"Tape Name --> "
						+ ((TSM5Media) tapes.elementAt(aiNo))
							.getTapeName());
			}
			System.out.println(
				"IterationCnt --> " + TSM5MediaUsed.interationCount);

		} catch (Throwable aoExec) {
			aoExec.printStackTrace();
		}

	}
}
