/*
 * Named and described group of client options, reported through BURAdaptor, that holds its options
 * in a raw ArrayList.
 */
package com.zalneren.burAdaptor;

import java.util.ArrayList;

public interface ClientOptionSet extends BURAdaptor {
	
	public String getOptionSetName();
	public void setOptionSetName(String optionSetName);
	public String getDescription();
	public void setDescription(String description);
	public ArrayList getClientOptions();
	public void setClientOptions(ArrayList clientOptions);

}
