/*
 * Serializable name and value pair for a client option, plus an override setting held as a String
 * rather than a boolean.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface ClientOption extends Serializable {
	
	public String getOptionName();
	public void setOptionName(String optionName);
	public String getOptionValue();
	public void setOptionValue(String optionValue);
	public String getAllowClientOverride();
	public void setAllowClientOverride(String allowClientOverride);

}
