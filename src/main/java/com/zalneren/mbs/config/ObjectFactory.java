/*
 * Builds the factory and type registry for a JAXB binding of the collector configuration XML. A
 * static initializer loads each content interface by name. It records each interface's
 * implementation class name in defaultImplementations, and maps twelve unqualified root element
 * names to their interfaces in rootTagMap. Both maps go into a GrammarInfoImpl, which the
 * no-argument constructor passes to DefaultJAXBContextImpl. The create methods build the Impl
 * classes directly, while newInstance, getProperty and setProperty only forward to the superclass;
 * static Class fields cache each loaded interface so a class named in both maps is loaded once.
 */
package com.zalneren.mbs.config;

import com.zalneren.mbs.config.impl.ActiveImpl;
import com.zalneren.mbs.config.impl.AdditionalFieldsImpl;
import com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl;
import com.zalneren.mbs.config.impl.BackupProdConnectionImpl;
import com.zalneren.mbs.config.impl.BackupProdConnectionTypeImpl;
import com.zalneren.mbs.config.impl.CollectorConfigImpl;
import com.zalneren.mbs.config.impl.CollectorConfigTypeImpl;
import com.zalneren.mbs.config.impl.CollectorHeaderImpl;
import com.zalneren.mbs.config.impl.CollectorHeaderTypeImpl;
import com.zalneren.mbs.config.impl.DefaultSettingsImpl;
import com.zalneren.mbs.config.impl.DefaultSettingsTypeImpl;
import com.zalneren.mbs.config.impl.ErrorHandlingImpl;
import com.zalneren.mbs.config.impl.ErrorHandlingTypeImpl;
import com.zalneren.mbs.config.impl.EventCollectorsImpl;
import com.zalneren.mbs.config.impl.EventCollectorsTypeImpl;
import com.zalneren.mbs.config.impl.MailImpl;
import com.zalneren.mbs.config.impl.MailTypeImpl;
import com.zalneren.mbs.config.impl.MetaDataCollectorHeaderImpl;
import com.zalneren.mbs.config.impl.MetaDataCollectorHeaderTypeImpl;
import com.zalneren.mbs.config.impl.MetaDataCollectorsImpl;
import com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl;
import com.zalneren.mbs.config.impl.WatchDogImpl;
import com.zalneren.mbs.config.impl.WatchDogTypeImpl;
import com.zalneren.mbs.config.impl.runtime.DefaultJAXBContextImpl;
import com.zalneren.mbs.config.impl.runtime.GrammarInfo;
import com.zalneren.mbs.config.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

/**
 * Serves as both the JAXBContext and the factory, so one object gives callers the create methods
 * and the superclass context together; every instance shares the single static grammarInfo.
 */
public class ObjectFactory extends DefaultJAXBContextImpl {
    /**
     * Keys are interface Class objects and values are implementation class names as Strings.
     * HashMap rounds the requested capacity of 40 up to 64, giving a resize threshold of 48 at
     * load factor 0.75, so the 29 entries added in the static block fit without a rehash.
     */
    private static HashMap defaultImplementations = new HashMap(40, 0.75F);
    /**
     * Keys are QName objects, which compare equal only when both namespace URI and local part
     * match exactly, so the lookup is case-sensitive.
     */
    private static HashMap rootTagMap = new HashMap();
    /**
     * Assigned once in the static block before any constructor can run, so every ObjectFactory is
     * built on this same grammar instance.
     */
    public static final GrammarInfo grammarInfo;
    /**
     * Holds the Class object for JAXBVersion, loaded by name during static initialization; if that
     * class is absent, ObjectFactory itself fails to initialize.
     */
    public static final Class version;
    /**
     * This field and those below start as null and are each filled the first time the static block
     * needs that class, through the pattern field == null ? (field = loadClass(name)) : field.
     * Because they are non-final, the assignment can happen inside those expressions, and later
     * mentions of the same class reuse the cached object.
     */
    static Class objectFactoryClass;
    static Class jaxbVersionClass;
    static Class errorHandlingClass;
    static Class eventCollectorTypeChildThreadTypeClass;
    static Class eventCollectorsClass;
    static Class mailTypeClass;
    static Class collectorConfigClass;
    static Class backupProdConnectionClass;
    static Class metaDataCollectorsClass;
    static Class metaDataCollectorsTypeClass;
    static Class additionalFieldsTypeClass;
    static Class mailClass;
    static Class errorHandlingTypeClass;
    static Class watchDogTypeChildThreadTypeClass;
    static Class additionalFieldsClass;
    static Class backupProdConnectionTypeClass;
    static Class collectorHeaderClass;
    static Class defaultSettingsTypeClass;
    static Class watchDogClass;
    static Class metaDataCollectorHeaderClass;
    static Class eventCollectorsTypeClass;
    static Class defaultSettingsClass;
    static Class metaDataCollectorChildTypeClass;
    static Class metaDataCollectorChildThreadTypeClass;
    static Class collectorConfigTypeClass;
    static Class collectorHeaderTypeClass;
    static Class metaDataCollectorHeaderTypeClass;
    static Class eventCollectorTypeClass;
    static Class metaDataCollectorTypeClass;
    static Class watchDogTypeClass;
    static Class activeClass;

