/*
 * Thin wrapper that forwards line reads and close calls to a BufferedReader, and also stores a
 * file path given at construction.
 */
package com.zalneren.backupProd.aptaretsmdbc;

import java.io.BufferedReader;

public class TSMBufferedReader {

	private BufferedReader in = null;
	private String fileToDelete = null;

	public TSMBufferedReader(BufferedReader in, String fileToDelete) {
		this.fileToDelete = fileToDelete;
		this.in = in;
	}

	public void close() throws Exception {
		in.close();		
	}

	public String readLine() throws Exception {
		return in.readLine();
	}
}
