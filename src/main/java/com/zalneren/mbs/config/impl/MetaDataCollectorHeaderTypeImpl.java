/*
 * Holds one metadata-collector header record and converts it to and from XML. Each setter for a
 * primitive field also raises a matching has_ flag. serializeBody writes the child elements in a
 * fixed order: active, inActivityTime, groupId, serverId, vendorId, backupSoftwareHome,
 * BackupProdConnection, excludeServers. The inner Unmarshaller is a state machine that receives
 * SAX events through an UnmarshallingContext and expects the same element order, parsing each
 * element's text into the enclosing object's fields. Class objects are looked up by name on first
 * use and cached in static fields that every instance shares.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.BackupProdConnectionType;
import com.zalneren.mbs.config.MetaDataCollectorHeaderType;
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
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MetaDataCollectorHeaderTypeImpl
    implements MetaDataCollectorHeaderType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Text of the optional excludeServers element. While null, serialization leaves the element
     * out, and an xsi:nil attribute read during unmarshalling sets it back to null.
     */
    protected String _ExcludeServers;
    /**
     * Set by setVendorId or by a successful parse of vendorId text. All three serialize methods
     * report a missing-object error while it is false.
     */
    protected boolean has_VendorId;
    protected int _VendorId;
    /**
     * Presence flag for Active, checked in the same three places as has_VendorId.
     */
    protected boolean has_Active;
    protected int _Active;
    /**
     * Unlike the other has_ flags, this one is never reported as missing; it only decides whether
     * serializeBody writes inActivityTime at all.
     */
    protected boolean has_InActivityTime;
    protected int _InActivityTime;
    protected boolean has_GroupId;
    protected long _GroupId;
    /**
     * When null, serializeBody skips the backupSoftwareHome element.
     */
    protected String _BackupSoftwareHome;
    /**
     * Serialization casts this value to JAXBObject, so any value stored here must implement it.
     * Whether it also implements Element decides who writes the enclosing tag.
     */
    protected BackupProdConnectionType _BackupProdConnection;
    protected boolean has_ServerId;
    protected long _ServerId;
    /**
     * Assigned once in the static initializer to the JAXBVersion class, loaded by name.
     */
    public final static Class version;
    /**
     * Shared by all instances and built on the first createRawValidator call.
     */
    private static Grammar schemaFragment;
    /**
     * Lazily filled Class caches, null until the first lookup through classForName.
     */
    static Class jaxbVersionClass;
    static Class metaDataCollectorHeaderTypeClass;
    static Class backupProdConnectionTypeImplClass;
    static Class backupProdConnectionImplClass;

    /**
     * Returns the cached interface class, loading it by name on the first call. It shares its
     * cache field with getPrimaryInterface, so both return the same Class object.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (metaDataCollectorHeaderTypeClass == null)?(metaDataCollectorHeaderTypeClass = (classForName("com.zalneren.mbs.config.MetaDataCollectorHeaderType"))):metaDataCollectorHeaderTypeClass;
    }

    public String getExcludeServers() {
        return _ExcludeServers;
    }

    public void setExcludeServers(String value) {
        _ExcludeServers = value;
    }

    /**
     * Returns 0 when the value was never set or parsed; only has_VendorId tells that case apart
     * from a real 0.
     */
    public int getVendorId() {
        return _VendorId;
    }

    /**
     * There is no way to clear the flag again, so once any value is set the field counts as
     * present.
     */
    public void setVendorId(int value) {
        _VendorId = value;
        has_VendorId = true;
    }

    public int getActive() {
        return _Active;
    }

    public void setActive(int value) {
        _Active = value;
        has_Active = true;
    }

    public int getInActivityTime() {
        return _InActivityTime;
    }

    public void setInActivityTime(int value) {
        _InActivityTime = value;
        has_InActivityTime = true;
    }

    public long getGroupId() {
        return _GroupId;
    }

    public void setGroupId(long value) {
        _GroupId = value;
        has_GroupId = true;
    }

    public String getBackupSoftwareHome() {
        return _BackupSoftwareHome;
    }

    public void setBackupSoftwareHome(String value) {
        _BackupSoftwareHome = value;
    }

    public BackupProdConnectionType getBackupProdConnection() {
        return _BackupProdConnection;
    }

    public void setBackupProdConnection(BackupProdConnectionType value) {
        _BackupProdConnection = value;
    }

    public long getServerId() {
        return _ServerId;
    }

    public void setServerId(long value) {
        _ServerId = value;
        has_ServerId = true;
    }

    /**
     * The handler is bound to this instance, so every value it parses is written into this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MetaDataCollectorHeaderTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the element content only; the caller is expected to have opened the enclosing element
     * already.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Reporting does not stop this method. The elements below are still written with the
        // current field values, which means an unset required field is written as 0.
        if (!has_VendorId) {
            context.reportError(Util.createMissingObjectError(this, "VendorId"));
        }
        if (!has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        if (!has_GroupId) {
            context.reportError(Util.createMissingObjectError(this, "GroupId"));
        }
        if (!has_ServerId) {
            context.reportError(Util.createMissingObjectError(this, "ServerId"));
        }
        // For each element the serializer needs namespace declarations closed, then attributes
        // closed, before text can follow. Skipping either call would put text into the wrong
        // phase.
        context.startElement("", "active");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // For example, _Active 5 is written as "5". A conversion failure goes to the runtime
            // handler instead of being thrown from here.
            context.text(DatatypeConverter.printInt(_Active), "Active");
        } catch (Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Optional element, written only if a value was set or parsed.
        if (has_InActivityTime) {
            context.startElement("", "inActivityTime");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_InActivityTime), "InActivityTime");
            } catch (Exception e) {
                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("", "groupId");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(DatatypeConverter.printLong(_GroupId), "GroupId");
        } catch (Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "serverId");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(DatatypeConverter.printLong(_ServerId), "ServerId");
        } catch (Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "vendorId");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(DatatypeConverter.printInt(_VendorId), "VendorId");
        } catch (Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Optional element, omitted while the field is null.
        if (_BackupSoftwareHome!= null) {
            context.startElement("", "backupSoftwareHome");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_BackupSoftwareHome, "BackupSoftwareHome");
            } catch (Exception e) {
                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // An Element implementation writes its own start and end tags, so only its body is
        // delegated. Otherwise this method writes the BackupProdConnection wrapper and asks the
        // child for its namespace URIs, then its attributes, then its body, in the order the
        // serializer phases require.
        if (_BackupProdConnection instanceof Element) {
            context.childAsBody(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
        } else {
            context.startElement("", "BackupProdConnection");
            context.childAsURIs(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
            context.endElement();
        }
        // excludeServers is written only when it holds text, and that text is emitted unchanged.
        if (_ExcludeServers!= null) {
            context.startElement("", "excludeServers");
            if (_ExcludeServers == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_ExcludeServers == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "ExcludeServers");
                } catch (Exception e) {
                    com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_ExcludeServers!= null) {
                if (_ExcludeServers instanceof String) {
                    try {
                        context.text(_ExcludeServers, "ExcludeServers");
                    } catch (Exception e) {
                        com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.zalneren.mbs.config.impl.runtime.Util.handleTypeMismatchError(context, this, "ExcludeServers", _ExcludeServers);
                }
            }
            context.endElement();
        }
    }

    /**
     * Repeats the required-field checks. It forwards to the connection's attributes only when the
     * connection is an Element; otherwise those attributes go on the wrapper element that
     * serializeBody writes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (!has_VendorId) {
            context.reportError(Util.createMissingObjectError(this, "VendorId"));
        }
        if (!has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        if (!has_GroupId) {
            context.reportError(Util.createMissingObjectError(this, "GroupId"));
        }
        if (!has_ServerId) {
            context.reportError(Util.createMissingObjectError(this, "ServerId"));
        }
        if (_BackupProdConnection instanceof Element) {
            context.childAsAttributes(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
        }
    }

    /**
     * Same pattern as serializeAttributes, but it collects namespace URIs that the serializer must
     * declare before the element is opened.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (!has_VendorId) {
            context.reportError(Util.createMissingObjectError(this, "VendorId"));
        }
        if (!has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        if (!has_GroupId) {
            context.reportError(Util.createMissingObjectError(this, "GroupId"));
        }
        if (!has_ServerId) {
            context.reportError(Util.createMissingObjectError(this, "ServerId"));
        }
        if (_BackupProdConnection instanceof Element) {
            context.childAsURIs(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
        }
    }

    /**
     * Same lookup and cache as PRIMARY_INTERFACE_CLASS, exposed for callers that need this
     * object's interface type.
     */
    public Class getPrimaryInterface() {
        return (metaDataCollectorHeaderTypeClass == null)?(metaDataCollectorHeaderTypeClass = (classForName("com.zalneren.mbs.config.MetaDataCollectorHeaderType"))):metaDataCollectorHeaderTypeClass;
    }

    /**
     * The grammar is deserialized once and kept in the static field. Each call still wraps it in a
     * new REDocumentDeclaration, so validators do not share verification state.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError. This lets the method be
     * used inside the static initializer and inline cache expressions without a try block.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Runs when the class is initialized. If JAXBVersion cannot be found, initialization fails
        // with NoClassDefFoundError.
        version = (jaxbVersionClass == null)?(jaxbVersionClass = (classForName("com.zalneren.mbs.config.impl.JAXBVersion"))):jaxbVersionClass;
    }

    // State machine that fills the enclosing object from SAX events.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * The string argument is passed unchanged to the base handler, which supplies the starting
         * state.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------------------");
        }

        /**
         * Lets a caller resume partway through the sequence by overwriting state after normal
         * construction. For example, 18 means the next expected element is BackupProdConnection.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object being filled, which is what the context receives as
         * the result of this handler.
         */
        public Object owner() {
            return MetaDataCollectorHeaderTypeImpl.this;
        }

        /**
         * State n waits for a start tag, n+1 for its text and n+2 for its end tag: active 0-2,
         * inActivityTime 3-5, groupId 6-8, serverId 9-11, vendorId 12-14, backupSoftwareHome
         * 15-17, then the connection at 18, excludeServers 19-21, and done at 22. Any event no
         * case accepts goes to the base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, which works only when the context passes
                        // interned strings equal to these literals.
                        if ((("active" == ___local)&&("" == ___uri))) {
                            // The attributes stay pushed for the element's lifetime and are popped
                            // when its end tag arrives in state 2.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        if ((("inActivityTime" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        // inActivityTime is optional. Moving to 6 and looping replays the same
                        // event, so a groupId start tag arriving in state 3 is handled by case 6
                        // and leads to state 7.
                        state = 6;
                        continue;
                    case  6 :
                        if ((("groupId" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break;
                    case  9 :
                        if ((("serverId" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        break;
                    case  12 :
                        if ((("vendorId" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        break;
                    case  15 :
                        if ((("backupSoftwareHome" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue;
                    case  18 :
                        if ((("BackupProdConnection" == ___local)&&("" == ___uri))) {
                            // A child handler takes over the whole BackupProdConnection element
                            // and stores its result in the field. Control comes back in state 19
                            // once the child hands events back.
                            _BackupProdConnection = ((BackupProdConnectionImpl) spawnChildFromEnterElement(((MetaDataCollectorHeaderTypeImpl.backupProdConnectionImplClass == null)?(MetaDataCollectorHeaderTypeImpl.backupProdConnectionImplClass = (MetaDataCollectorHeaderTypeImpl.classForName("com.zalneren.mbs.config.impl.BackupProdConnectionImpl"))):MetaDataCollectorHeaderTypeImpl.backupProdConnectionImplClass), 19, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if ((("BackupProdConnection" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        break;
                    case  19 :
                        if ((("excludeServers" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 20;
                            return ;
                        }
                        // excludeServers is optional, so any other start tag here skips straight
                        // to the finished state 22 and is replayed there.
                        state = 22;
                        continue;
                    case  20 :
                        {
                            // If the pushed attributes carry xsi:nil, its value is consumed, the
                            // field is cleared, and state 21 then waits for the end tag. Without
                            // that attribute, a nested start tag falls to the base class.
                            int idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText1(value);
                                state = 21;
                                continue;
                            }
                        }
                        break;
                    case  25 :
                        if ((("backupProdDriver" == ___local)&&("" == ___uri))) {
                            // A backupProdDriver element becomes the connection value through its
                            // own child handler. That handler returns control in state 26, which
                            // expects the BackupProdConnection end tag.
                            _BackupProdConnection = ((BackupProdConnectionTypeImpl) spawnChildFromEnterElement(((MetaDataCollectorHeaderTypeImpl.backupProdConnectionTypeImplClass == null)?(MetaDataCollectorHeaderTypeImpl.backupProdConnectionTypeImplClass = (MetaDataCollectorHeaderTypeImpl.classForName("com.zalneren.mbs.config.impl.BackupProdConnectionTypeImpl"))):MetaDataCollectorHeaderTypeImpl.backupProdConnectionTypeImplClass), 26, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  22 :
                        // All children are consumed, so any further start tag belongs to the
                        // parent. It is handed back together with the event so the parent can
                        // process it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * The attribute's value is never read: any xsi:nil attribute, whatever its text, leaves
         * _ExcludeServers null.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _ExcludeServers = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closes each element in the same sequence enterElement opened it, advancing to the next
         * element's waiting state. Cases 3, 15 and 19 skip an absent optional element, so the
         * parent's end tag arriving in state 19 moves to 22 and is handed back.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  2 :
                        if ((("active" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  5 :
                        if ((("inActivityTime" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if ((("groupId" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  11 :
                        if ((("serverId" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  14 :
                        if ((("vendorId" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    case  17 :
                        if ((("backupSoftwareHome" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  19 :
                        state = 22;
                        continue;
                    case  20 :
                        {
                            // Same nil check as in enterElement, so an empty nil excludeServers
                            // element that closes at once still clears the field before state 21
                            // matches its end tag.
                            int idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText1(value);
                                state = 21;
                                continue;
                            }
                        }
                        break;
                    case  21 :
                        if ((("excludeServers" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 22;
                            return ;
                        }
                        break;
                    case  22 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  26 :
                        // The end of the wrapper around backupProdDriver resumes the main sequence
                        // at the optional excludeServers element.
                        if ((("BackupProdConnection" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 19;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Only xsi:nil is accepted, and only while excludeServers is open. It moves to state 23,
         * where the attribute's text is read.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  20 :
                        if ((("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri))) {
                            state = 23;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  19 :
                        state = 22;
                        continue;
                    case  22 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Mirrors enterAttribute. After the nil attribute's text has been eaten (state 24), its
         * end returns to state 21 to await the excludeServers end tag.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  20 :
                        {
                            int idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText1(value);
                                state = 21;
                                continue;
                            }
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  19 :
                        state = 22;
                        continue;
                    case  24 :
                        if ((("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri))) {
                            state = 21;
                            return ;
                        }
                        break;
                    case  22 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Each text-waiting state hands the text to one eatText method and moves to the end-tag
         * state. Text in any other state, such as whitespace between elements, reaches the default
         * case and is dropped. RuntimeExceptions are routed to handleUnexpectedTextException
         * instead of escaping.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  16 :
                            eatText5(value);
                            state = 17;
                            return ;
                        case  4 :
                            eatText7(value);
                            state = 5;
                            return ;
                        case  13 :
                            eatText6(value);
                            state = 14;
                            return ;
                        case  7 :
                            eatText8(value);
                            state = 8;
                            return ;
                        case  10 :
                            eatText4(value);
                            state = 11;
                            return ;
                        case  1 :
                            eatText3(value);
                            state = 2;
                            return ;
                        case  23 :
                            eatText1(value);
                            state = 24;
                            return ;
                        case  19 :
                            state = 22;
                            continue;
                        case  22 :
                            revertToParentFromText(value);
                            return ;
                        case  15 :
                            state = 18;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        // The nil check runs first because the attribute can still be pending when
                        // text arrives. When nil is absent, the text itself becomes the
                        // excludeServers value.
                        case  20 :
                            {
                                int idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (idx >= 0) {
                                    String value2 = context.eatAttribute(idx);
                                    eatText1(value2);
                                    state = 21;
                                    continue;
                                }
                            }
                            eatText2(value);
                            state = 21;
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text with no whitespace processing, so a value like " a, b " keeps its
         * spaces.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _ExcludeServers = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so " 42 \n" becomes 42. The flag is set only
         * after parseInt succeeds, so text like "x1" leaves has_Active false and the exception
         * goes to handleParseConversionException.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Active = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_Active = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Parses serverId as a long after collapsing whitespace. The flag is raised only when the
         * parse succeeds.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _ServerId = DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value));
                has_ServerId = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Keeps backupSoftwareHome text exactly as received, with no whitespace collapsing.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _BackupSoftwareHome = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same pattern as eatText3, for vendorId.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                _VendorId = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_VendorId = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same pattern for inActivityTime. A successful parse sets the flag, so serializeBody will
         * later write the element.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try {
                _InActivityTime = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_InActivityTime = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same pattern as eatText4, for groupId: a long value, flagged only after a successful
         * parse.
         */
        private void eatText8(String value)
            throws SAXException
        {
            try {
                _GroupId = DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value));
                has_GroupId = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
