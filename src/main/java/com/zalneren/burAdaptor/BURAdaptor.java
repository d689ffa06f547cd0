package com.zalneren.burAdaptor;

import java.io.Serializable;

/**
 * Implementations report their source through getVendorId, which callers compare against NETBACKUP
 * and TSM.
 */
public interface BURAdaptor extends Serializable {
	
	/** Field used to indicate data from NetBackup Adaptor */
	public static final int NETBACKUP = 1;
	
	/** Field used to indicate data from TSM Adaptor */
	public static final int TSM = 2;
	
	/**
	 * Get method for property 'vendorId'
	 * @return int
	 */
	public int getVendorId();

}
