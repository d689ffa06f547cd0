package com.renvizo.mbs.Discoverer.discoverProperties;

import java.util.List;

/**
 * Content of the DiscoverProperties element. Each configuration block is a single object with a
 * getter and a setter. DiscoverPolicy is a list with no setter, so callers change it only through
 * the list that getDiscoverPolicy returns. The list is raw, so the compiler does not check that
 * its items are DiscoverPolicyType. DiscoverPolicyId is a primitive long, so it can never be null
 * and has no separate absent state.
 */
public interface DiscoverPropertiesType
{

    /**
     * @return
     *     returns the value of the 'DNSConfig' property.
     */
    DNSConfigType getDNSConfig();

    /**
     * Sets the value of the 'DNSConfig' property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscoverPropertiesType.DNSConfigType}
     */
    void setDNSConfig(DNSConfigType value);

    /**
     * @return
     *     returns the value of the 'Process' property.
     */
    ProcessType getProcess();

    /**
     * Sets the value of the 'Process' property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscoverPropertiesType.ProcessType}
     */
    void setProcess(ProcessType value);

    /**
     * @return
     *     returns the value of the 'BPCConfig' property.
     */
    BPCConfigType getBPCConfig();

    /**
     * Sets the value of the 'BPCConfig' property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscoverPropertiesType.BPCConfigType}
     */
    void setBPCConfig(BPCConfigType value);

    /**
     * @return
     *     returns the value of the 'DiscoverExcludePolicy' property.
     */
    DiscoverExcludePolicyType getDiscoverExcludePolicy();

    /**
     * Sets the value of the 'DiscoverExcludePolicy' property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscoverPropertiesType.DiscoverExcludePolicyType}
     */
    void setDiscoverExcludePolicy(DiscoverExcludePolicyType value);

    /**
     * @return
     *     returns the value of the 'SNMPConfig' property.
     */
    SNMPConfigType getSNMPConfig();

    /**
     * Sets the value of the 'SNMPConfig' property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscoverPropertiesType.SNMPConfigType}
     */
    void setSNMPConfig(SNMPConfigType value);

    /**
     * @return
     *     returns the value of the 'CIFSConfig' property.
     */
    CIFSConfigType getCIFSConfig();

    /**
     * Sets the value of the 'CIFSConfig' property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscoverPropertiesType.CIFSConfigType}
     */
    void setCIFSConfig(CIFSConfigType value);

    /**
     * @return
     *     returns the value of the 'PingConfig' property.
     */
    PingConfigType getPingConfig();

    /**
     * Sets the value of the 'PingConfig' property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscoverPropertiesType.PingConfigType}
     */
    void setPingConfig(PingConfigType value);

    /**
     * Gets the value of the 'DiscoverPolicy' property.
     * There is no 'set' method for the 'DiscoverPolicy' property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDiscoverPolicy().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DiscoverPropertiesType.DiscoverPolicyType}
     * 
     * 
     * @return
     *     The value of the 'DiscoverPolicy' property.
     */
    List getDiscoverPolicy();

    /**
     * The getter method of the 'DiscoverPolicyId' property.
     * 
     * @return
     *     returns current value of the 'DiscoverPolicyId' property.
     */
    long getDiscoverPolicyId();

    /**
     * The setter method of the 'DiscoverPolicyId' property.
     * 
     * @param value
     *     is a Java primitive type.
     */
    void setDiscoverPolicyId(long value);

    /**
     * Ping settings. All three values are primitive ints, so none can be null. Nothing in this
     * interface rejects a zero or negative count or wait.
     */
    public interface PingConfigType
    {

        /**
         * @return
         *     returns the value of the 'NumPings' property.
         */
        int getNumPings();

        /**
         * Sets the value of the 'NumPings' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setNumPings(int value);

        /**
         * @return
         *     returns the value of the 'TotalPings' property.
         */
        int getTotalPings();

        /**
         * Sets the value of the 'TotalPings' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setTotalPings(int value);

        /**
         * @return
         *     returns the value of the 'PingWait' property.
         */
        int getPingWait();

        /**
         * Sets the value of the 'PingWait' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setPingWait(int value);

    }

    /**
     * Exclusions from discovery. Unlike DiscoverPolicy this is one object, not a list, so all
     * exclusions share one Hostnames string and one IpRange string. Neither string is parsed or
     * checked at this level.
     */
    public interface DiscoverExcludePolicyType
    {

        /**
         * @return
         *     returns the value of the 'Hostnames' property.
         */
        String getHostnames();

        /**
         * Sets the value of the 'Hostnames' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setHostnames(String value);

        /**
         * @return
         *     returns the value of the 'IpRange' property.
         */
        String getIpRange();

        /**
         * Sets the value of the 'IpRange' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setIpRange(String value);

    }

    /**
     * DNS probe settings. It has the same two members as BPCConfigType but is a separate
     * interface, so an instance of one cannot be set where the other is expected.
     */
    public interface DNSConfigType
    {