    /**
     * The static initializer always finishes before a constructor runs, so grammarInfo is non-null
     * when handed to the superclass here.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Delegates unchanged to DefaultJAXBContextImpl, as do getProperty and setProperty below; any
     * JAXBException or PropertyException comes from the superclass.
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name) throws PropertyException {
        return super.getProperty(name);
    }

    /**
     * Property names and accepted values are decided entirely by the superclass; this override
     * neither filters nor stores anything itself.
     */
    public void setProperty(String name, Object value) throws PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Each create method returns a new object from the matching Impl class's no-argument
     * constructor, so nothing is shared between calls. The declared JAXBException is part of the
     * signature, but these bodies never throw it themselves.
     */
    public ErrorHandling createErrorHandling() throws JAXBException {
        return new ErrorHandlingImpl();
    }

    /**
     * Builds the third-level nested type: ChildThreadType inside EventCollectorType inside
     * EventCollectorsType, mirrored by the same nesting of Impl classes.
     */
    public EventCollectorsType.EventCollectorType.ChildThreadType createEventCollectorsTypeEventCollectorTypeChildThreadType() throws JAXBException {
        return new EventCollectorsTypeImpl.EventCollectorTypeImpl.ChildThreadTypeImpl();
    }

    /**
     * Returns the type that rootTagMap binds to the EventCollectors element, unlike
     * createEventCollectorsType below, which gives the separate type interface.
     */
    public EventCollectors createEventCollectors() throws JAXBException {
        return new EventCollectorsImpl();
    }

    public MailType createMailType() throws JAXBException {
        return new MailTypeImpl();
    }

    public CollectorConfig createCollectorConfig() throws JAXBException {
        return new CollectorConfigImpl();
    }

    public BackupProdConnection createBackupProdConnection() throws JAXBException {
        return new BackupProdConnectionImpl();
    }

    public MetaDataCollectors createMetaDataCollectors() throws JAXBException {
        return new MetaDataCollectorsImpl();
    }

    public MetaDataCollectorsType createMetaDataCollectorsType() throws JAXBException {
        return new MetaDataCollectorsTypeImpl();
    }

    public AdditionalFieldsType createAdditionalFieldsType() throws JAXBException {
        return new AdditionalFieldsTypeImpl();
    }

    public Mail createMail() throws JAXBException {
        return new MailImpl();
    }

    public ErrorHandlingType createErrorHandlingType() throws JAXBException {
        return new ErrorHandlingTypeImpl();
    }

    /**
     * Builds ChildThreadType nested one level inside WatchDogType; it is distinct from the
     * ChildThreadType types under EventCollectorsType and MetaDataCollectorsType despite the
     * shared simple name.
     */
    public WatchDogType.ChildThreadType createWatchDogTypeChildThreadType() throws JAXBException {
        return new WatchDogTypeImpl.ChildThreadTypeImpl();
    }

