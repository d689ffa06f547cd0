/*
 * Records one attempt of a job as Serializable getter and setter pairs: the try count, storage
 * unit, start and finish times, writing window, status, kilobytes and file count.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface TryJobDetail extends Serializable {

	public int getTryCnt();
	public void setTryCnt(int tryCnt);
	public String getTryStunit();
	public void setTryStunit(String tryStunit);
	/**
	 * All four times in this interface are strings, not timestamps.
	 */
	public String getTryStartTime();
	public void setTryStartTime(String tryStartTime);
	public String getTryFinishTime();
	public void setTryFinishTime(String tryFinishTime);
	public String getTryStartWritingTime();
	public void setTryStartWritingTime(String tryStartWritingTime);
	public String getTryFinishWritingTime();
	public void setTryFinishWritingTime(String tryFinishWritingTime);
	public int getStatus();
	public void setStatus(int status);
	/**
	 * Sizes and counts are longs.
	 */
	public long getKilobytes();
	public void setKilobytes(long kilobytes);
	public long getNumberOfFiles();
	public void setNumberOfFiles(long numberOfFiles);

}