        /**
         * @return
         *     returns the value of the 'NumProbes' property.
         */
        int getNumProbes();

        /**
         * Sets the value of the 'NumProbes' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setNumProbes(int value);

        /**
         * @return
         *     returns the value of the 'ProbeTimeout' property.
         */
        int getProbeTimeout();

        /**
         * Sets the value of the 'ProbeTimeout' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setProbeTimeout(int value);

    }

    /**
     * One entry of the DiscoverPolicy list. IpRange and DiscoverBitMask are plain strings and are
     * not parsed here. Every probe flag is a primitive boolean, so its getter always returns true
     * or false and never an unset value.
     */
    public interface DiscoverPolicyType
    {

        /**
         * @return
         *     returns the value of the 'IpRange' property.
         */
        String getIpRange();

        /**
         * Sets the value of the 'IpRange' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setIpRange(String value);

        /**
         * @return
         *     returns the value of the 'DiscoverBitMask' property.
         */
        String getDiscoverBitMask();

        /**
         * Sets the value of the 'DiscoverBitMask' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setDiscoverBitMask(String value);

        /**
         * @return
         *     returns the value of the 'pingProbe' property.
         */
        boolean isPingProbe();

        /**
         * Sets the value of the 'pingProbe' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setPingProbe(boolean value);

        /**
         * @return
         *     returns the value of the 'dnsLookup' property.
         */
        boolean isDnsLookup();

        /**
         * Sets the value of the 'dnsLookup' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setDnsLookup(boolean value);

        /**
         * @return
         *     returns the value of the 'snmpProbe' property.
         */
        boolean isSnmpProbe();

        /**
         * Sets the value of the 'snmpProbe' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setSnmpProbe(boolean value);

        /**
         * @return
         *     returns the value of the 'snmpFileSysProbe' property.
         */
        boolean isSnmpFileSysProbe();

        /**
         * Sets the value of the 'snmpFileSysProbe' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setSnmpFileSysProbe(boolean value);

        /**
         * @return
         *     returns the value of the 'cifsProbe' property.
         */
        boolean isCifsProbe();

        /**
         * Sets the value of the 'cifsProbe' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setCifsProbe(boolean value);

        /**
         * @return
         *     returns the value of the 'bpcProbe' property.
         */
        boolean isBpcProbe();

        /**
         * Sets the value of the 'bpcProbe' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setBpcProbe(boolean value);

    }

    /**
     * SNMP settings. Credentials appear at two levels: UserName and Password on this block, and
     * again on each HostType in the Host list. This interface does not decide which of them
     * applies to a given host. Host has no setter, so entries are added to the returned list. That
     * list is raw and its items are not type-checked.
     */
    public interface SNMPConfigType
    {

        /**
         * Gets the value of the 'Host' property.
         * There is no 'set' method for the 'Host' property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getHost().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DiscoverPropertiesType.SNMPConfigType.HostType}
         * 
         * 
         * @return
         *     The value of the 'Host' property.
         */
        List getHost();

        /**
         * @return
         *     returns the value of the 'FilesysProbe' property.
         */
        String getFilesysProbe();

        /**
         * Sets the value of the 'FilesysProbe' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setFilesysProbe(String value);

        /**
         * @return
         *     returns the value of the 'Password' property.
         */
        String getPassword();

        /**
         * Sets the value of the 'Password' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setPassword(String value);

        /**
         * @return
         *     returns the value of the 'Port' property.
         */
        int getPort();

        /**
         * Sets the value of the 'Port' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setPort(int value);

        /**
         * @return
         *     returns the value of the 'UserName' property.
         */
        String getUserName();

        /**
         * Sets the value of the 'UserName' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setUserName(String value);

        /**
         * @return
         *     returns the value of the 'NumProbes' property.
         */
        int getNumProbes();

        /**
         * Sets the value of the 'NumProbes' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setNumProbes(int value);

        /**
         * @return
         *     returns the value of the 'ProbeTimeout' property.
         */
        int getProbeTimeout();

        /**
         * Sets the value of the 'ProbeTimeout' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setProbeTimeout(int value);

        /**
         * @return
         *     returns the value of the 'CommunityString' property.
         */
        String getCommunityString();

        /**
         * Sets the value of the 'CommunityString' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setCommunityString(String value);

        /**
         * One SNMP host entry with its own address and credentials. It has the same members as
         * CIFSConfigType.HostType but is a distinct type with its own factory method, and one
         * cannot stand in for the other.
         */
        public interface HostType
        {

            /**
             * @return
             *     returns the value of the 'Password' property.
             */
            String getPassword();

            /**
             * Sets the value of the 'Password' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setPassword(String value);

            /**
             * @return
             *     returns the value of the 'UserName' property.
             */
            String getUserName();

            /**
             * Sets the value of the 'UserName' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setUserName(String value);

            /**
             * @return
             *     returns the value of the 'IpAddr' property.
             */
            String getIpAddr();