    public AdditionalFields createAdditionalFields() throws JAXBException {
        return new AdditionalFieldsImpl();
    }

    public BackupProdConnectionType createBackupProdConnectionType() throws JAXBException {
        return new BackupProdConnectionTypeImpl();
    }

    public CollectorHeader createCollectorHeader() throws JAXBException {
        return new CollectorHeaderImpl();
    }

    public DefaultSettingsType createDefaultSettingsType() throws JAXBException {
        return new DefaultSettingsTypeImpl();
    }

    public WatchDog createWatchDog() throws JAXBException {
        return new WatchDogImpl();
    }

    public MetaDataCollectorHeader createMetaDataCollectorHeader() throws JAXBException {
        return new MetaDataCollectorHeaderImpl();
    }

    public EventCollectorsType createEventCollectorsType() throws JAXBException {
        return new EventCollectorsTypeImpl();
    }

    public DefaultSettings createDefaultSettings() throws JAXBException {
        return new DefaultSettingsImpl();
    }

    /**
     * Builds MetaDataCollectorChildType, two levels below MetaDataCollectorsType through
     * MetaDataCollectorType.
     */
    public MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType createMetaDataCollectorsTypeMetaDataCollectorTypeMetaDataCollectorChildType() throws JAXBException {
        return new MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl();
    }

    /**
     * The deepest type in this factory, four levels deep: ChildThreadType inside
     * MetaDataCollectorChildType inside MetaDataCollectorType inside MetaDataCollectorsType.
     */
    public MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType createMetaDataCollectorsTypeMetaDataCollectorTypeMetaDataCollectorChildTypeChildThreadType() throws JAXBException {
        return new MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl.ChildThreadTypeImpl();
    }

    public CollectorConfigType createCollectorConfigType() throws JAXBException {
        return new CollectorConfigTypeImpl();
    }

    public CollectorHeaderType createCollectorHeaderType() throws JAXBException {
        return new CollectorHeaderTypeImpl();
    }

    public MetaDataCollectorHeaderType createMetaDataCollectorHeaderType() throws JAXBException {
        return new MetaDataCollectorHeaderTypeImpl();
    }

    /**
     * Builds EventCollectorType, the parent of the ChildThreadType produced by
     * createEventCollectorsTypeEventCollectorTypeChildThreadType.
     */
    public EventCollectorsType.EventCollectorType createEventCollectorsTypeEventCollectorType() throws JAXBException {
        return new EventCollectorsTypeImpl.EventCollectorTypeImpl();
    }

    /**
     * Builds MetaDataCollectorType, the parent level for the MetaDataCollectorChildType factories
     * above.
     */
    public MetaDataCollectorsType.MetaDataCollectorType createMetaDataCollectorsTypeMetaDataCollectorType() throws JAXBException {
        return new MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl();
    }

    public WatchDogType createWatchDogType() throws JAXBException {
        return new WatchDogTypeImpl();
    }

    /**
     * Active is the only type with two factory methods; this one uses ActiveImpl's no-argument
     * constructor.
     */
    public Active createActive() throws JAXBException {
        return new ActiveImpl();
    }

    /**
     * Passes the int straight to the ActiveImpl(int) constructor; any checking of the value
     * happens there.
     */
    public Active createActive(int value) throws JAXBException {
        return new ActiveImpl(value);
    }

