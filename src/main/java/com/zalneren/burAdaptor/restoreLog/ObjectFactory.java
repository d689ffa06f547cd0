/*
 * JAXB context and object factory for the restore-log schema. When the class loads, it fills two
 * static maps: one from content interface to implementation class name, and one from root element
 * QName to its interface. It wraps both maps in one static GrammarInfoImpl, and every constructed
 * instance hands that object to DefaultJAXBContextImpl. The create methods construct the impl
 * classes directly, while newInstance, getProperty and setProperty pass straight to the
 * superclass.
 */
package com.zalneren.burAdaptor.restoreLog;

import com.zalneren.burAdaptor.restoreLog.impl.RestoreLogImpl;
import com.zalneren.burAdaptor.restoreLog.impl.RestoreLogTypeImpl;
import com.zalneren.burAdaptor.restoreLog.impl.runtime.DefaultJAXBContextImpl;
import com.zalneren.burAdaptor.restoreLog.impl.runtime.GrammarInfo;
import com.zalneren.burAdaptor.restoreLog.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

public class ObjectFactory extends DefaultJAXBContextImpl {
	/**
	 * Keys are interface Class objects and values are implementation class names as Strings, not
	 * Class objects.
	 */
	private static HashMap defaultImplementations = new HashMap(16,0.75f);
	private static HashMap rootTagMap = new HashMap();
	public static final GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap,defaultImplementations,
			com.zalneren.burAdaptor.restoreLog.ObjectFactory.class);
	
	/** JAXB RI version */
	public static final Class version = loadClass("com.zalneren.burAdaptor.restoreLog.impl.JAXBVersion");

	static {
		// Static initializers run in textual order, so grammarInfo and version are assigned before
		// these entries are added to the two maps passed to grammarInfo.
		defaultImplementations.put(
			loadClass("com.zalneren.burAdaptor.restoreLog.RestoreLogType"),
			"com.zalneren.burAdaptor.restoreLog.impl.RestoreLogTypeImpl");
		defaultImplementations.put(
			loadClass("com.zalneren.burAdaptor.restoreLog.RestoreLog"),
			"com.zalneren.burAdaptor.restoreLog.impl.RestoreLogImpl");
			// The key uses the binary name with '$' because Class.forName needs that form for a
			// nested interface.
			defaultImplementations.put(
				loadClass("com.zalneren.burAdaptor.restoreLog.RestoreLogType$HeaderType"),
				"com.zalneren.burAdaptor.restoreLog.impl.RestoreLogTypeImpl.HeaderTypeImpl");
		
		// An element with an empty namespace URI and local name RestoreLog maps to the RestoreLog
		// interface.
		rootTagMap.put(new QName("","RestoreLog"),loadClass("com.zalneren.burAdaptor.restoreLog.RestoreLog") );

	}

	/**
	 * All instances share the single static grammarInfo.
	 */
	public ObjectFactory() { super(grammarInfo); }

	public Object newInstance( Class javaContentInterface )
		throws JAXBException {
		
		return super.newInstance(javaContentInterface);
	}

	public Object getProperty( String name ) throws PropertyException {
	
		return super.getProperty(name);
	}

	public void setProperty( String name, Object value )
		throws PropertyException {
	
		super.setProperty(name,value);
	}

	/**
	 * These create methods construct implementation classes directly rather than looking them up
	 * in defaultImplementations.
	 */
	public RestoreLogType createRestoreLogType() throws JAXBException {
		return new RestoreLogTypeImpl();
	}

	public RestoreLog createRestoreLog() throws JAXBException {
		return new RestoreLogImpl();
	}

	public RestoreLogType.HeaderType createRestoreLogTypeHeaderType() throws JAXBException {
		return new RestoreLogTypeImpl.HeaderTypeImpl();
	}
	
	/** Obtains a Class for the specified name. */
	static Class loadClass( String className ) {
		// ClassNotFoundException is checked, so it is rethrown as NoClassDefFoundError, an Error.
		// This lets the field initializers and static block call this method, and a missing class
		// makes ObjectFactory's class initialization fail.
		try {
			return Class.forName(className);
		} catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
