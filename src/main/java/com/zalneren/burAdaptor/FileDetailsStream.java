/*
 * Yields FileAttributes through repeated getNextFile calls; close ends the reading.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface FileDetailsStream extends Serializable{
	public FileAttributes getNextFile() throws Exception; 
	public void close() throws Exception;
}
