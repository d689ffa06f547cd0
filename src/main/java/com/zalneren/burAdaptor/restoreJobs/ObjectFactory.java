/*
 * Builds the JAXB context for restore-job XML. Static maps pair each content interface with an
 * implementation class name and the unqualified restoreJobs element with its interface; both feed
 * one shared GrammarInfoImpl that every constructor call hands to the superclass. The create
 * methods instantiate implementation classes directly, while newInstance and the property calls
 * only delegate upward.
 */
package com.zalneren.burAdaptor.restoreJobs;

import com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl;
import com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsTypeImpl;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.DefaultJAXBContextImpl;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.GrammarInfo;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

public class ObjectFactory extends DefaultJAXBContextImpl {
    /**
     * Keys are interface Class objects; values are implementation names held as Strings, not Class
     * objects.
     */
    private static HashMap defaultImplementations = new HashMap(16, 0.75f);
    /**
     * Maps a root element QName to the interface an unmarshalled root of that name implements.
     */
    private static HashMap rootTagMap = new HashMap();
    /**
     * Static initializers run in textual order, so both maps are still empty when passed here; the
     * static block below fills them afterwards.
     */
    public static final GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ObjectFactory.class$com$storage$burAdaptor$restoreJobs$ObjectFactory == null ? (ObjectFactory.class$com$storage$burAdaptor$restoreJobs$ObjectFactory = classForName("com.zalneren.burAdaptor.restoreJobs.ObjectFactory")) : ObjectFactory.class$com$storage$burAdaptor$restoreJobs$ObjectFactory);
    /**
     * Loaded eagerly during class initialization, so a missing JAXBVersion class stops
     * ObjectFactory from initializing at all.
     */
    public static final Class version = ObjectFactory.class$com$storage$burAdaptor$restoreJobs$impl$JAXBVersion == null ? (ObjectFactory.class$com$storage$burAdaptor$restoreJobs$impl$JAXBVersion = classForName("com.zalneren.burAdaptor.restoreJobs.impl.JAXBVersion")) : ObjectFactory.class$com$storage$burAdaptor$restoreJobs$impl$JAXBVersion;
    /**
     * These cache fields have no initializers, so the values assigned on the lines above survive;
     * adding "= null" would reset them after those assignments.
     */
    static Class class$com$storage$burAdaptor$restoreJobs$ObjectFactory;
    static Class class$com$storage$burAdaptor$restoreJobs$impl$JAXBVersion;
    static Class class$com$storage$burAdaptor$restoreJobs$RestoreJobsType$RestoreType;
    static Class class$com$storage$burAdaptor$restoreJobs$RestoreJobsType;
    static Class class$com$storage$burAdaptor$restoreJobs$RestoreJobs;

    static {
        // Each lookup reuses the cached Class if set, otherwise loads it once and stores it in the
        // matching static field.
        defaultImplementations.put(class$com$storage$burAdaptor$restoreJobs$RestoreJobsType$RestoreType == null ? (class$com$storage$burAdaptor$restoreJobs$RestoreJobsType$RestoreType = classForName("com.zalneren.burAdaptor.restoreJobs.RestoreJobsType$RestoreType")) : class$com$storage$burAdaptor$restoreJobs$RestoreJobsType$RestoreType, "com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsTypeImpl.RestoreTypeImpl");
        defaultImplementations.put(class$com$storage$burAdaptor$restoreJobs$RestoreJobsType == null ? (class$com$storage$burAdaptor$restoreJobs$RestoreJobsType = classForName("com.zalneren.burAdaptor.restoreJobs.RestoreJobsType")) : class$com$storage$burAdaptor$restoreJobs$RestoreJobsType, "com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsTypeImpl");
        defaultImplementations.put(class$com$storage$burAdaptor$restoreJobs$RestoreJobs == null ? (class$com$storage$burAdaptor$restoreJobs$RestoreJobs = classForName("com.zalneren.burAdaptor.restoreJobs.RestoreJobs")) : class$com$storage$burAdaptor$restoreJobs$RestoreJobs, "com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl");
        // The QName has an empty namespace URI, so the one root entry matches only an unqualified
        // restoreJobs element.
        rootTagMap.put(new QName("", "restoreJobs"), class$com$storage$burAdaptor$restoreJobs$RestoreJobs == null ? (class$com$storage$burAdaptor$restoreJobs$RestoreJobs = classForName("com.zalneren.burAdaptor.restoreJobs.RestoreJobs")) : class$com$storage$burAdaptor$restoreJobs$RestoreJobs);
    }

    /**
     * Every instance shares the single static grammarInfo rather than building its own.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * This method and the two property methods add no behaviour; they delegate unchanged to the
     * superclass.
     */
    public Object newInstance(Class contentObjectClass) throws JAXBException {
        return super.newInstance(contentObjectClass);
    }

    public Object getProperty(String name) throws PropertyException {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value) throws PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Creates the implementation directly, without consulting defaultImplementations.
     */
    public RestoreJobsType.RestoreType createRestoreJobsTypeRestoreType() throws JAXBException {
        return new RestoreJobsTypeImpl.RestoreTypeImpl();
    }

    public RestoreJobsType createRestoreJobsType() throws JAXBException {
        return new RestoreJobsTypeImpl();
    }

    public RestoreJobs createRestoreJobs() throws JAXBException {
        return new RestoreJobsImpl();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so static
     * initializers can call this without a try block; the Error propagates unwrapped and leaves
     * the class unusable.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
