/*
 * Wraps the text lines returned by a TSM query as a forward cursor over fixed-size records, where
 * each line holds one "label: value" column. The constructor first screens the opening lines for
 * TSM message codes. initRecordLength then works out how many lines make one record by finding
 * where the first label repeats. next, back and reset move recordIndex and localColIndex, and the
 * typed getters read column n as line localColIndex+n-1, sharing a one-entry cache that each
 * cursor move clears. The two getResultSetAsHashMap methods drain the cursor into keyed maps and
 * then release the lines.
 */
package com.zalneren.backupProd.aptaretsmdbc;

import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class TSMResultSet
{
	/**
	 * Raw output lines; records lie back to back, recordLength lines each, in the order next()
	 * walks them.
	 */
	private ArrayList result = null;
	/**
	 * Built by the first getResultSetAsHashMap overload and returned as-is on later calls,
	 * whatever their arguments.
	 */
	private HashMap resultHashMap = null;
	/**
	 * Same memoizing for the filtered overload, one map per filter set.
	 */
	private HashMap[] resultHashMapArray = null;
	private int recordLength = 0;
	private int totalRecords = 0;
	/**
	 * One-based number of the current record; 0 before the first next().
	 */
	private int recordIndex = 0;
	/**
	 * List offset of the current record's first line, added to a column number in the getters.
	 */
	private int localColIndex = 0;
	/**
	 * Keeps localColIndex at 0 on the first advance; reset(int) clears it so the offset is
	 * recomputed from the new index.
	 */
	private boolean firstTime = true;
	
	/**
	 * One-entry cache of the last column read: the getters return the stored value when asked for
	 * the same column again, and every cursor move sets this index to -1 to drop it.
	 */
	private int lastCalledIndex = 0;
	private String lastReturnedValue = null;
	private Timestamp lastReturnedDate = null;
	
	/**
	 * An empty list returns before initRecordLength, leaving recordLength and totalRecords at 0 so
	 * next() is false at once.
	 */
	public TSMResultSet(String source,ArrayList aoResult) throws TSMInvalidSQLException
	{
		result = aoResult;
		if(result.size() <= 0)
			return;
		LogWriter.log.info("Result Set Size --> " + result.size());
		
		if(result.size() == 1)
		{
			String asTmpStr = (String)result.get(0);
			// A first token (text before the first space) of ANR2034E means the query matched
			// nothing, so the list is cleared instead of throwing.
			if(asTmpStr.indexOf(" ") != -1 && asTmpStr.substring(0,asTmpStr.indexOf(" ")).equals("ANR2034E"))
			{
				result.clear();
				LogWriter.log.info("Session Id --> " + source  + " Query returned no rows. Received " + asTmpStr + " from TSM.");
			}
		}
		
		else if(result.size() >= 2)
		{
			String asTmpStr = (String)result.get(0);
			if(asTmpStr.indexOf(" ") != -1 && asTmpStr.substring(0,asTmpStr.indexOf(" ")).equals("ANR2034E"))
			{
				result.clear();
				LogWriter.log.info("Session Id --> " + source  + " Query returned no rows. Received " + asTmpStr + " from TSM.");
			}
			else
			{
				// Only the first two lines are screened, each by its first space-delimited token,
				// and a match throws with the full line as message; a lone line other than
				// ANR2034E skips this check.
				if(asTmpStr.indexOf(" ") != -1 && TSMErrorDetector.isError(asTmpStr.substring(0,asTmpStr.indexOf(" "))))
				{
					throw new TSMInvalidSQLException(asTmpStr);
				}
				asTmpStr = (String)result.get(1);
				if(asTmpStr.indexOf(" ") != -1 && TSMErrorDetector.isError(asTmpStr.substring(0,asTmpStr.indexOf(" "))))
				{
					throw new TSMInvalidSQLException(asTmpStr);
				}
			}
		}
		
		// After a clear, initRecordLength leaves recordLength at 0, so totalRecords becomes 1, but
		// recordIndex already equals it and the list is empty, so next() still returns false.
		initRecordLength();
		if(recordLength > 0)
			totalRecords = result.size()/recordLength;
		else totalRecords = 1;
	}
	
	private void initRecordLength()
	{
		
		if(result.size() <= 0)
		{
			// Puts recordIndex past totalRecords, still 0 here, so the cursor starts exhausted.
			recordIndex = totalRecords + 1;
			return;
		}

		String recordStartStr = (String)result.get(0);
		recordStartStr = recordStartStr.substring(0,recordStartStr.indexOf(":")).trim();
		String resultLine = null;
		
		int aiSize = result.size();
		int aiNo = 0;
		for(aiNo=1;aiNo<aiSize;aiNo++)
		{
			resultLine = (String)result.get(aiNo);
			if(resultLine.indexOf(recordStartStr) != -1)
			{
				break;
			}
		}
		
		recordLength = aiNo;
	}
	
	/**
	 * Rewinds to before the first record; with firstTime set, the next next() reads from offset 0
	 * as on a fresh cursor.
	 */
	public void reset()
	{
		recordIndex = 0;
		localColIndex = 0;
		lastCalledIndex = -1;
		lastReturnedValue = null;
		lastReturnedDate = null;
		firstTime = true;
	}
	
	public void reset(int index)
	{
		LogWriter.log.debug("The New Index --> " + index);
		recordIndex = index;
		localColIndex = 0;
		lastCalledIndex = -1;
		lastReturnedValue = null;
		lastReturnedDate = null;
		firstTime = false;
	}
	
	public int getRecordIndex() {
		return recordIndex;
	}
	public void setRecordIndex(int recordIndex) {
		this.recordIndex = recordIndex;
	}
	public ArrayList getResult() {
		return result;
	}
	/**
	 * Swaps the lines without recomputing recordLength or totalRecords, so the cursor keeps the
	 * old layout unless setRecordLength and setTotalRecords are also called.
	 */
	public void setResult(ArrayList result) {
		this.result = result;
	}
	
	//The subscriptor init is 1
	public String getString(int aiIndex) throws TSMInvalidSQLIndexException
	{
		// A repeated read of the same column returns the cached string without touching the list.
		if(aiIndex == lastCalledIndex)
			return lastReturnedValue;
		lastCalledIndex = aiIndex;
		// Dropping the cached date makes a later getDate on this column parse afresh rather than
		// return a date stored for another column.
		lastReturnedDate = null;
		
		String resultStr = null;
		// Column numbers start at 1 and may not exceed recordLength.
		if(aiIndex>recordLength)throw new TSMInvalidSQLIndexException(aiIndex);
		
		resultStr = (String)result.get(localColIndex+(aiIndex-1));
		// The value is the text after the first colon, trimmed, and cut at the first "|" when the
		// line has one: "Status: Active|x" gives "Active". Lines without a colon, or of trimmed
		// length 1 or less, come back whole.
		if(resultStr.indexOf("|") != -1)
        {
        	if(resultStr != null && resultStr.trim().length() > 1 && resultStr.indexOf(":") != -1)
        	{
        		resultStr = resultStr.substring(resultStr.indexOf(":") + 1).trim();
        		resultStr = resultStr.substring(0,resultStr.indexOf("|"));
        	}
        }
		else
		{
			if(resultStr != null && resultStr.trim().length() > 1 && resultStr.indexOf(":") != -1)
        		resultStr = resultStr.substring(resultStr.indexOf(":") + 1).trim();
		}
		
		
		lastReturnedValue = resultStr;
		return resultStr;
	}
	
	/**
	 * Blank or null text reads as 0; anything else goes to Float.parseFloat, so non-numeric text
	 * throws NumberFormatException.
	 */
	public float getFloat(int aiIndex) throws TSMInvalidSQLIndexException
	{
		String tmpStr = getString(aiIndex);
		if(tmpStr != null && tmpStr.trim().length() > 0)
			return Float.parseFloat(tmpStr);
		else return 0.0f;
	}
	
	/**
	 * Same blank-as-zero rule as getFloat, parsed with Long.parseLong.
	 */
	public long getLong(int aiIndex) throws TSMInvalidSQLIndexException
	{
		String tmpStr = getString(aiIndex);
		if(tmpStr != null && tmpStr.trim().length() > 0)
			return Long.parseLong(tmpStr);
		else return 0;
	}
	
	/**
	 * True for null or whitespace-only text, the same test that makes the numeric getters return
	 * 0.
	 */
	public boolean isNull(int aiIndex) throws TSMInvalidSQLIndexException
	{
		String tmpStr = getString(aiIndex);
		if(tmpStr != null && tmpStr.trim().length() > 0)
			return false;
		else return true;
	}
	
	/**
	 * Same blank-as-zero rule as getFloat, parsed with Integer.parseInt.
	 */
	public int getInt(int aiIndex) throws TSMInvalidSQLIndexException
	{
		String tmpStr = getString(aiIndex);
		if(tmpStr != null && tmpStr.trim().length() > 0)
			return Integer.parseInt(tmpStr);
		else return 0;
	}
	
	/**
	 * Unlike getString, the cache is used only when a date was stored for this column, so a prior
	 * getString of the same column still leads to parsing.
	 */
	public Timestamp getDate(int aiIndex) throws TSMInvalidSQLIndexException
	{
		if(aiIndex == lastCalledIndex && lastReturnedDate != null)
			return lastReturnedDate;
		lastCalledIndex = aiIndex;
		lastReturnedDate = null;
		
		String resultStr = null;
		if(aiIndex>recordLength)throw new TSMInvalidSQLIndexException(aiIndex);
		
		resultStr = (String)result.get(localColIndex+(aiIndex-1));
		if(resultStr.indexOf("|") != -1)
        {
        	if(resultStr != null && resultStr.trim().length() > 1 && resultStr.indexOf(":") != -1)
        	{
        		resultStr = resultStr.substring(resultStr.indexOf(":") + 1).trim();
        		resultStr = resultStr.substring(0,resultStr.indexOf("|"));
        	}
        }
		else
		{
			if(resultStr != null && resultStr.trim().length() > 1 && resultStr.indexOf(":") != -1)
        		resultStr = resultStr.substring(resultStr.indexOf(":") + 1).trim();
		}
		// Stores the raw text too, so a following getString on this column returns it from the
		// cache.
		lastReturnedValue = resultStr;
		Timestamp time = null;
		
		// Text containing a hyphen goes to DateUtil.getSQLDate; anything else, including null or
		// very short text, goes to DateUtil.getNormalDate.
		if(resultStr != null && resultStr.trim().length() > 1 && resultStr.indexOf("-") != -1)
		{
			time = DateUtil.getSQLDate(resultStr);
		}
		else
		{
			time = DateUtil.getNormalDate(resultStr);
		}
			
		
		lastReturnedDate = time;
		return time;
	}
	
	/**
	 * Advances one record while recordIndex is below totalRecords and the list is not empty. The
	 * first advance keeps localColIndex at 0; later ones set it to (recordIndex-1)*recordLength,
	 * so with 4-line records the third record starts at 8.
	 */
	public boolean next()
	{
		lastCalledIndex = -1;
		lastReturnedValue = null;
		lastReturnedDate = null;
		
		if(recordIndex<totalRecords && result.size() > 0)
		{
			recordIndex++;
			if(!firstTime)
				localColIndex = (recordIndex-1) * recordLength;
			firstTime = false;
			return true;
		}
		firstTime = false;
		return false;
	}
	
	/**
	 * Same stepping as next() plus offset logging, but without the empty-list test; it relies on
	 * totalRecords alone.
	 */
	public boolean next(boolean debug)
	{
		lastCalledIndex = -1;
		lastReturnedValue = null;
		lastReturnedDate = null;
		
		if(recordIndex<totalRecords)
		{
			recordIndex++;
			if(!firstTime)
				localColIndex = (recordIndex-1) * recordLength;
			firstTime = false;
			
			if(debug)
			{
				LogWriter.log.debug("recordIndex --> " + recordIndex);
				LogWriter.log.debug("localColIndex --> " + localColIndex);
			}
			
			return true;
		}
		firstTime = false;
		return false;
	}
	
	public boolean back()
	{
		LogWriter.log.debug("========================================");
		lastCalledIndex = -1;
		lastReturnedValue = null;
		lastReturnedDate = null;
		if(recordIndex<totalRecords)
		{
			recordIndex--;
			if(!firstTime)
				localColIndex = Math.max(0, (recordIndex-1) * recordLength);
			firstTime = false;
			return true;
		}
		firstTime = false;
		return false;
	}
	
	public TSMResultSetMetaData getMetaData() throws TSMSQLException
	{
		return null;
	}
	
	public TSMParameterMetaData getParameterMetaData() throws TSMSQLException
	{
		return null;
	}
	
	/**
	 * Empties and releases the line list and the map of the unfiltered overload.
	 */
	public void close()
	{
		if(result != null)
			result.clear();
		if(resultHashMap != null)
			resultHashMap.clear();
		resultHashMap = null;
		result = null;
	}
	
	/**
	 * Walks the remaining records with next(), so it starts from the current cursor position. Each
	 * key joins the key columns with "~", formatting a column typed 1 through getDate; each value
	 * joins the value columns with "~", and valueTypes serves only for its length. Rows with equal
	 * keys merge with "|": key columns 1,2 reading "A","B" on two rows with values "x" and "y"
	 * give "A~B" -> "x|y".
	 */
	public HashMap getResultSetAsHashMap(int[] keyListType,int[] keyIndex,int[] valueTypes,int[] valueIndex) throws TSMInvalidSQLException
	{
		try
		{
			if(keyListType == null || valueTypes == null)
				throw new TSMInvalidSQLException("Null Parameters Passed!!!");
			if(keyListType.length != keyIndex.length || valueTypes.length != valueIndex.length)
				throw new TSMInvalidSQLException("Invalid size!!!");
			// A map built earlier is returned at once, before the lines are touched, whatever the
			// arguments.
			if(resultHashMap != null)
				return resultHashMap;
			
			resultHashMap = new HashMap();
			int aiKeySize = keyListType.length;
			int aiValueSize = valueTypes.length;
			String asKey = null;
			String asValue = null;
			while(next())
			{
				asKey = "";
				asValue = "";
				for(int aiNo=0;aiNo<aiKeySize;aiNo++)
				{
					// key type 1 marks a date column
					if(keyListType[aiNo] == 1)
					{
						asKey += getDate(keyIndex[aiNo]).toString() + ((aiNo<(aiKeySize-1))?"~":"");
					}
					else
					{
						asKey += getString(keyIndex[aiNo]) + ((aiNo<(aiKeySize-1))?"~":"");
					}
				}
				for(int aiNo=0;aiNo<aiValueSize;aiNo++)
				{
					asValue += getString(valueIndex[aiNo]) + ((aiNo<(aiValueSize-1))?"~":"");
				}
				if(resultHashMap.containsKey(asKey))
				{
					resultHashMap.put(asKey,resultHashMap.get(asKey) + "|" + asValue);
				}
				else
				{
					resultHashMap.put(asKey,asValue);
				}
			}
		}	
		catch(Exception aoExec)
		{
			// Every failure inside, including the argument checks and a null date, resurfaces as
			// TSMInvalidSQLException carrying only the original message.
			aoExec.printStackTrace();
			throw new TSMInvalidSQLException(aoExec.getMessage());
		}	
		// The lines are released once the map exists, so only the memoized map remains.
		result.clear();
		result = null;
		return resultHashMap;
	}
	
	/**
	 * Splits the rows among one map per filter set: each row goes to the first set containing its
	 * filterCol text and is skipped if none does. Keys, values and "|" merging follow the
	 * unfiltered overload, and the array is memoized in resultHashMapArray the same way.
	 */
	public HashMap[] getResultSetAsHashMap(int[] keyListType,int[] keyIndex,int[] valueTypes,int[] valueIndex,int filterCol,Set[] filter) throws TSMInvalidSQLException
	{
		String asKey = null;
		String asValue = null;
		try
		{
			if(keyListType == null || valueTypes == null)
				throw new TSMInvalidSQLException("Null Parameters Passed!!!");
			if(keyListType.length != keyIndex.length || valueTypes.length != valueIndex.length)
				throw new TSMInvalidSQLException("Invalid size!!!");
			if(resultHashMapArray != null)
				return resultHashMapArray;
			
			// Map i pairs with filter[i]; a null filter array fails here and is rewrapped by the
			// catch.
			resultHashMapArray = new HashMap[filter.length];
			for(int aiNo=0;aiNo<filter.length;aiNo++)
				resultHashMapArray[aiNo] = new HashMap();
			
			int aiKeySize = keyListType.length;
			int aiValueSize = valueTypes.length;
			while(next())
			{
				asKey = "";
				asValue = "";
				for(int aiNo=0;aiNo<aiKeySize;aiNo++)
				{
					// key type 1 marks a date column
					if(keyListType[aiNo] == 1)
					{
						asKey += getDate(keyIndex[aiNo]).toString() + ((aiNo<(aiKeySize-1))?"~":"");
					}
					else
					{
						asKey += getString(keyIndex[aiNo]) + ((aiNo<(aiKeySize-1))?"~":"");
					}
				}
				for(int aiNo=0;aiNo<aiValueSize;aiNo++)
				{
					asValue += getString(valueIndex[aiNo]) + ((aiNo<(aiValueSize-1))?"~":"");
				}
				int aiFilterSize = filter.length;
				for(int aiFil=0;aiFil<aiFilterSize;aiFil++)
				{
					if(filter[aiFil].contains(getString(filterCol)))
					{
						if(resultHashMapArray[aiFil].containsKey(asKey))
						{
							resultHashMapArray[aiFil].put(asKey,resultHashMapArray[aiFil].get(asKey) + "|" + asValue);
						}
						else
						{
							resultHashMapArray[aiFil].put(asKey, asValue);
						}
						// Stopping at the first match keeps a row in one map even when several
						// sets hold its filter value.
						break;
					}
				}
			}
		}	
		catch(Exception aoExec)
		{
			aoExec.printStackTrace();
			throw new TSMInvalidSQLException(aoExec.getMessage());
		}
		asKey = null;
		asValue = null;
		result.clear();
		result = null;
		return resultHashMapArray;
	}
	
	public int getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	public int getRecordLength() {
		return recordLength;
	}

	public void setRecordLength(int recordLength) {
		this.recordLength = recordLength;
	}

	
}
