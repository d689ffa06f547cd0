/*
 * Holds a watch dog configuration and converts it to and from XML. The configuration has a monitor
 * port, an optional inactivity time, an inactivity threshold, a list of child thread entries and
 * an optional additional-fields object. The serialize methods write the child elements in a fixed
 * order: monitorPort, inActivityTime when set, inActivityThreshold, each childThread, then
 * AdditionalFields. The nested Unmarshaller reads that same order as an integer state machine
 * driven by element, attribute and text events from an UnmarshallingContext, and it hands nested
 * objects to their own handlers. ChildThreadTypeImpl follows the same pattern for one childThread
 * entry, and the has_ flags shared by setters, parsers and serializers record which int values
 * were ever given, since an int cannot be null.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.AdditionalFieldsType;
import com.zalneren.mbs.config.ErrorHandlingType;
import com.zalneren.mbs.config.WatchDogType;
import com.zalneren.mbs.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.zalneren.mbs.config.impl.runtime.UnmarshallableObject;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingContext;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingEventHandler;
import com.zalneren.mbs.config.impl.runtime.ValidatableObject;
import com.zalneren.mbs.config.impl.runtime.XMLSerializable;
import com.zalneren.mbs.config.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WatchDogTypeImpl implements WatchDogType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Optional; when null no AdditionalFields output is produced, otherwise serializeBody writes
     * it last, after every childThread.
     */
    protected AdditionalFieldsType _AdditionalFields;
    /**
     * Becomes true through setInActivityTime or a successful parse of inActivityTime text;
     * serializeBody writes inActivityTime only when it is true, so a stored 0 and an absent value
     * stay distinct.
     */
    protected boolean has_InActivityTime;
    protected int _InActivityTime;
    /**
     * Required value: each serialize method reports a missing-object error for MonitorPort while
     * this is false, and nothing in this class ever sets it back to false.
     */
    protected boolean has_MonitorPort;
    protected int _MonitorPort;
    /**
     * Required like has_MonitorPort; each serialize method reports a missing InActivityThreshold
     * error while this is false.
     */
    protected boolean has_InActivityThreshold;
    protected int _InActivityThreshold;
    /**
     * Stays null until _getChildThread first runs; the serialize methods treat null as zero
     * entries, so an object with no child threads never needs the list.
     */
    protected ListImpl _ChildThread;
    /**
     * Assigned once in the static initializer from the JAXBVersion class, which is loaded by name.
     */
    public static final Class version;
    /**
     * Grammar shared by all instances, built on the first createRawValidator call and reused after
     * that.
     */
    private static Grammar schemaFragment;
    /**
     * Each of these Class caches is filled on first use through classForName and read directly
     * after that; there is no locking, so two threads may both load a class, and both get the same
     * Class from the same loader.
     */
    static Class jaxbVersionClass;
    static Class watchDogTypeClass;
    /**
     * This field and the two error-handling caches are also read and filled by ChildThreadTypeImpl
     * and its Unmarshaller through the WatchDogTypeImpl prefix.
     */
    static Class childThreadTypeClass;
    static Class errorHandlingImplTypeClass;
    static Class errorHandlingImplClass;
    static Class childThreadTypeImplClass;
    static Class additionalFieldsImplClass;
    static Class additionalFieldsTypeImplClass;

    /**
     * Returns the WatchDogType interface class and loads it at most once into watchDogTypeClass,
     * with the same lookup that getPrimaryInterface uses.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return watchDogTypeClass == null ? (watchDogTypeClass = classForName("com.zalneren.mbs.config.WatchDogType")) : watchDogTypeClass;
    }

    public AdditionalFieldsType getAdditionalFields()
    {
        return _AdditionalFields;
    }

    public void setAdditionalFields(AdditionalFieldsType additionalfieldstype)
    {
        _AdditionalFields = additionalfieldstype;
    }

    public int getInActivityTime()
    {
        return _InActivityTime;
    }

    public void setInActivityTime(int value)
    {
        // The value and its flag are set together, because the serialize methods test only the
        // flag to decide whether a value was supplied.
        _InActivityTime = value;
        has_InActivityTime = true;
    }

    public int getMonitorPort()
    {
        return _MonitorPort;
    }

    public void setMonitorPort(int value)
    {
        // Setting the flag is what stops serializeBody and the other serialize methods from
        // reporting MonitorPort as missing.
        _MonitorPort = value;
        has_MonitorPort = true;
    }

    public int getInActivityThreshold()
    {
        return _InActivityThreshold;
    }

    public void setInActivityThreshold(int value)
    {
        // The flag lets a threshold of 0 count as supplied.
        _InActivityThreshold = value;
        has_InActivityThreshold = true;
    }

    /**
     * Creates the backing list on first call and returns the same instance on every later call, so
     * entries added through it are the ones serializeBody writes.
     */
    protected ListImpl _getChildThread()
    {
        // The list is created lazily, which lets objects without child threads keep _ChildThread
        // null.
        if(_ChildThread == null)
            _ChildThread = new ListImpl(new ArrayList());
        return _ChildThread;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing entries changes what
     * serializeBody writes; calling it also makes _ChildThread non-null.
     */
    public List getChildThread()
    {
        return _getChildThread();
    }

    /**
     * Each call returns a new handler bound to this instance, so values parsed from the XML go
     * straight into this object's fields and list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext unmarshallingcontext)
    {
        return new Unmarshaller(unmarshallingcontext);
    }

    /**
     * Writes the child elements in the order the Unmarshaller states expect them. Each simple
     * element follows the same sequence: startElement, endNamespaceDecls, endAttributes, text,
     * endElement. All names use the empty namespace URI.
     */
    public void serializeBody(XMLSerializer xmlserializer)
        throws SAXException
    {
        // The missing-value checks run before any output, and they report through the serializer
        // instead of throwing here.
        if(!has_MonitorPort)
            xmlserializer.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "MonitorPort"));
        if(!has_InActivityThreshold)
            xmlserializer.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "InActivityThreshold"));
        int idx = 0;
        // A null list counts as zero entries, so the childThread loop below writes nothing.
        int len = _ChildThread != null ? _ChildThread.size() : 0;
        xmlserializer.startElement("", "monitorPort");
        xmlserializer.endNamespaceDecls();
        xmlserializer.endAttributes();
        try
        {
            // printInt turns the int into its XML text, and any conversion failure goes to
            // handlePrintConversionException instead of leaving this method.
            xmlserializer.text(DatatypeConverter.printInt(_MonitorPort), "MonitorPort");
        }
        catch(Exception exception)
        {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, exception, xmlserializer);
        }
        xmlserializer.endElement();
        // inActivityTime is optional, so it is written only when its flag is set; a default 0 that
        // was never set produces no element.
        if(has_InActivityTime)
        {
            xmlserializer.startElement("", "inActivityTime");
            xmlserializer.endNamespaceDecls();
            xmlserializer.endAttributes();
            try
            {
                xmlserializer.text(DatatypeConverter.printInt(_InActivityTime), "InActivityTime");
            }
            catch(Exception exception1)
            {
                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, exception1, xmlserializer);
            }
            xmlserializer.endElement();
        }
        // inActivityThreshold is written even without its flag, after the missing-value error
        // above has been reported.
        xmlserializer.startElement("", "inActivityThreshold");
        xmlserializer.endNamespaceDecls();
        xmlserializer.endAttributes();
        try
        {
            xmlserializer.text(DatatypeConverter.printInt(_InActivityThreshold), "InActivityThreshold");
        }
        catch(Exception exception2)
        {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, exception2, xmlserializer);
        }
        xmlserializer.endElement();
        // endElement is the update step of this loop, so each childThread is closed after its
        // body. For example, with two entries idx goes 0 then 1 then 2 and the loop stops when idx
        // equals len 2.
        for(; idx != len; xmlserializer.endElement())
        {
            xmlserializer.startElement("", "childThread");
            // uriIdx and attrIdx copy idx so the namespace, attribute and body calls all target
            // the same entry; only the body call moves idx to the next entry. The order matters:
            // namespaces must come before endNamespaceDecls, attributes before endAttributes, and
            // then the body.
            int uriIdx = idx;
            xmlserializer.childAsURIs((JAXBObject)_ChildThread.get(uriIdx++), "ChildThread");
            xmlserializer.endNamespaceDecls();
            int attrIdx = idx;
            xmlserializer.childAsAttributes((JAXBObject)_ChildThread.get(attrIdx++), "ChildThread");
            xmlserializer.endAttributes();
            xmlserializer.childAsBody((JAXBObject)_ChildThread.get(idx++), "ChildThread");
        }

        // An AdditionalFields object that implements Element writes its own tag, so only its body
        // is emitted; any other implementation is wrapped here in an AdditionalFields element.
        if(_AdditionalFields != null)
            if(_AdditionalFields instanceof Element)
            {
                xmlserializer.childAsBody((JAXBObject)_AdditionalFields, "AdditionalFields");
            } else
            {
                xmlserializer.startElement("", "AdditionalFields");
                xmlserializer.childAsURIs((JAXBObject)_AdditionalFields, "AdditionalFields");
                xmlserializer.endNamespaceDecls();
                xmlserializer.childAsAttributes((JAXBObject)_AdditionalFields, "AdditionalFields");
                xmlserializer.endAttributes();
                xmlserializer.childAsBody((JAXBObject)_AdditionalFields, "AdditionalFields");
                xmlserializer.endElement();
            }
    }

    /**
     * This element has no attributes of its own. Apart from the missing-value checks, the only
     * output here is the attribute pass of an AdditionalFields value that implements Element.
     */
    public void serializeAttributes(XMLSerializer xmlserializer)
        throws SAXException
    {
        if(!has_MonitorPort)
            xmlserializer.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "MonitorPort"));
        if(!has_InActivityThreshold)
            xmlserializer.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "InActivityThreshold"));
        int idx = 0;
        int len = _ChildThread != null ? _ChildThread.size() : 0;
        for(; idx != len; idx++);
        if(_AdditionalFields != null && (_AdditionalFields instanceof Element))
            xmlserializer.childAsAttributes((JAXBObject)_AdditionalFields, "AdditionalFields");
    }

    /**
     * Mirrors serializeAttributes for namespace URIs: only an AdditionalFields value that
     * implements Element contributes here.
     */
    public void serializeURIs(XMLSerializer xmlserializer)
        throws SAXException
    {
        if(!has_MonitorPort)
            xmlserializer.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "MonitorPort"));
        if(!has_InActivityThreshold)
            xmlserializer.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "InActivityThreshold"));
        int idx = 0;
        int len = _ChildThread != null ? _ChildThread.size() : 0;
        for(; idx != len; idx++);
        if(_AdditionalFields != null && (_AdditionalFields instanceof Element))
            xmlserializer.childAsURIs((JAXBObject)_AdditionalFields, "AdditionalFields");
    }

    /**
     * Returns the WatchDogType interface class, loading it on first use and caching it in
     * watchDogTypeClass.
     */
    public Class getPrimaryInterface()
    {
        return watchDogTypeClass == null ? (watchDogTypeClass = classForName("com.zalneren.mbs.config.WatchDogType")) : watchDogTypeClass;
    }

    /**
     * Deserializes the shared grammar once, without locking, and wraps it in a new
     * REDocumentDeclaration on every call, so each validator gets its own declaration over the
     * same grammar.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which is an Error, so
     * static initializers and the event handlers can load classes without declaring a throws
     * clause.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static 
    {
        // Runs when the class loads; a missing JAXBVersion class therefore fails class
        // initialization with a NoClassDefFoundError.
        version = jaxbVersionClass == null ? (jaxbVersionClass = classForName("com.zalneren.mbs.config.impl.JAXBVersion")) : jaxbVersionClass;
    }

    // State machine that reads the watch dog element; states advance with each child element.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Names the WatchDogTypeImpl instance whose fields this handler fills.
         */
        public Object owner()
        {
            return WatchDogTypeImpl.this;
        }

        /**
         * Moves through states 0, 3, 6, 9, 10 and 12 as the child elements start, and returns
         * after each accepted event. A case that breaks passes the event to the superclass, and a
         * case that sets a state and continues runs the same event again under the new state.
         */
        public void enterElement(String uri, String local, String qname, Attributes attributes)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 0:
                    // Names are compared with ==, so a match depends on the context passing
                    // interned strings for uri and local; the empty uri stands for elements
                    // without a namespace.
                    if("monitorPort" == local && "" == uri)
                    {
                        context.pushAttributes(attributes, true);
                        state = 1;
                        return;
                    }
                    break;

                case 3:
                    // inActivityTime is optional: any other start event moves to state 6 and is
                    // tried again as a possible inActivityThreshold.
                    if("inActivityTime" == local && "" == uri)
                    {
                        context.pushAttributes(attributes, true);
                        state = 4;
                        return;
                    } else
                    {
                        state = 6;
                        continue;
                    }

                case 6:
                    if("inActivityThreshold" == local && "" == uri)
                    {
                        context.pushAttributes(attributes, true);
                        state = 7;
                        return;
                    }
                    break;

                case 9:
                    // State 9 has no other way out, so after inActivityThreshold the content must
                    // contain at least one childThread.
                    if("childThread" == local && "" == uri)
                    {
                        // Each push of attributes here is matched by a popAttributes in
                        // leaveElement once the childThread end reaches state 11.
                        context.pushAttributes(attributes, false);
                        state = 10;
                        return;
                    }
                    break;

                case 10:
                    if("active" == local && "" == uri)
                    {
                        // The first element inside a childThread, active, starts a
                        // ChildThreadTypeImpl handler and adds the new entry to the list; 11 is
                        // passed as the state to continue in once that entry's content is done.
                        _getChildThread().add((ChildThreadTypeImpl)spawnChildFromEnterElement((childThreadTypeImplClass == null ? (childThreadTypeImplClass = classForName("com.zalneren.mbs.config.impl.WatchDogTypeImpl$ChildThreadTypeImpl")) : childThreadTypeImplClass), 11, uri, local, qname, attributes));
                        return;
                    }
                    break;

                case 12:
                    // After a finished childThread another childThread may follow, which loops
                    // back to state 10, so any number of entries from one upward is read.
                    if("childThread" == local && "" == uri)
                    {
                        context.pushAttributes(attributes, false);
                        state = 10;
                        return;
                    }
                    if("AdditionalFields" == local && "" == uri)
                    {
                        // AdditionalFields is read by its own AdditionalFieldsImpl handler, and
                        // this handler goes on in state 13 after it.
                        _AdditionalFields = (AdditionalFieldsImpl)spawnChildFromEnterElement((additionalFieldsImplClass == null ? (additionalFieldsImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsImpl")) : additionalFieldsImplClass), 13, uri, local, qname, attributes);
                        return;
                    }
                    if("AdditionalFields" == local && "" == uri)
                    {
                        context.pushAttributes(attributes, false);
                        state = 14;
                        return;
                    } else
                    {
                        // Anything else after the child threads ends this content: state 13 passes
                        // the event back to the parent handler.
                        state = 13;
                        continue;
                    }

                case 13:
                    // State 13 means the watch dog content is complete, so the event belongs to
                    // whichever handler started this one.
                    revertToParentFromEnterElement(uri, local, qname, attributes);
                    return;

                case 14:
                    if("field1" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }
                    if("field2" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }
                    if("field3" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }
                    if("field4" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }
                    if("field5" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }
                    if("field6" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }
                    if("field7" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }
                    if("field8" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }
                    if("field9" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }
                    if("field10" == local && "" == uri)
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    } else
                    {
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname, attributes);
                        return;
                    }

                default:
                    break;
                }
                super.enterElement(uri, local, qname, attributes);
                return;
            }
        }

        /**
         * Handles element ends. States 2, 5, 8, 11 and 15 pop the attributes pushed for the
         * matching start and advance. States 3 and 12 skip an optional part before re-running the
         * event, and state 13 hands the event back to the parent.
         */
        public void leaveElement(String uri, String local, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 3:
                    // An end event right after monitorPort means inActivityTime is absent, so
                    // parsing moves on to state 6, as enterElement does.
                    state = 6;
                    continue;

                case 12:
                    // The end of the enclosing element after the last childThread, with no
                    // AdditionalFields, completes this object.
                    state = 13;
                    continue;

                case 13:
                    revertToParentFromLeaveElement(uri, local, qname);
                    return;

                case 14:
                    _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromLeaveElement((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname);
                    return;

                case 2:
                    // Ending monitorPort in state 2 means its text was already parsed in state 1;
                    // monitorPort content with no text reaches here in state 1, does not match,
                    // and goes to the superclass.
                    if("monitorPort" == local && "" == uri)
                    {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;

                case 5:
                    if("inActivityTime" == local && "" == uri)
                    {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;

                case 8:
                    if("inActivityThreshold" == local && "" == uri)
                    {
                        context.popAttributes();
                        // State 9 now waits for the first childThread.
                        state = 9;
                        return;
                    }
                    break;

                case 11:
                    if("childThread" == local && "" == uri)
                    {
                        context.popAttributes();
                        // Reached once the childThread handler returns control; state 12 then
                        // allows either another childThread or the end of the content.
                        state = 12;
                        return;
                    }
                    break;

                case 15:
                    if("AdditionalFields" == local && "" == uri)
                    {
                        context.popAttributes();
                        state = 13;
                        return;
                    }
                    break;

                default:
                    break;
                }
                super.leaveElement(uri, local, qname);
                return;
            }
        }

        /**
         * Attributes are accepted only through the skip transitions and state 13; in the other
         * states the event goes to the superclass, since none of these elements declares
         * attributes.
         */
        public void enterAttribute(String uri, String local, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 3:
                    // An attribute in state 3 means inActivityTime was skipped, so the event is
                    // tried again in state 6, where it reaches the superclass.
                    state = 6;
                    continue;

                case 12:
                    // After the child threads an attribute can only belong to the parent, so state
                    // 13 takes it and hands it back.
                    state = 13;
                    continue;

                case 13:
                    revertToParentFromEnterAttribute(uri, local, qname);
                    return;

                case 14:
                    _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromEnterAttribute((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname);
                    return;

                default:
                    super.enterAttribute(uri, local, qname);
                    return;
                }
            }
        }

        /**
         * Uses the same transitions as enterAttribute for the end of an attribute.
         */
        public void leaveAttribute(String uri, String local, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 3:
                    state = 6;
                    continue;

                case 12:
                    state = 13;
                    continue;

                case 13:
                    revertToParentFromLeaveAttribute(uri, local, qname);
                    return;

                case 14:
                    _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromLeaveAttribute((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, uri, local, qname);
                    return;

                default:
                    super.leaveAttribute(uri, local, qname);
                    return;
                }
            }
        }

        /**
         * Text is taken only in states 1, 4 and 7, the content of monitorPort, inActivityTime and
         * inActivityThreshold. Each of these parses the text and advances the state so the
         * matching leaveElement case can pop the attributes.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                while(true)
                {
                    switch(state)
                    {
                    case 1:
                        // eatText3 fills monitorPort; the numbering of the eatText helpers does
                        // not follow the element order.
                        eatText3(value);
                        state = 2;
                        return;

                    case 4:
                        eatText1(value);
                        state = 5;
                        return;

                    case 7:
                        eatText2(value);
                        state = 8;
                        return;

                    case 3:
                        // Text where inActivityTime could start means it is absent, so the text is
                        // re-examined in state 6, where it falls to the silent default.
                        state = 6;
                        continue;

                    case 12:
                        state = 13;
                        continue;

                    case 13:
                        revertToParentFromText(value);
                        return;

                    case 14:
                        _AdditionalFields = (AdditionalFieldsTypeImpl)spawnChildFromText((additionalFieldsTypeImplClass == null ? (additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")) : additionalFieldsTypeImplClass), 15, value);
                        return;

                    default:
                        // Text in any other state, such as whitespace between child elements, is
                        // dropped without error.
                        return;
                    }
                }
            }
            catch(RuntimeException runtimeexception)
            {
                // Runtime failures outside the eatText helpers, for example from
                // spawnChildFromText, are reported through handleUnexpectedTextException rather
                // than escaping the handler.
                handleUnexpectedTextException(value, runtimeexception);
            }
        }

        /**
         * Parses inActivityTime. Whitespace is collapsed first, so " 30 \n" becomes "30" and
         * parses to 30. The flag is set only after a successful parse; text like "abc", or a
         * number outside the int range, leaves the flag unchanged and goes to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _InActivityTime = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_InActivityTime = true;
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        /**
         * Parses inActivityThreshold the same way; the flag changes only after parseInt succeeds.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try
            {
                _InActivityThreshold = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_InActivityThreshold = true;
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        /**
         * Parses monitorPort the same way; a failed parse leaves has_MonitorPort false, so
         * serializing later reports MonitorPort as missing.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try
            {
                _MonitorPort = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_MonitorPort = true;
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        public Unmarshaller(UnmarshallingContext unmarshallingcontext)
        {
            super(unmarshallingcontext, "----------------");
        }

        /**
         * Lets a caller resume the machine at a given state, because the state is assigned after
         * the base constructor has run.
         */
        protected Unmarshaller(UnmarshallingContext unmarshallingcontext, int startState)
        {
            this(unmarshallingcontext);
            state = startState;
        }
    }


    /**
     * One childThread entry. It holds a required int active value tracked by has_Active, the
     * schedule and task strings with no presence flags, and an optional ErrorHandling object. It
     * is static, so it holds no WatchDogTypeImpl instance, but it reads and fills the outer
     * class's static Class caches and uses its classForName.
     */
    public static class ChildThreadTypeImpl
        implements WatchDogType.ChildThreadType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Task and schedule carry no flag: serializeBody writes both elements whether or not they
         * were ever set.
         */
        protected String _Task;
        /**
         * True once setActive or a successful parse of active text stored a value; while it is
         * false each serialize method reports Active as missing.
         */
        protected boolean has_Active;
        protected int _Active;
        protected String _Schedule;
        /**
         * Optional; when it is null no ErrorHandling output is produced.
         */
        protected ErrorHandlingType _ErrorHandling;
        /**
         * Set in the static initializer, with the JAXBVersion lookup shared with the outer class
         * through jaxbVersionClass.
         */
        public static final Class version;
        /**
         * This class keeps its own lazily built grammar, separate from the outer class's
         * schemaFragment.
         */
        private static Grammar schemaFragment;

        /**
         * Returns the ChildThreadType interface class, loading it at most once into the outer
         * class's childThreadTypeClass.
         */
        private static final Class PRIMARY_INTERFACE_CLASS()
        {
            return childThreadTypeClass == null ? (childThreadTypeClass = WatchDogTypeImpl.classForName("com.zalneren.mbs.config.WatchDogType$ChildThreadType")) : childThreadTypeClass;
        }

        public String getTask()
        {
            return _Task;
        }

        public void setTask(String value)
        {
            _Task = value;
        }

        public int getActive()
        {
            return _Active;
        }

        public void setActive(int value)
        {
            // The flag is what the serialize methods check, so a value of 0 set here counts as
            // supplied.
            _Active = value;
            has_Active = true;
        }

        public String getSchedule()
        {
            return _Schedule;
        }

        public void setSchedule(String value)
        {
            _Schedule = value;
        }

        public ErrorHandlingType getErrorHandling()
        {
            return _ErrorHandling;
        }

        public void setErrorHandling(ErrorHandlingType errorhandlingtype)
        {
            _ErrorHandling = errorhandlingtype;
        }

        /**
         * Each call returns a new handler that writes parsed values into this entry.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext unmarshallingcontext)
        {
            return new Unmarshaller(unmarshallingcontext);
        }

        /**
         * Writes active, schedule, task and then ErrorHandling, which is the order the
         * Unmarshaller states 0, 3, 6 and 9 accept. Active is written even without its flag, after
         * the missing-value error has been reported.
         */
        public void serializeBody(XMLSerializer xmlserializer)
            throws SAXException
        {
            if(!has_Active)
                xmlserializer.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
            xmlserializer.startElement("", "active");
            xmlserializer.endNamespaceDecls();
            xmlserializer.endAttributes();
            try
            {
                xmlserializer.text(DatatypeConverter.printInt(_Active), "Active");
            }
            catch(Exception exception)
            {
                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, exception, xmlserializer);
            }
            xmlserializer.endElement();
            xmlserializer.startElement("", "schedule");
            xmlserializer.endNamespaceDecls();
            xmlserializer.endAttributes();
            try
            {
                // The schedule and task strings go out as they are, with no conversion step.
                xmlserializer.text(_Schedule, "Schedule");
            }
            catch(Exception exception1)
            {
                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, exception1, xmlserializer);
            }
            xmlserializer.endElement();
            xmlserializer.startElement("", "task");
            xmlserializer.endNamespaceDecls();
            xmlserializer.endAttributes();
            try
            {
                xmlserializer.text(_Task, "Task");
            }
            catch(Exception exception2)
            {
                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, exception2, xmlserializer);
            }
            xmlserializer.endElement();
            // An ErrorHandling object that implements Element writes its own tag, so only its body
            // is emitted; any other implementation is wrapped in an ErrorHandling element.
            if(_ErrorHandling != null)
                if(_ErrorHandling instanceof Element)
                {
                    xmlserializer.childAsBody((JAXBObject)_ErrorHandling, "ErrorHandling");
                } else
                {
                    xmlserializer.startElement("", "ErrorHandling");
                    xmlserializer.childAsURIs((JAXBObject)_ErrorHandling, "ErrorHandling");
                    xmlserializer.endNamespaceDecls();
                    xmlserializer.childAsAttributes((JAXBObject)_ErrorHandling, "ErrorHandling");
                    xmlserializer.endAttributes();
                    xmlserializer.childAsBody((JAXBObject)_ErrorHandling, "ErrorHandling");
                    xmlserializer.endElement();
                }
        }

        /**
         * No attributes of its own; only an ErrorHandling value that implements Element has its
         * attributes added here.
         */
        public void serializeAttributes(XMLSerializer xmlserializer)
            throws SAXException
        {
            if(!has_Active)
                xmlserializer.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
            if(_ErrorHandling != null && (_ErrorHandling instanceof Element))
                xmlserializer.childAsAttributes((JAXBObject)_ErrorHandling, "ErrorHandling");
        }

        /**
         * Only an ErrorHandling value that implements Element contributes namespace URIs.
         */
        public void serializeURIs(XMLSerializer xmlserializer)
            throws SAXException
        {
            if(!has_Active)
                xmlserializer.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
            if(_ErrorHandling != null && (_ErrorHandling instanceof Element))
                xmlserializer.childAsURIs((JAXBObject)_ErrorHandling, "ErrorHandling");
        }

        public Class getPrimaryInterface()
        {
            return childThreadTypeClass == null ? (childThreadTypeClass = WatchDogTypeImpl.classForName("com.zalneren.mbs.config.WatchDogType$ChildThreadType")) : childThreadTypeClass;
        }

        /**
         * The grammar is built once, without locking, and each call returns a new declaration over
         * it.
         */
        public DocumentDeclaration createRawValidator()
        {
            if(schemaFragment == null)
                schemaFragment = SchemaDeserializer.deserialize("");
            return new REDocumentDeclaration(schemaFragment);
        }

        static 
        {
            version = jaxbVersionClass == null ? (jaxbVersionClass = WatchDogTypeImpl.classForName("com.zalneren.mbs.config.impl.JAXBVersion")) : jaxbVersionClass;
        }

        public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
        {

            /**
             * Names the entry being filled, so the list in the outer object receives the same
             * object this handler writes into.
             */
            public Object owner()
            {
                return ChildThreadTypeImpl.this;
            }

            /**
             * Accepts active in state 0, schedule in state 3, task in state 6 and an optional
             * ErrorHandling in state 9. All three of active, schedule and task are required, since
             * each of those states only breaks to the superclass on a mismatch.
             */
            public void enterElement(String uri, String local, String qname, Attributes attributes)
                throws SAXException
            {
                while(true)
                {
                    switch(state)
                    {
                    case 0:
                        if("active" == local && "" == uri)
                        {
                            context.pushAttributes(attributes, true);
                            state = 1;
                            return;
                        }
                        break;

                    case 3:
                        if("schedule" == local && "" == uri)
                        {
                            context.pushAttributes(attributes, true);
                            state = 4;
                            return;
                        }
                        break;

                    case 6:
                        if("task" == local && "" == uri)
                        {
                            context.pushAttributes(attributes, true);
                            state = 7;
                            return;
                        }
                        break;

                    case 9:
                        if("ErrorHandling" == local && "" == uri)
                        {
                            // ErrorHandling is read by its own ErrorHandlingImpl handler, and this
                            // handler goes on in state 10 once it finishes.
                            _ErrorHandling = (ErrorHandlingImpl)spawnChildFromEnterElement((WatchDogTypeImpl.errorHandlingImplClass == null ? (WatchDogTypeImpl.errorHandlingImplClass = WatchDogTypeImpl.classForName("com.zalneren.mbs.config.impl.ErrorHandlingImpl")) : WatchDogTypeImpl.errorHandlingImplClass), 10, uri, local, qname, attributes);
                            return;
                        }
                        if("ErrorHandling" == local && "" == uri)
                        {
                            context.pushAttributes(attributes, false);
                            state = 11;
                            return;
                        } else
                        {
                            // With no ErrorHandling the entry is complete, and the event is re-run
                            // in state 10, which hands it back to the parent.
                            state = 10;
                            continue;
                        }

                    case 10:
                        // In the watch dog handler the parent is waiting in state 11, so the end
                        // of childThread arriving here is what lets it pop attributes and move to
                        // state 12.
                        revertToParentFromEnterElement(uri, local, qname, attributes);
                        return;

                    case 11:
                        if("errorRetry" == local && "" == uri)
                        {
                            _ErrorHandling = (ErrorHandlingTypeImpl)spawnChildFromEnterElement((WatchDogTypeImpl.errorHandlingImplTypeClass == null ? (WatchDogTypeImpl.errorHandlingImplTypeClass = WatchDogTypeImpl.classForName("com.zalneren.mbs.config.impl.ErrorHandlingTypeImpl")) : WatchDogTypeImpl.errorHandlingImplTypeClass), 12, uri, local, qname, attributes);
                            return;
                        }
                        break;

                    default:
                        break;
                    }
                    super.enterElement(uri, local, qname, attributes);
                    return;
                }
            }

            /**
             * Pops attributes and advances at the ends of active, schedule and task. State 9
             * treats an end as a missing ErrorHandling, and state 10 hands the event to the
             * parent.
             */
            public void leaveElement(String uri, String local, String qname)
                throws SAXException
            {
                while(true)
                {
                    switch(state)
                    {
                    case 10:
                        revertToParentFromLeaveElement(uri, local, qname);
                        return;

                    case 9:
                        // An end event with no ErrorHandling, normally the end of childThread,
                        // completes the entry and is re-run in state 10.
                        state = 10;
                        continue;

                    case 12:
                        if("ErrorHandling" == local && "" == uri)
                        {
                            context.popAttributes();
                            state = 10;
                            return;
                        }
                        break;

                    case 5:
                        if("schedule" == local && "" == uri)
                        {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;

                    case 8:
                        if("task" == local && "" == uri)
                        {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;

                    case 2:
                        if("active" == local && "" == uri)
                        {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;

                    default:
                        break;
                    }
                    super.leaveElement(uri, local, qname);
                    return;
                }
            }

            /**
             * Attributes are handed to the parent once the entry is complete; in other states they
             * go to the superclass.
             */
            public void enterAttribute(String uri, String local, String qname)
                throws SAXException
            {
                while(true)
                {
                    switch(state)
                    {
                    case 10:
                        revertToParentFromEnterAttribute(uri, local, qname);
                        return;

                    case 9:
                        state = 10;
                        continue;

                    default:
                        super.enterAttribute(uri, local, qname);
                        return;
                    }
                }
            }

            /**
             * Uses the same transitions as enterAttribute for attribute ends.
             */
            public void leaveAttribute(String uri, String local, String qname)
                throws SAXException
            {
                while(true)
                {
                    switch(state)
                    {
                    case 9:
                        state = 10;
                        continue;

                    case 10:
                        revertToParentFromLeaveAttribute(uri, local, qname);
                        return;

                    default:
                        super.leaveAttribute(uri, local, qname);
                        return;
                    }
                }
            }

            /**
             * Text is taken in states 1, 4 and 7 for active, schedule and task, and each step
             * advances the state so leaveElement can match the element end. Text in state 10
             * belongs to the parent, and text in other states is dropped.
             */
            public void handleText(String value)
                throws SAXException
            {
                try
                {
                    while(true)
                    {
                        switch(state)
                        {
                        case 1:
                            eatText3(value);
                            state = 2;
                            return;

                        case 4:
                            eatText1(value);
                            state = 5;
                            return;

                        case 7:
                            eatText2(value);
                            state = 8;
                            return;

                        case 9:
                            state = 10;
                            continue;

                        case 10:
                            revertToParentFromText(value);
                            return;

                        default:
                            return;
                        }
                    }
                }
                catch(RuntimeException runtimeexception)
                {
                    handleUnexpectedTextException(value, runtimeexception);
                }
            }

            /**
             * Stores the schedule text as received, without collapsing whitespace, unlike the int
             * fields.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try
                {
                    _Schedule = value;
                }
                catch(Exception exception)
                {
                    handleParseConversionException(exception);
                }
            }

            /**
             * Stores the task text as received, without collapsing whitespace.
             */
            private void eatText2(String value)
                throws SAXException
            {
                try
                {
                    _Task = value;
                }
                catch(Exception exception)
                {
                    handleParseConversionException(exception);
                }
            }

            /**
             * Collapses whitespace and parses active, so " 1 " becomes 1; the flag is set only
             * after the parse succeeds, and a failure goes to handleParseConversionException.
             */
            private void eatText3(String value)
                throws SAXException
            {
                try
                {
                    _Active = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    has_Active = true;
                }
                catch(Exception exception)
                {
                    handleParseConversionException(exception);
                }
            }

            public Unmarshaller(UnmarshallingContext unmarshallingcontext)
            {
                super(unmarshallingcontext, "-------------");
            }

            /**
             * Resumes the entry's machine at a given state, which is assigned after the base
             * constructor has run.
             */
            protected Unmarshaller(UnmarshallingContext unmarshallingcontext, int startState)
            {
                this(unmarshallingcontext);
                state = startState;
            }
        }


        /**
         * Starts with has_Active false and every reference field null, so serializing before
         * setActive reports Active as missing.
         */
        public ChildThreadTypeImpl()
        {
        }
    }


    /**
     * Starts with all has_ flags false, a null child thread list and no AdditionalFields, so
     * serializing before the required setters reports MonitorPort and InActivityThreshold as
     * missing.
     */
    public WatchDogTypeImpl()
    {
    }
}
