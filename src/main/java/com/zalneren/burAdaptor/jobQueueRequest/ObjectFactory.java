/*
 * A JAXB context that also acts as a factory for job queue request objects. A static initializer
 * loads the interface classes by name, maps each one to the name of its implementation class, and
 * maps the root tag JobQueueRequest, in the empty namespace, to the JobQueueRequest interface.
 * Both maps and the ObjectFactory class are passed to one GrammarInfoImpl that every instance
 * hands to its superclass. The create methods build implementations directly, and the remaining
 * overrides only delegate.
 */
package com.zalneren.burAdaptor.jobQueueRequest;

import com.zalneren.burAdaptor.jobQueueRequest.impl.JobQueueRequestImpl;
import com.zalneren.burAdaptor.jobQueueRequest.impl.JobQueueRequestTypeImpl;
import com.zalneren.burAdaptor.jobQueueRequest.impl.runtime.DefaultJAXBContextImpl;
import com.zalneren.burAdaptor.jobQueueRequest.impl.runtime.GrammarInfo;
import com.zalneren.burAdaptor.jobQueueRequest.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

public class ObjectFactory extends DefaultJAXBContextImpl {


    /**
     * Create a new factory.
     */
    public ObjectFactory() {
        // grammarInfo is static, so it is built once before any instance and is shared by all
        // instances.
        super(grammarInfo);
    }

    
    /**
     * Create an instance of the specified Java content interface.
     */
    public Object newInstance( Class javaContentInterface )
        throws JAXBException {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty( String name )
        throws PropertyException {
        return super.getProperty(name);
    }

    public void setProperty( String name, Object value )
        throws PropertyException {
        super.setProperty(name, value);
    }

    

    /** Value object factory method for Java content interface JobQueueRequest. */
    public JobQueueRequest createJobQueueRequest()
        throws JAXBException
    {
        // Builds the implementation class directly; it does not look it up in
        // defaultImplementations.
        return new JobQueueRequestImpl();
    }
    /** Value object factory method for Java content interface JobQueueRequestType. */
    public JobQueueRequestType createJobQueueRequestType()
        throws JAXBException
    {
        return new JobQueueRequestTypeImpl();
    }




    /**
     * Keys are interface Class objects and values are implementation class names as strings.
     */
    private static HashMap defaultImplementations = new HashMap(16, 0.75F);
    /**
     * Keys are root element QNames and values are the interface Class each one maps to.
     */
    private static HashMap rootTagMap = new HashMap();
    public final static GrammarInfo grammarInfo;
    public final static Class version;

    /**
     * These caches start as null; each ternary in the static block loads a class once and stores
     * it, so a later use reuses it.
     */
    static Class cachedObjectFactoryClass;
    static Class cachedJAXBVersionClass;
    static Class cachedJobQueueRequestClass;
    static Class cachedJobQueueRequestTypeClass;

    static {
        // The two maps are still empty here and are filled only by the lines below.
        grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ((cachedObjectFactoryClass == null)?(cachedObjectFactoryClass = classForName("com.zalneren.burAdaptor.jobQueueRequest.ObjectFactory")):cachedObjectFactoryClass));
        version = ((cachedJAXBVersionClass == null)?(cachedJAXBVersionClass = classForName("com.zalneren.burAdaptor.jobQueueRequest.impl.JAXBVersion")):cachedJAXBVersionClass);
        defaultImplementations.put(((cachedJobQueueRequestClass == null)?(cachedJobQueueRequestClass = classForName("com.zalneren.burAdaptor.jobQueueRequest.JobQueueRequest")):cachedJobQueueRequestClass), "com.zalneren.burAdaptor.jobQueueRequest.impl.JobQueueRequestImpl");
        defaultImplementations.put(((cachedJobQueueRequestTypeClass == null)?(cachedJobQueueRequestTypeClass = classForName("com.zalneren.burAdaptor.jobQueueRequest.JobQueueRequestType")):cachedJobQueueRequestTypeClass), "com.zalneren.burAdaptor.jobQueueRequest.impl.JobQueueRequestTypeImpl");
        // Reuses the JobQueueRequest class cached on the line above.
        rootTagMap.put(new QName("", "JobQueueRequest"), ((cachedJobQueueRequestClass == null)?(cachedJobQueueRequestClass = classForName("com.zalneren.burAdaptor.jobQueueRequest.JobQueueRequest")):cachedJobQueueRequestClass));
    }

    /**
     * Turns a checked ClassNotFoundException into a NoClassDefFoundError, an Error the static
     * initializer can throw; if any class is missing, ObjectFactory fails to initialize.
     */
    static Class classForName(String name) {
        try{
            return Class.forName(name);
        }catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
