/*
 * Driver.getTapeDetailStream returns this holder, whose own getTapeDetailStream yields Tape
 * objects and whose closeStreams ends its streams.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface TapeDetail extends Serializable{

	public Tape getTapeDetailStream() throws Exception;
	
	public void closeStreams();
}