            /**
             * Sets the value of the 'IpAddr' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setIpAddr(String value);

        }

    }

    /**
     * Processing tables. All four members are getters only, so their content changes only through
     * the returned lists. CompanyLookupType and SysDescrLookupType are the nested entry types. The
     * lists are raw, so the compiler does not enforce which entries go into which list.
     */
    public interface ProcessType
    {

        /**
         * @return
         *     returns the value of the 'DiskTranslate' property.
         */
        List getDiskTranslate();

        /**
         * @return
         *     returns the value of the 'DiskStopList' property.
         */
        List getDiskStopList();

        /**
         * @return
         *     returns the value of the 'SysDescrLookup' property.
         */
        List getSysDescrLookup();

        /**
         * @return
         *     returns the value of the 'CompanyLookup' property.
         */
        List getCompanyLookup();

        /**
         * Pairs an OidString with a Label. Both are plain strings, and neither is parsed or
         * validated here.
         */
        public interface CompanyLookupType
        {

            /**
             * @return
             *     returns the value of the 'OidString' property.
             */
            String getOidString();

            /**
             * Sets the value of the 'OidString' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setOidString(String value);

            /**
             * @return
             *     returns the value of the 'Label' property.
             */
            String getLabel();

            /**
             * Sets the value of the 'Label' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setLabel(String value);

        }

        /**
         * SysDescrRegExp is held as a plain String. This interface neither compiles nor validates
         * it, so a malformed pattern is not rejected at this level.
         */
        public interface SysDescrLookupType
        {

            /**
             * @return
             *     returns the value of the 'SysDescrRegExp' property.
             */
            String getSysDescrRegExp();

            /**
             * Sets the value of the 'SysDescrRegExp' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setSysDescrRegExp(String value);

            /**
             * @return
             *     returns the value of the 'Type' property.
             */
            String getType();

            /**
             * Sets the value of the 'Type' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setType(String value);

            /**
             * @return
             *     returns the value of the 'Label' property.
             */
            String getLabel();

            /**
             * Sets the value of the 'Label' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setLabel(String value);

        }

    }

    /**
     * CIFS settings. It has the same two-level credentials as SNMPConfigType: UserName and
     * Password on the block, plus a Host list whose entries carry their own. It has no port,
     * community string or filesystem probe. Host has no setter, so entries are added to the
     * returned list.
     */
    public interface CIFSConfigType
    {

        /**
         * Gets the value of the 'Host' property.
         * There is no 'set' method for the 'Host' property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getHost().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DiscoverPropertiesType.CIFSConfigType.HostType}
         * 
         * 
         * @return
         *     The value of the 'Host' property.
         */
        List getHost();

        /**
         * @return
         *     returns the value of the 'Password' property.
         */
        String getPassword();

        /**
         * Sets the value of the 'Password' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setPassword(String value);

        /**
         * @return
         *     returns the value of the 'UserName' property.
         */
        String getUserName();

        /**
         * Sets the value of the 'UserName' property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String}
         */
        void setUserName(String value);

        /**
         * @return
         *     returns the value of the 'NumProbes' property.
         */
        int getNumProbes();

        /**
         * Sets the value of the 'NumProbes' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setNumProbes(int value);

        /**
         * @return
         *     returns the value of the 'ProbeTimeout' property.
         */
        int getProbeTimeout();

        /**
         * Sets the value of the 'ProbeTimeout' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setProbeTimeout(int value);

        /**
         * One CIFS host entry. It has the same members as SNMPConfigType.HostType but is a
         * separate type. Create it with createDiscoverPropertiesTypeCIFSConfigTypeHostType.
         */
        public interface HostType
        {

            /**
             * @return
             *     returns the value of the 'Password' property.
             */
            String getPassword();

            /**
             * Sets the value of the 'Password' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setPassword(String value);

            /**
             * @return
             *     returns the value of the 'UserName' property.
             */
            String getUserName();

            /**
             * Sets the value of the 'UserName' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setUserName(String value);

            /**
             * @return
             *     returns the value of the 'IpAddr' property.
             */
            String getIpAddr();

            /**
             * Sets the value of the 'IpAddr' property.
             * 
             * @param value
             *     allowed object is
             *     {@link java.lang.String}
             */
            void setIpAddr(String value);

        }

    }

    /**
     * BPC probe settings. It has the same shape as DNSConfigType but is a separate type.
     */
    public interface BPCConfigType
    {

        /**
         * @return
         *     returns the value of the 'NumProbes' property.
         */
        int getNumProbes();

        /**
         * Sets the value of the 'NumProbes' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setNumProbes(int value);

        /**
         * @return
         *     returns the value of the 'ProbeTimeout' property.
         */
        int getProbeTimeout();

        /**
         * Sets the value of the 'ProbeTimeout' property.
         * 
         * @param value
         *     is a Java primitive type.
         */
        void setProbeTimeout(int value);

    }

}
