/*
 * Sets up the data a JAXB context needs for the discover-properties binding. At class load a
 * static block registers the implementation class name for each of the 14 content interfaces, and
 * ties the DiscoverProperties root element name to its interface. Both maps and the factory class
 * go into one shared grammarInfo, which the constructor hands to the superclass. The create
 * methods build fresh implementation objects directly, while newInstance, getProperty and
 * setProperty defer to the superclass unchanged.
 */
package com.renvizo.mbs.Discoverer.discoverProperties;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

/**
 * Serves as both the JAXB context and the factory that callers use to make content objects; all of
 * its static state is built once, when the class is first initialized.
 */
public class ObjectFactory
    extends com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.DefaultJAXBContextImpl
{

    /**
     * Keys are the content interfaces as Class objects, and values are the dotted names of their
     * implementation classes; the 14 entries put by the static block stay below 20 × 0.75 = 15, so
     * filling it causes no rehash.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap(20,0.75f);
    /**
     * Maps each root element name to its content interface; the static block puts a single entry
     * here, for the DiscoverProperties element.
     */
    private static java.util.HashMap rootTagMap = new java.util.HashMap();
    /**
     * Java runs static initializers in textual order, so this is built before the static block
     * runs: both maps are still empty here and receive their entries afterward. The third argument
     * loads this very class by name; Class.forName returns at once for a class whose
     * initialization is already under way in the same thread.
     */
    public static final com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.GrammarInfo grammarInfo = new com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.GrammarInfoImpl(rootTagMap, defaultImplementations, ((ObjectFactory.objectFactoryClass == null)?(ObjectFactory.objectFactoryClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.ObjectFactory")):ObjectFactory.objectFactoryClass));
    /**
     * Loading JAXBVersion during class initialization means a missing class surfaces as
     * NoClassDefFoundError before any ObjectFactory can be constructed.
     */
    public final static java.lang.Class version = ((ObjectFactory.jaxbVersionClass == null)?(ObjectFactory.jaxbVersionClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.impl.JAXBVersion")):ObjectFactory.jaxbVersionClass);

    /**
     * Every instance passes the same static grammarInfo, so the registrations made at class load
     * apply to all contexts built from this class.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Only forwards to the superclass and adds no lookup of its own.
     */
    public Object newInstance(java.lang.Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    /**
     * Forwards unchanged; any PropertyException comes from the superclass.
     */
    public Object getProperty(java.lang.String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    /**
     * Forwards unchanged; any PropertyException comes from the superclass.
     */
    public void setProperty(java.lang.String name, java.lang.Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Each create method returns a new implementation object made with new, without consulting
     * defaultImplementations. The class named in each method matches the one registered for the
     * same interface in the static block, and the two must be changed together, or the two paths
     * will yield different classes.
     */
    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.CIFSConfigType.HostType createDiscoverPropertiesTypeCIFSConfigTypeHostType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.CIFSConfigTypeImpl.HostTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.DNSConfigType createDiscoverPropertiesTypeDNSConfigType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.DNSConfigTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.ProcessType.CompanyLookupType createDiscoverPropertiesTypeProcessTypeCompanyLookupType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.ProcessTypeImpl.CompanyLookupTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.DiscoverExcludePolicyType createDiscoverPropertiesTypeDiscoverExcludePolicyType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.DiscoverExcludePolicyTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.ProcessType.SysDescrLookupType createDiscoverPropertiesTypeProcessTypeSysDescrLookupType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.ProcessTypeImpl.SysDescrLookupTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.ProcessType createDiscoverPropertiesTypeProcessType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.ProcessTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.SNMPConfigType createDiscoverPropertiesTypeSNMPConfigType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.SNMPConfigTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.CIFSConfigType createDiscoverPropertiesTypeCIFSConfigType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.CIFSConfigTypeImpl();
    }

    /**
     * SNMP hosts and CIFS hosts have separate HostType interfaces with the same properties, so use
     * the factory method that matches the Host list the object goes into.
     */
    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.SNMPConfigType.HostType createDiscoverPropertiesTypeSNMPConfigTypeHostType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.SNMPConfigTypeImpl.HostTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.PingConfigType createDiscoverPropertiesTypePingConfigType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.PingConfigTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.DiscoverPolicyType createDiscoverPropertiesTypeDiscoverPolicyType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.DiscoverPolicyTypeImpl();
    }

    /**
     * Returns the type implementation, which lacks the javax.xml.bind.Element marker; use
     * createDiscoverProperties to get the object registered under the root tag.
     */
    public DiscoverPropertiesType createDiscoverPropertiesType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl();
    }

    public com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.BPCConfigType createDiscoverPropertiesTypeBPCConfigType()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.BPCConfigTypeImpl();
    }

    /**
     * Builds the implementation registered for DiscoverProperties, the interface that rootTagMap
     * ties to the root element name.
     */
    public DiscoverProperties createDiscoverProperties()
        throws JAXBException
    {
        return new com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesImpl();
    }

    /**
     * Cache fields for loaded Class objects, filled lazily by the null-check-and-assign
     * expressions above and in the static block. They have no initializers, so reaching their
     * declarations does not reset values that earlier field initializers have already assigned.
     */
    static java.lang.Class objectFactoryClass;
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class cifsConfigTypeHostTypeClass;
    static java.lang.Class dnsConfigTypeClass;
    static java.lang.Class companyLookupTypeClass;
    static java.lang.Class discoverExcludePolicyTypeClass;
    static java.lang.Class sysDescrLookupTypeClass;
    static java.lang.Class processTypeClass;
    static java.lang.Class snmpConfigTypeClass;
    static java.lang.Class cifsConfigTypeClass;
    static java.lang.Class snmpConfigTypeHostTypeClass;
    static java.lang.Class pingConfigTypeClass;
    static java.lang.Class discoverPolicyTypeClass;
    static java.lang.Class discoverPropertiesTypeClass;
    static java.lang.Class bpcConfigTypeClass;
    static java.lang.Class discoverPropertiesClass;

    static {
        // Keys are loaded by binary names that join nested interfaces with $, the form
        // Class.forName requires; the values stay plain strings and are not loaded here.
        defaultImplementations.put(((cifsConfigTypeHostTypeClass == null)?(cifsConfigTypeHostTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$CIFSConfigType$HostType")):cifsConfigTypeHostTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.CIFSConfigTypeImpl.HostTypeImpl");
        defaultImplementations.put(((dnsConfigTypeClass == null)?(dnsConfigTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$DNSConfigType")):dnsConfigTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.DNSConfigTypeImpl");
        defaultImplementations.put(((companyLookupTypeClass == null)?(companyLookupTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$ProcessType$CompanyLookupType")):companyLookupTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.ProcessTypeImpl.CompanyLookupTypeImpl");
        defaultImplementations.put(((discoverExcludePolicyTypeClass == null)?(discoverExcludePolicyTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$DiscoverExcludePolicyType")):discoverExcludePolicyTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.DiscoverExcludePolicyTypeImpl");
        defaultImplementations.put(((sysDescrLookupTypeClass == null)?(sysDescrLookupTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$ProcessType$SysDescrLookupType")):sysDescrLookupTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.ProcessTypeImpl.SysDescrLookupTypeImpl");
        defaultImplementations.put(((processTypeClass == null)?(processTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$ProcessType")):processTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.ProcessTypeImpl");
        defaultImplementations.put(((snmpConfigTypeClass == null)?(snmpConfigTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$SNMPConfigType")):snmpConfigTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.SNMPConfigTypeImpl");
        defaultImplementations.put(((cifsConfigTypeClass == null)?(cifsConfigTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$CIFSConfigType")):cifsConfigTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.CIFSConfigTypeImpl");
        defaultImplementations.put(((snmpConfigTypeHostTypeClass == null)?(snmpConfigTypeHostTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$SNMPConfigType$HostType")):snmpConfigTypeHostTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.SNMPConfigTypeImpl.HostTypeImpl");
        defaultImplementations.put(((pingConfigTypeClass == null)?(pingConfigTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$PingConfigType")):pingConfigTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.PingConfigTypeImpl");
        defaultImplementations.put(((discoverPolicyTypeClass == null)?(discoverPolicyTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$DiscoverPolicyType")):discoverPolicyTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.DiscoverPolicyTypeImpl");
        defaultImplementations.put(((discoverPropertiesTypeClass == null)?(discoverPropertiesTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType")):discoverPropertiesTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl");
        defaultImplementations.put(((bpcConfigTypeClass == null)?(bpcConfigTypeClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType$BPCConfigType")):bpcConfigTypeClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.BPCConfigTypeImpl");
        // This assignment also fills discoverPropertiesClass, so the root tag entry that follows
        // reuses it instead of loading the class again.
        defaultImplementations.put(((discoverPropertiesClass == null)?(discoverPropertiesClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverProperties")):discoverPropertiesClass), "com.renvizo.mbs.Discoverer.discoverProperties.impl.DiscoverPropertiesImpl");
        // The empty namespace URI means this key matches a DiscoverProperties element that has no
        // namespace.
        rootTagMap.put(new javax.xml.namespace.QName("", "DiscoverProperties"), ((discoverPropertiesClass == null)?(discoverPropertiesClass = loadClass("com.renvizo.mbs.Discoverer.discoverProperties.DiscoverProperties")):discoverPropertiesClass));
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so the method can be called from
     * field initializers and the static block, which cannot throw checked exceptions; the class is
     * resolved through the class loader that loaded ObjectFactory.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // Only the message is kept; the original exception is not attached as a cause.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
