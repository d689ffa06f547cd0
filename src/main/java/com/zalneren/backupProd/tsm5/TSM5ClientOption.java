package com.zalneren.backupProd.tsm5;

import com.zalneren.burAdaptor.ClientOption;

/**
 * This class is supposed to initialize the Client Options for a client node.
 * It is just a Dummy/Structure Class with getters and setters and the toString
 * functionality.
 */

public class TSM5ClientOption implements ClientOption {

    /**
     * All three fields start null and change only through their setters, which store the value as
     * given.
     */
    private String optionName = null;

    private String optionValue = null;

    private String allowClientOverride = null;

    /**
     * Default constructor.
     */
    public TSM5ClientOption() {
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    /**
     * The override flag is kept as a String; nothing here parses or checks it.
     */
    public String getAllowClientOverride() {
        return allowClientOverride;
    }

    public void setAllowClientOverride(String allowClientOverride) {
        this.allowClientOverride = allowClientOverride;
    }

    /**
     * Utility Function to output the value of the Object of this class to a
     * string.
     */
    public String toString() {
        // Each field goes on its own line, and a field never set prints as the text null.
        StringBuffer aoStrBuf = new StringBuffer();
        aoStrBuf.append("The Client Option: \n");
        aoStrBuf.append(new StringBuffer().append(
            "TSM5ClientOption.optionName: ").append(optionName)
            .append("\n").toString());
        aoStrBuf.append(new StringBuffer().append(
            "TSM5ClientOption.optionValue: ").append(optionValue)
            .append("\n").toString());
        aoStrBuf.append(new StringBuffer().append(
            "TSM5ClientOption.allowClientOverride: ").append
            (allowClientOverride).append("\n").toString());
        return (aoStrBuf.toString());
    }
}