    /**
     * Resolves a class by its binary name with Class.forName, so nested interfaces must be written
     * with '$' separators, as the keys in the static block are.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Wraps the checked ClassNotFoundException in NoClassDefFoundError, an Error, so it
            // can escape the static initializer. It propagates unchanged rather than being
            // wrapped, and a single missing class stops ObjectFactory from initializing at all.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // The grammar holds the maps by reference; they are filled in below.
        grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, objectFactoryClass == null ? (objectFactoryClass = loadClass("com.zalneren.mbs.config.ObjectFactory")) : objectFactoryClass);
        // Loaded with the same caching pattern as the interfaces, though jaxbVersionClass is used
        // nowhere else in this class.
        version = jaxbVersionClass == null ? (jaxbVersionClass = loadClass("com.zalneren.mbs.config.impl.JAXBVersion")) : jaxbVersionClass;
        // Begins the 29 interface-to-implementation entries. The ErrorHandling Class object cached
        // here is reused by the ErrorHandling root tag entry further down instead of being loaded
        // a second time.
        defaultImplementations.put(errorHandlingClass == null ? (errorHandlingClass = loadClass("com.zalneren.mbs.config.ErrorHandling")) : errorHandlingClass, "com.zalneren.mbs.config.impl.ErrorHandlingImpl");
        // Nested interface keys use '$' because Class.forName needs binary names; a dotted name
        // for a nested interface would throw ClassNotFoundException and end initialization through
        // loadClass.
        defaultImplementations.put(eventCollectorTypeChildThreadTypeClass == null ? (eventCollectorTypeChildThreadTypeClass = loadClass("com.zalneren.mbs.config.EventCollectorsType$EventCollectorType$ChildThreadType")) : eventCollectorTypeChildThreadTypeClass, "com.zalneren.mbs.config.impl.EventCollectorsTypeImpl.EventCollectorTypeImpl.ChildThreadTypeImpl");
        defaultImplementations.put(eventCollectorsClass == null ? (eventCollectorsClass = loadClass("com.zalneren.mbs.config.EventCollectors")) : eventCollectorsClass, "com.zalneren.mbs.config.impl.EventCollectorsImpl");
        defaultImplementations.put(mailTypeClass == null ? (mailTypeClass = loadClass("com.zalneren.mbs.config.MailType")) : mailTypeClass, "com.zalneren.mbs.config.impl.MailTypeImpl");
        defaultImplementations.put(collectorConfigClass == null ? (collectorConfigClass = loadClass("com.zalneren.mbs.config.CollectorConfig")) : collectorConfigClass, "com.zalneren.mbs.config.impl.CollectorConfigImpl");
        defaultImplementations.put(backupProdConnectionClass == null ? (backupProdConnectionClass = loadClass("com.zalneren.mbs.config.BackupProdConnection")) : backupProdConnectionClass, "com.zalneren.mbs.config.impl.BackupProdConnectionImpl");
        defaultImplementations.put(metaDataCollectorsClass == null ? (metaDataCollectorsClass = loadClass("com.zalneren.mbs.config.MetaDataCollectors")) : metaDataCollectorsClass, "com.zalneren.mbs.config.impl.MetaDataCollectorsImpl");
        defaultImplementations.put(metaDataCollectorsTypeClass == null ? (metaDataCollectorsTypeClass = loadClass("com.zalneren.mbs.config.MetaDataCollectorsType")) : metaDataCollectorsTypeClass, "com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl");
        defaultImplementations.put(additionalFieldsTypeClass == null ? (additionalFieldsTypeClass = loadClass("com.zalneren.mbs.config.AdditionalFieldsType")) : additionalFieldsTypeClass, "com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl");
        defaultImplementations.put(mailClass == null ? (mailClass = loadClass("com.zalneren.mbs.config.Mail")) : mailClass, "com.zalneren.mbs.config.impl.MailImpl");
        defaultImplementations.put(errorHandlingTypeClass == null ? (errorHandlingTypeClass = loadClass("com.zalneren.mbs.config.ErrorHandlingType")) : errorHandlingTypeClass, "com.zalneren.mbs.config.impl.ErrorHandlingTypeImpl");
        defaultImplementations.put(watchDogTypeChildThreadTypeClass == null ? (watchDogTypeChildThreadTypeClass = loadClass("com.zalneren.mbs.config.WatchDogType$ChildThreadType")) : watchDogTypeChildThreadTypeClass, "com.zalneren.mbs.config.impl.WatchDogTypeImpl.ChildThreadTypeImpl");
        defaultImplementations.put(additionalFieldsClass == null ? (additionalFieldsClass = loadClass("com.zalneren.mbs.config.AdditionalFields")) : additionalFieldsClass, "com.zalneren.mbs.config.impl.AdditionalFieldsImpl");
        defaultImplementations.put(backupProdConnectionTypeClass == null ? (backupProdConnectionTypeClass = loadClass("com.zalneren.mbs.config.BackupProdConnectionType")) : backupProdConnectionTypeClass, "com.zalneren.mbs.config.impl.BackupProdConnectionTypeImpl");
        defaultImplementations.put(collectorHeaderClass == null ? (collectorHeaderClass = loadClass("com.zalneren.mbs.config.CollectorHeader")) : collectorHeaderClass, "com.zalneren.mbs.config.impl.CollectorHeaderImpl");
        defaultImplementations.put(defaultSettingsTypeClass == null ? (defaultSettingsTypeClass = loadClass("com.zalneren.mbs.config.DefaultSettingsType")) : defaultSettingsTypeClass, "com.zalneren.mbs.config.impl.DefaultSettingsTypeImpl");
        defaultImplementations.put(watchDogClass == null ? (watchDogClass = loadClass("com.zalneren.mbs.config.WatchDog")) : watchDogClass, "com.zalneren.mbs.config.impl.WatchDogImpl");
        defaultImplementations.put(metaDataCollectorHeaderClass == null ? (metaDataCollectorHeaderClass = loadClass("com.zalneren.mbs.config.MetaDataCollectorHeader")) : metaDataCollectorHeaderClass, "com.zalneren.mbs.config.impl.MetaDataCollectorHeaderImpl");
        defaultImplementations.put(eventCollectorsTypeClass == null ? (eventCollectorsTypeClass = loadClass("com.zalneren.mbs.config.EventCollectorsType")) : eventCollectorsTypeClass, "com.zalneren.mbs.config.impl.EventCollectorsTypeImpl");
        defaultImplementations.put(defaultSettingsClass == null ? (defaultSettingsClass = loadClass("com.zalneren.mbs.config.DefaultSettings")) : defaultSettingsClass, "com.zalneren.mbs.config.impl.DefaultSettingsImpl");
        // Two levels of nesting in the key,
        // MetaDataCollectorsType$MetaDataCollectorType$MetaDataCollectorChildType, and one more in
        // the following entry for its ChildThreadType.
        defaultImplementations.put(metaDataCollectorChildTypeClass == null ? (metaDataCollectorChildTypeClass = loadClass("com.zalneren.mbs.config.MetaDataCollectorsType$MetaDataCollectorType$MetaDataCollectorChildType")) : metaDataCollectorChildTypeClass, "com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl");
        defaultImplementations.put(metaDataCollectorChildThreadTypeClass == null ? (metaDataCollectorChildThreadTypeClass = loadClass("com.zalneren.mbs.config.MetaDataCollectorsType$MetaDataCollectorType$MetaDataCollectorChildType$ChildThreadType")) : metaDataCollectorChildThreadTypeClass, "com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl.ChildThreadTypeImpl");
        defaultImplementations.put(collectorConfigTypeClass == null ? (collectorConfigTypeClass = loadClass("com.zalneren.mbs.config.CollectorConfigType")) : collectorConfigTypeClass, "com.zalneren.mbs.config.impl.CollectorConfigTypeImpl");
        defaultImplementations.put(collectorHeaderTypeClass == null ? (collectorHeaderTypeClass = loadClass("com.zalneren.mbs.config.CollectorHeaderType")) : collectorHeaderTypeClass, "com.zalneren.mbs.config.impl.CollectorHeaderTypeImpl");
        defaultImplementations.put(metaDataCollectorHeaderTypeClass == null ? (metaDataCollectorHeaderTypeClass = loadClass("com.zalneren.mbs.config.MetaDataCollectorHeaderType")) : metaDataCollectorHeaderTypeClass, "com.zalneren.mbs.config.impl.MetaDataCollectorHeaderTypeImpl");
        defaultImplementations.put(eventCollectorTypeClass == null ? (eventCollectorTypeClass = loadClass("com.zalneren.mbs.config.EventCollectorsType$EventCollectorType")) : eventCollectorTypeClass, "com.zalneren.mbs.config.impl.EventCollectorsTypeImpl.EventCollectorTypeImpl");
        defaultImplementations.put(metaDataCollectorTypeClass == null ? (metaDataCollectorTypeClass = loadClass("com.zalneren.mbs.config.MetaDataCollectorsType$MetaDataCollectorType")) : metaDataCollectorTypeClass, "com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl");
        defaultImplementations.put(watchDogTypeClass == null ? (watchDogTypeClass = loadClass("com.zalneren.mbs.config.WatchDogType")) : watchDogTypeClass, "com.zalneren.mbs.config.impl.WatchDogTypeImpl");
        // Last map entry; activeClass is loaded here. The first rootTagMap entry that follows
        // finds it non-null and reuses it, so the Active interface is loaded once for both maps.
        defaultImplementations.put(activeClass == null ? (activeClass = loadClass("com.zalneren.mbs.config.Active")) : activeClass, "com.zalneren.mbs.config.impl.ActiveImpl");
        // Root element names are registered with an empty namespace URI, so only unqualified
        // elements match. This local name is lowercase "active" while every other root name below
        // starts with a capital letter, and QName matching is exact.
        rootTagMap.put(new QName("", "active"), activeClass == null ? (activeClass = loadClass("com.zalneren.mbs.config.Active")) : activeClass);
        // Every interface used from here on was already loaded into its cache field by the
        // defaultImplementations entries above, so none of these ternaries calls loadClass again.
        rootTagMap.put(new QName("", "EventCollectors"), eventCollectorsClass == null ? (eventCollectorsClass = loadClass("com.zalneren.mbs.config.EventCollectors")) : eventCollectorsClass);
        rootTagMap.put(new QName("", "AdditionalFields"), additionalFieldsClass == null ? (additionalFieldsClass = loadClass("com.zalneren.mbs.config.AdditionalFields")) : additionalFieldsClass);
        rootTagMap.put(new QName("", "DefaultSettings"), defaultSettingsClass == null ? (defaultSettingsClass = loadClass("com.zalneren.mbs.config.DefaultSettings")) : defaultSettingsClass);
        rootTagMap.put(new QName("", "WatchDog"), watchDogClass == null ? (watchDogClass = loadClass("com.zalneren.mbs.config.WatchDog")) : watchDogClass);
        rootTagMap.put(new QName("", "MetaDataCollectors"), metaDataCollectorsClass == null ? (metaDataCollectorsClass = loadClass("com.zalneren.mbs.config.MetaDataCollectors")) : metaDataCollectorsClass);
        // Only interfaces without Type in their name are registered as root elements here; the
        // Type interfaces and nested ChildThreadType interfaces appear solely in
        // defaultImplementations.
        rootTagMap.put(new QName("", "CollectorConfig"), collectorConfigClass == null ? (collectorConfigClass = loadClass("com.zalneren.mbs.config.CollectorConfig")) : collectorConfigClass);
        rootTagMap.put(new QName("", "Mail"), mailClass == null ? (mailClass = loadClass("com.zalneren.mbs.config.Mail")) : mailClass);
        rootTagMap.put(new QName("", "ErrorHandling"), errorHandlingClass == null ? (errorHandlingClass = loadClass("com.zalneren.mbs.config.ErrorHandling")) : errorHandlingClass);
        rootTagMap.put(new QName("", "BackupProdConnection"), backupProdConnectionClass == null ? (backupProdConnectionClass = loadClass("com.zalneren.mbs.config.BackupProdConnection")) : backupProdConnectionClass);
        rootTagMap.put(new QName("", "CollectorHeader"), collectorHeaderClass == null ? (collectorHeaderClass = loadClass("com.zalneren.mbs.config.CollectorHeader")) : collectorHeaderClass);
        // Twelfth and final root entry; since grammarInfo received rootTagMap by reference before
        // these puts, it sees all twelve once the static block completes.
        rootTagMap.put(new QName("", "MetaDataCollectorHeader"), metaDataCollectorHeaderClass == null ? (metaDataCollectorHeaderClass = loadClass("com.zalneren.mbs.config.MetaDataCollectorHeader")) : metaDataCollectorHeaderClass);
    }
}
