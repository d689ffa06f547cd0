/*
 * Supplies the JAXB-style context for the SystemProperties configuration schema and creates its
 * content objects. During class initialization it resolves the content interfaces by name, caches
 * each Class in a static field, and fills two maps. defaultImplementations maps each interface to
 * an implementation class name, and rootTagMap maps the unqualified root element SystemProperties
 * to its interface. Both maps go into grammarInfo, which every constructor call hands to
 * DefaultJAXBContextImpl. The create methods build implementation objects directly, while
 * newInstance and the property methods pass straight through to the superclass.
 */
package com.zalneren.util.systemProperties;

/**
 * <p>Factory class
 */
public class ObjectFactory
extends com.zalneren.util.systemProperties.impl.runtime.DefaultJAXBContextImpl
{
    /**
     * Keyed by interface Class; values are class-name strings rather than Class objects, so the
     * implementations are not loaded by this map.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap(16, 0.75F);
    /**
     * Holds the single root mapping added at the end of the static block.
     */
    private static java.util.HashMap rootTagMap = new java.util.HashMap();
    
    /**
     * Static initializers run in textual order, so this object is built while both maps are still
     * empty, before the static block below fills them; the conditional resolves and caches the
     * class only when objectFactoryClass is still null.
     */
    public final static com.zalneren.util.systemProperties.impl.runtime.GrammarInfo grammarInfo = new com.zalneren.util.systemProperties.impl.runtime.GrammarInfoImpl(rootTagMap, defaultImplementations, (ObjectFactory.objectFactoryClass == null)?(ObjectFactory.objectFactoryClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.ObjectFactory")):ObjectFactory.objectFactoryClass);
    /**
     * Resolved eagerly during class initialization, so a missing JAXBVersion class makes
     * ObjectFactory itself fail to initialize with the error from classForName.
     */
    public final static java.lang.Class version = ((ObjectFactory.jaxbVersionClass == null)?(ObjectFactory.jaxbVersionClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.impl.JAXBVersion")):ObjectFactory.jaxbVersionClass);
    
    /**
     * Creates a new instance of ObjectFactory
     */
    public ObjectFactory() {
        // Every instance shares the one grammarInfo, and through it the same two static maps.
        super(grammarInfo);
    }
    
    public java.lang.Object newInstance(java.lang.Class javaContentInterface)
    throws javax.xml.bind.JAXBException
    {
        // Delegates unchanged to DefaultJAXBContextImpl, as getProperty and setProperty below also
        // do.
        return super.newInstance(javaContentInterface);
    }

    public java.lang.Object getProperty(java.lang.String name)
    throws javax.xml.bind.PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(java.lang.String name, java.lang.Object value)
    throws javax.xml.bind.PropertyException
    {
        super.setProperty(name, value);
    }


    /**
     * Create a new instance of the java interface class com.zalneren.util.systemProperties.SystemPropertiesType
     */
    public com.zalneren.util.systemProperties.SystemPropertiesType createSystemPropertiesType()
    throws javax.xml.bind.JAXBException
    {
        // Constructs the implementation directly, so defaultImplementations is not consulted and
        // changing that map does not affect the create methods.
        return new com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl();
    }

    
    /**
     * Create a new instance of the java interface class com.zalneren.util.systemProperties.SystemPropertiesType.MailType
     */
    public com.zalneren.util.systemProperties.SystemPropertiesType.MailType createSystemPropertiesTypeMailType()
    throws javax.xml.bind.JAXBException
    {
        return new com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl();
    }

    
    /**
     * Create a new instance of the java interface class com.zalneren.util.systemProperties.SystemPropertiesType.NamingServiceType
     */
    public com.zalneren.util.systemProperties.SystemPropertiesType.NamingServiceType createSystemPropertiesTypeNamingServiceType()
    throws javax.xml.bind.JAXBException
    {
        return new com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl();
    }

    
    /**
     * Create a new instance of the java interface class com.zalneren.util.systemProperties.SystemPropertiesType.DataRcvrType
     */
    public com.zalneren.util.systemProperties.SystemPropertiesType.DataRcvrType createSystemPropertiesTypeDataRcvrType()
    throws javax.xml.bind.JAXBException
    {
        return new com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl();
    }

    
    /**
     * Create a new instance of the java interface class com.zalneren.util.systemProperties.SystemPropertiesType.DateFormatType
     */
    public com.zalneren.util.systemProperties.SystemPropertiesType.DateFormatType createSystemPropertiesTypeDateFormatType()
    throws javax.xml.bind.JAXBException
    {
        return new com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl();
    }

    
    /**
     * Create a new instance of the java interface class com.zalneren.util.systemProperties.SystemPropertiesType.DataSourceType
     */
    public com.zalneren.util.systemProperties.SystemPropertiesType.DataSourceType createSystemPropertiesTypeDataSourceType()
    throws javax.xml.bind.JAXBException
    {
        return new com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl();
    }

    
    /**
     * Create a new instance of the java interface class com.zalneren.util.systemProperties.SystemProperties
     */
    public com.zalneren.util.systemProperties.SystemProperties createSystemProperties()
    throws javax.xml.bind.JAXBException
    {
        return new com.zalneren.util.systemProperties.impl.SystemPropertiesImpl();
    }

    
    /**
     * Create a new instance of the java interface class com.zalneren.util.systemProperties.SystemPropertiesType.DataLoadType
     */
    public com.zalneren.util.systemProperties.SystemPropertiesType.DataLoadType createSystemPropertiesTypeDataLoadType()
    throws javax.xml.bind.JAXBException
    {
        return new com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl();
    }

    /**
     * These cache fields are declared after the code that assigns them; adding an initializer such
     * as = null would run later in textual order and wipe values already cached.
     */
    static java.lang.Class objectFactoryClass;
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class systemPropertiesTypeClass;
    static java.lang.Class mailTypeClass;
    static java.lang.Class namingServiceTypeClass;
    static java.lang.Class dataRcvrTypeClass;
    static java.lang.Class dateFormatTypeClass;
    static java.lang.Class dataSourceTypeClass;
    static java.lang.Class systemPropertiesClass;
    static java.lang.Class dataLoadTypeClass;
    
    static
    {
    // Nested interfaces are looked up by binary name with '$', which Class.forName requires; each
    // lookup is cached, so the later SystemProperties lookup for rootTagMap reuses the stored
    // Class.
    defaultImplementations.put(
    	(systemPropertiesTypeClass==null)?(systemPropertiesTypeClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.SystemPropertiesType")):systemPropertiesTypeClass,
    	"com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl");
    defaultImplementations.put(
    	(mailTypeClass==null)?(mailTypeClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.SystemPropertiesType$MailType")):mailTypeClass,
    	"com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl");
    defaultImplementations.put(
    	(namingServiceTypeClass==null)?(namingServiceTypeClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.SystemPropertiesType$NamingServiceType")):namingServiceTypeClass,
    	"com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl");
    defaultImplementations.put(
    	(dataRcvrTypeClass==null)?(dataRcvrTypeClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.SystemPropertiesType$DataRcvrType")):dataRcvrTypeClass,
    	"com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl");
    defaultImplementations.put(
    	(dateFormatTypeClass==null)?(dateFormatTypeClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.SystemPropertiesType$DateFormatType")):dateFormatTypeClass,
    	"com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl");
    defaultImplementations.put(
    	(dataSourceTypeClass==null)?(dataSourceTypeClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.SystemPropertiesType$DataSourceType")):dataSourceTypeClass,
    	"com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl");
    defaultImplementations.put(
    	(systemPropertiesClass==null)?(systemPropertiesClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.SystemProperties")):systemPropertiesClass,
    	"com.zalneren.util.systemProperties.impl.SystemPropertiesImpl");
    defaultImplementations.put(
    	(dataLoadTypeClass==null)?(dataLoadTypeClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.SystemPropertiesType$DataLoadType")):dataLoadTypeClass,
    	"com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl");

    // The QName has an empty namespace URI, so only an unqualified SystemProperties root element
    // matches this entry.
    rootTagMap.put(
    	new javax.xml.namespace.QName("","SystemProperties"),
    	(systemPropertiesClass==null)?(systemPropertiesClass = ObjectFactory.classForName("com.zalneren.util.systemProperties.SystemProperties")):systemPropertiesClass);

    }; //end of <clinit>
    /**
     * Resolves a class by name, failing with NoClassDefFoundError if it is missing.
     */
    static Class classForName( String className) {
        try {
            return Class.forName(className);
        } catch( ClassNotFoundException e ) {
            // Turns the checked exception into an Error so classForName can be used in field
            // initializers and the static block without try/catch; only the message is kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
