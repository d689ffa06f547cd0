/*
 * Declares the typed view of the configuration tree under the SystemProperties root. It has six
 * sections, each a nested interface that this type reads and replaces through a get/set pair.
 * Section fields are get/set pairs named after the schema elements, holding String or int values.
 * SystemProperties extends this type, and ObjectFactory offers a create method for each section
 * and for the root.
 */
package com.zalneren.util.systemProperties;

/**
 * <p><b>Java content interface              : </b>com.zalneren.util.systemProperties.SystemPropertiesType<p><b>Java class implementation     : </b>com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl<br>
 */
public interface SystemPropertiesType {

    /**
     * A section object comes from the matching ObjectFactory create method and is attached with
     * its setter; the interface itself says nothing about null or default sections.
     */
    public com.zalneren.util.systemProperties.SystemPropertiesType.DataLoadType getDataLoad();
    public void setDataLoad(com.zalneren.util.systemProperties.SystemPropertiesType.DataLoadType value);
    public com.zalneren.util.systemProperties.SystemPropertiesType.DataSourceType getDataSource();
    public void setDataSource(com.zalneren.util.systemProperties.SystemPropertiesType.DataSourceType value);
    public com.zalneren.util.systemProperties.SystemPropertiesType.NamingServiceType getNamingService();
    public void setNamingService(com.zalneren.util.systemProperties.SystemPropertiesType.NamingServiceType value);
    public com.zalneren.util.systemProperties.SystemPropertiesType.DataRcvrType getDataRcvr();
    public void setDataRcvr(com.zalneren.util.systemProperties.SystemPropertiesType.DataRcvrType value);
    public com.zalneren.util.systemProperties.SystemPropertiesType.MailType getMail();
    public void setMail(com.zalneren.util.systemProperties.SystemPropertiesType.MailType value);
    public com.zalneren.util.systemProperties.SystemPropertiesType.DateFormatType getDateFormat();
    public void setDateFormat(com.zalneren.util.systemProperties.SystemPropertiesType.DateFormatType value);


    /**
     * <p><b>Java content interface              : </b>com.zalneren.util.systemProperties.SystemPropertiesType.NamingServiceType<p><b>Java class implementation     : </b>com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl<br>
     * <p><b>Java content class declaration    : </b> <p><pre>
     * &lt;complexType name="NamingServiceType"&gt;
     *  &lt;sequence&gt;
     *   &lt;element name="SERVICEURL" type="{http://www.w3.org/2001/XMLSchema}string"&gt;
     *   &lt;element name="MGRPW" type="{http://www.w3.org/2001/XMLSchema}string"&gt;
     *   &lt;element name="INITCONTEXT" type="{http://www.w3.org/2001/XMLSchema}string"&gt;
     *   &lt;element name="SEARCHBASE" type="{http://www.w3.org/2001/XMLSchema}string"&gt;
     *   &lt;element name="MGRDN" type="{http://www.w3.org/2001/XMLSchema}string"&gt;
     *  &lt;/sequence&gt;
     * &lt;/complexType&gt;
     * </pre></p>
     */
    public interface NamingServiceType {

        /**
         * Accessor names keep the element names from the schema fragment above, in the same order,
         * and all five values are Strings.
         */
        public java.lang.String getSERVICEURL();
        public void setSERVICEURL(java.lang.String value);
        public java.lang.String getMGRPW();
        public void setMGRPW(java.lang.String value);
        public java.lang.String getINITCONTEXT();
        public void setINITCONTEXT(java.lang.String value);
        public java.lang.String getSEARCHBASE();
        public void setSEARCHBASE(java.lang.String value);
        public java.lang.String getMGRDN();
        public void setMGRDN(java.lang.String value);

    }


    /**
     * <p><b>Java content interface              : </b>com.zalneren.util.systemProperties.SystemPropertiesType.DataRcvrType<p><b>Java class implementation     : </b>com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl<br>
     */
    public interface DataRcvrType {

        /**
         * Four properties are int and three are String; the int getters return primitives, so they
         * cannot signal an absent value with null.
         */
        public java.lang.String getDATARECEIVER();
        public void setDATARECEIVER(java.lang.String value);
        public int getCYCLEWAITTIME();
        public void setCYCLEWAITTIME(int value);
        public int getDBERRORRETRY();
        public void setDBERRORRETRY(int value);
        public java.lang.String getJOBQUEUE();
        public void setJOBQUEUE(java.lang.String value);
        public int getERRORRETRY();
        public void setERRORRETRY(int value);
        public java.lang.String getBACKUPMANAGERDRIVER();
        public void setBACKUPMANAGERDRIVER(java.lang.String value);
        /**
         * Named in mixed case unlike its neighbours; its getter and setter follow that name
         * exactly.
         */
        public int getServerGroupId();
        public void setServerGroupId(int value);

    }


    /**
     * <p><b>Java content interface              : </b>com.zalneren.util.systemProperties.SystemPropertiesType.MailType<p><b>Java class implementation     : </b>com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl<br>
     */
    public interface MailType {

        /**
         * Three String properties; the interface applies no format checks to them.
         */
        public java.lang.String getMAILHOSTADDR();
        public void setMAILHOSTADDR(java.lang.String value);
        public java.lang.String getFROMMAILID();
        public void setFROMMAILID(java.lang.String value);
        public java.lang.String getSUSTAINMENTMAILID();
        public void setSUSTAINMENTMAILID(java.lang.String value);

    }


    /**
     * <p><b>Java content interface              : </b>com.zalneren.util.systemProperties.SystemPropertiesType.DateFormatType<p><b>Java class implementation     : </b>com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl<br>
     */
    public interface DateFormatType {

        /**
         * Both values are Strings; turning them into formatter objects happens outside this
         * interface.
         */
        public java.lang.String getMmddyyyFormatter();
        public void setMmddyyyFormatter(java.lang.String value);
        public java.lang.String getSortableDateFormatter();
        public void setSortableDateFormatter(java.lang.String value);

    }


    /**
     * <p><b>Java content interface              : </b>com.zalneren.util.systemProperties.SystemPropertiesType.DataSourceType<p><b>Java class implementation     : </b>com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl<br>
     */
    public interface DataSourceType {

        /**
         * Connection limits and expiration time are ints with no declared relation, so nothing in
         * this interface keeps the minimum at or below the maximum.
         */
        public int getMinConnections();
        public void setMinConnections(int value);
        public java.lang.String getPassword();
        public void setPassword(java.lang.String value);
        public int getConnExpirationTime();
        public void setConnExpirationTime(int value);
        public java.lang.String getUserId();
        public void setUserId(java.lang.String value);
        public java.lang.String getURL();
        public void setURL(java.lang.String value);
        public int getMaxConnections();
        public void setMaxConnections(int value);
        public java.lang.String getDriver();
        public void setDriver(java.lang.String value);

    }


    /**
     * <p><b>Java content interface              : </b>com.zalneren.util.systemProperties.SystemPropertiesType.DataLoadType<p><b>Java class implementation     : </b>com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl<br>
     */
    public interface DataLoadType {

        /**
         * The section's only property, an int, so it always has a value and cannot be null.
         */
        public int getBATCHSIZE();
        public void setBATCHSIZE(int value);

    }

}
