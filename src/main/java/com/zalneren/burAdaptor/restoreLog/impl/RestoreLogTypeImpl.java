/*
 * Holds one restore log record and converts it between Java fields and XML through the JAXB
 * runtime. Setters, or an Unmarshaller state machine fed SAX events, fill the fields. The three
 * serialize methods write them back out as the eventId, eventStatus and requestId attributes, then
 * a header element, then the repeated logTime and log elements. The nested HeaderTypeImpl does the
 * same for the header's groupId and key, and the outer unmarshaller hands control to it while
 * inside the header. Lazily created class caches and grammar fragments are static, so all
 * instances share them.
 */
package com.zalneren.burAdaptor.restoreLog.impl;

import com.zalneren.burAdaptor.restoreLog.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.zalneren.burAdaptor.restoreLog.impl.runtime.UnmarshallableObject;
import com.zalneren.burAdaptor.restoreLog.impl.runtime.UnmarshallingContext;
import com.zalneren.burAdaptor.restoreLog.impl.runtime.UnmarshallingEventHandler;
import com.zalneren.burAdaptor.restoreLog.impl.runtime.ValidatableObject;
import com.zalneren.burAdaptor.restoreLog.impl.runtime.XMLSerializable;
import com.zalneren.burAdaptor.restoreLog.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * JAXB implementation of the restore log content type.
 */
public class RestoreLogTypeImpl implements com.zalneren.burAdaptor.restoreLog.RestoreLogType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * List of logTime strings. It stays null until _getLogTime first runs; the serializers read
     * the field directly and treat null as an empty list, so serializing never creates it.
     */
    protected ListImpl _LogTime;
    protected String _EventId;
    protected String _RequestId;
    /**
     * An int cannot be null, so this flag records whether an event status was ever supplied. Only
     * setEventStatus and the unmarshaller's eatText2 set it. Each serialize method reports a
     * missing-object error for EventStatus while it is false, even if _EventStatus already holds
     * the default 0.
     */
    protected boolean has_EventStatus;
    protected int _EventStatus;
    /**
     * List of log strings, lazily created by _getLog on the same terms as _LogTime.
     */
    protected ListImpl _Log;
    /**
     * Header child object; stays null until setHeader or the unmarshaller's state 10 assigns it.
     * serializeBody casts it to JAXBObject and hands it to the serializer's child methods.
     */
    protected com.zalneren.burAdaptor.restoreLog.RestoreLogType.HeaderType _Header;
    public final static java.lang.Class version = (com.zalneren.burAdaptor.restoreLog.impl.JAXBVersion.class);
    /**
     * Grammar shared by all instances; createRawValidator builds it on its first call and reuses
     * it after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Cache for the RestoreLogType interface class, filled on first use by both
     * PRIMARY_INTERFACE_CLASS and getPrimaryInterface.
     */
    static java.lang.Class restoreLogTypeClass;
    /**
     * Cache for the HeaderType interface class; the nested HeaderTypeImpl reads and fills it.
     */
    static java.lang.Class headerTypeClass;
    /**
     * Cache for the HeaderTypeImpl class, filled by the unmarshaller in state 10 when it creates
     * the header child handler.
     */
    static java.lang.Class headerTypeImplClass;

    /**
     * Resolves the interface class through classForName on the first call and returns the cached
     * Class afterwards.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (restoreLogTypeClass == null)
            restoreLogTypeClass = classForName("com.zalneren.burAdaptor.restoreLog.RestoreLogType");
        return restoreLogTypeClass;
    }

    /**
     * 对象日志的标识
     * 
     */
    public String getEventId() {
        return this._EventId;
    }

    /**
     * 对象日志的标识
     * 
     * @param value
     *            allowed object is {@link String}
     */
    public void setEventId(String value) {
        // Stores the value as given, with no check. A null here is later passed as-is to
        // context.text by serializeAttributes.
        this._EventId = value;
    }

    /**
     * Creates the backing list on first access, so getLogTime never returns null. The
     * unmarshaller's eatText5 appends through this same method, so parsed and caller-added items
     * end up in one list.
     */
    protected ListImpl _getLogTime() {
        if (_LogTime == null)
            _LogTime = new ListImpl(new ArrayList());
        return _LogTime;
    }

    /**
     * 对象日志记录的操作时间
     * 
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the logTime property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *       getLogTime().add(newItem);
     *     </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * @return Live list
     */
    public List getLogTime() {
        // Once the list exists, each call returns the same ListImpl instance, so additions made
        // through one reference show up in every other.
        return _getLogTime();
    }

    /**
     * 对象日志的请求标识
     * 
     */
    public String getRequestId() {
        return this._RequestId;
    }

    /**
     * 对象日志的请求标识
     * 
     * @param value
     *            allowed object is {@link String}
     */
    public void setRequestId(String value) {
        this._RequestId = value;
    }

    /**
     * 执行结果
     * 
     */
    public int getEventStatus() {
        // Returns 0 when no status was ever set; only has_EventStatus tells that apart from an
        // explicit 0.
        return this._EventStatus;
    }

    /**
     * 执行结果
     * 
     */
    public void setEventStatus(int value) {
        // Setting any value, 0 included, marks the status as present. For example,
        // setEventStatus(0) makes serializeAttributes write eventStatus="0" with no missing-object
        // error.
        this._EventStatus = value;
        has_EventStatus = (true);
    }

    /**
     * Same lazy creation as _getLogTime. eatText4 appends parsed log texts through this method.
     */
    protected ListImpl _getLog() {
        if (_Log == null)
            _Log = new ListImpl(new ArrayList());
        return _Log;
    }

    /**
     * 对象日志记录的操作说明
     * 
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the log property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *       getLog().add(newItem);
     *     </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * @return Live list
     */
    public List getLog() {
        return _getLog();
    }

    /**
     * 对象日志报文头
     * 
     */
    public com.zalneren.burAdaptor.restoreLog.RestoreLogType.HeaderType getHeader() {
        // Returns null until a header is set or unmarshalled.
        return this._Header;
    }

    /**
     * 对象日志报文头
     * 
     * @param value
     *            allowed object is {@link HeaderType}
     */
    public void setHeader(com.zalneren.burAdaptor.restoreLog.RestoreLogType.HeaderType value) {
        this._Header = value;
    }

    /**
     * Each call returns a new handler. As an inner-class instance it writes parsed values straight
     * into this object's fields, so one handler should not be shared across objects.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RestoreLogTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the element content in a fixed order: one header element, then every logTime item,
     * then every log item. The unmarshaller expects this same sequence.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_LogTime = 0;
        // Reads the size from the field rather than from _getLogTime, so a list that was never
        // created counts as 0 items and is not allocated here.
        final int len_LogTime = (this._LogTime == null)?0 :this._LogTime.size();
        // The status check runs before any output is written, so the error is reported even though
        // this method writes no eventStatus itself.
        if (has_EventStatus!= true) {
            context.reportError(Util.createMissingObjectError(this, "EventStatus"));
        }
        int idx_Log = 0;
        final int len_Log = (this._Log == null)?0 :this._Log.size();
        // The header element goes through the serializer's phases in order: the child's namespace
        // URIs, then endNamespaceDecls, then the child's attributes, then endAttributes, then the
        // child's body, then endElement.
        context.startElement("", "header");
        context.childAsURIs(((JAXBObject) this._Header), "Header");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) this._Header), "Header");
        context.endAttributes();
        context.childAsBody(((JAXBObject) this._Header), "Header");
        context.endElement();
        // Writes one logTime element per list item. For example, a list of ["a", "b"] produces
        // <logTime>a</logTime><logTime>b</logTime>.
        while (idx_LogTime!= len_LogTime) {
            context.startElement("", "logTime");
            int idx_LogTime_ = idx_LogTime;
            try {
                idx_LogTime_++;
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endNamespaceDecls();
            int idx_LogTime__ = idx_LogTime;
            try {
                idx_LogTime__++;
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttributes();
            try {
                // The index advances inside get() before the cast and text call. If a non-String
                // item raises an exception, it goes to handlePrintConversionException and the loop
                // still moves on to the next item rather than repeating.
                context.text(((String) this._LogTime.get(idx_LogTime++)), "LogTime");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Writes one log element per item, in list order, after all logTime elements.
        while (idx_Log!= len_Log) {
            context.startElement("", "log");
            int idx_Log_ = idx_Log;
            try {
                idx_Log_++;
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endNamespaceDecls();
            int idx_Log__ = idx_Log;
            try {
                idx_Log__++;
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttributes();
            try {
                // As with logTime, the post-increment keeps the loop moving even when the cast or
                // the text call fails for an item.
                context.text(((String) this._Log.get(idx_Log++)), "Log");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Writes the three attributes in the order eventId, eventStatus, requestId. Each value's
     * conversion failure is passed to handlePrintConversionException, and the attribute is still
     * closed afterwards.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_LogTime = 0;
        final int len_LogTime = (this._LogTime == null)?0 :this._LogTime.size();
        if (has_EventStatus!= true) {
            context.reportError(Util.createMissingObjectError(this, "EventStatus"));
        }
        int idx_Log = 0;
        final int len_Log = (this._Log == null)?0 :this._Log.size();
        context.startAttribute("", "eventId");
        try {
            context.text(this._EventId, "EventId");
        } catch (Exception e) {
            com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "eventStatus");
        try {
            // printInt renders the int in its lexical form. For example, -3 becomes "-3" and an
            // unset status becomes "0".
            context.text(DatatypeConverter.printInt(this._EventStatus), "EventStatus");
        } catch (Exception e) {
            com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "requestId");
        try {
            context.text(this._RequestId, "RequestId");
        } catch (Exception e) {
            com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        while (idx_LogTime!= len_LogTime) {
            try {
                idx_LogTime++;
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
        while (idx_Log!= len_Log) {
            try {
                idx_Log++;
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
    }

    /**
     * This type declares no namespace URIs of its own. Like the other serialize methods, it still
     * reports a missing EventStatus.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_LogTime = 0;
        final int len_LogTime = (this._LogTime == null)?0 :this._LogTime.size();
        if (has_EventStatus!= true) {
            context.reportError(Util.createMissingObjectError(this, "EventStatus"));
        }
        int idx_Log = 0;
        final int len_Log = (this._Log == null)?0 :this._Log.size();
        while (idx_LogTime!= len_LogTime) {
            try {
                idx_LogTime++;
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
        while (idx_Log!= len_Log) {
            try {
                idx_Log++;
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
    }

    /**
     * Uses the same restoreLogTypeClass cache as PRIMARY_INTERFACE_CLASS, so whichever of the two
     * runs first fills it for both.
     */
    public Class getPrimaryInterface() {
        return (restoreLogTypeClass == null)?(restoreLogTypeClass = classForName("com.zalneren.burAdaptor.restoreLog.RestoreLogType")):restoreLogTypeClass;
    }

    /**
     * The grammar is deserialized once and stored in the static field. Each call then returns a
     * new REDocumentDeclaration wrapping that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error.
     * The lazy cache initializers above can then call it without declaring exceptions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State machine that fills this object from SAX events.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------");
        }

        /**
         * Lets a caller start this handler at a given state instead of the one the base
         * constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing RestoreLogTypeImpl, the object that every eatText method fills.
         */
        public Object owner() {
            return RestoreLogTypeImpl.this;
        }

        /**
         * States 0, 3 and 6 pull the eventId, eventStatus and requestId attributes from the
         * context. State 9 opens header, 10 starts the header child, 12 and 15 accept logTime, and
         * 15 and 18 accept log. Anything else at 18 goes back to the parent handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // When an attribute is found, continue State re-runs the switch in the next state, so
            // a single event can consume all three attributes and then match the element. For
            // example, a header start tag arriving in state 0 with all three attributes present
            // moves 0→3→6→9, and case 9 then accepts it.
            State:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "eventId");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 3;
                            continue State;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "eventStatus");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 6;
                            continue State;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "requestId");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 9;
                            continue State;
                        }
                        break;
                    case  9 :
                        // Pushes the header's attributes so the matching popAttributes in
                        // leaveElement (case 11) has something to remove. State 10 then waits for
                        // the header's first child element.
                        if (("header" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        // groupId is the header's first child, so its start tag creates a
                        // HeaderTypeImpl handler and assigns the resulting object to _Header. The
                        // 11 passed along is the state in which leaveElement matches the closing
                        // header tag.
                        if (("groupId" == ___local)&&("" == ___uri)) {
                            _Header = ((HeaderTypeImpl) spawnChildFromEnterElement((((RestoreLogTypeImpl.headerTypeImplClass == null)?(RestoreLogTypeImpl.headerTypeImplClass = RestoreLogTypeImpl.classForName("com.zalneren.burAdaptor.restoreLog.impl.RestoreLogTypeImpl$HeaderTypeImpl")):RestoreLogTypeImpl.headerTypeImplClass)), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // Only logTime is accepted right after the header closes, so at least one
                    // logTime must come before any log.
                    case  12 :
                        if (("logTime" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        break;
                    // After a logTime closes, either another logTime or the first log may follow.
                    // This is the only state where the element sequence switches from logTime to
                    // log.
                    case  15 :
                        if (("logTime" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        if (("log" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        break;
                    // After a log closes, another log may follow. Any other start tag ends this
                    // object's content and is handed back to the parent handler.
                    case  18 :
                        if (("log" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Events that no case handled, including states 0, 3 and 6 when the expected attribute
            // is absent, go to the base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores requestId exactly as received. Unlike eventStatus, no whitespace is collapsed.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _RequestId = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so " 42 " becomes 42. Input such as "4x" throws
         * before has_EventStatus is set, so the flag stays false and the exception goes to
         * handleParseConversionException.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _EventStatus = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_EventStatus = (true);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores eventId exactly as received.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _EventId = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closing tags advance the element sequence: header 11→12, logTime 14→15, log 17→18. Each
         * one pops the attributes pushed by the matching start tag. States 0, 3 and 6 still try
         * the pending attributes first.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            State:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "eventId");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 3;
                            continue State;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "eventStatus");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 6;
                            continue State;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "requestId");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 9;
                            continue State;
                        }
                        break;
                    case  11 :
                        if (("header" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  14 :
                        if (("logTime" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  17 :
                        if (("log" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    // In state 18 every end tag belongs to the parent, for example its own closing
                    // tag, and is handed back.
                    case  18 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This path handles attributes delivered as separate events: eventId 0→1, eventStatus 3→4,
         * requestId 6→7. They are matched only in that order; any other attribute in those states
         * goes to the base handler.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("eventId" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("eventStatus" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    if (("requestId" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return ;
                    }
                    break;
                case  18 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes each attribute opened in enterAttribute once its text has been taken: 2→3, 5→6,
         * 8→9. States 0, 3 and 6 also retry the pushed attributes, as the other event methods do.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            State:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "eventId");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 3;
                            continue State;
                        }
                        break;
                    case  2 :
                        if (("eventId" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "eventStatus");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 6;
                            continue State;
                        }
                        break;
                    case  5 :
                        if (("eventStatus" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "requestId");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 9;
                            continue State;
                        }
                        break;
                    case  8 :
                        if (("requestId" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  18 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 1, 4 and 7 is an attribute value; text in 13 is a logTime value and in 16
         * a log value. States 0, 3 and 6 first drain pending attributes and then return without
         * using the text. In any unlisted state, such as whitespace between elements in state 12,
         * the loop breaks and the text is dropped.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                State:
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "eventId");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 3;
                                continue State;
                            }
                            return ;
                        case  1 :
                            eatText3(value);
                            state = 2;
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "eventStatus");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 6;
                                continue State;
                            }
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "requestId");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 9;
                                continue State;
                            }
                            return ;
                        case  7 :
                            eatText1(value);
                            state = 8;
                            return ;
                        case  13 :
                            eatText5(value);
                            state = 14;
                            return ;
                        case  16 :
                            eatText4(value);
                            state = 17;
                            return ;
                        case  18 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Appends one log entry per log element, so document order is kept in the list.
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                _getLog().add(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Appends one logTime entry per logTime element, in document order.
         */
        private void eatText5(final String value)
            throws SAXException
        {
            try {
                _getLogTime().add(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * <p>
     * Java content class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this java content object.
     * <p>
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;sequence>
     *     &lt;element name="groupId" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *     &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *   &lt;/sequence>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    public static class HeaderTypeImpl
        implements com.zalneren.burAdaptor.restoreLog.RestoreLogType.HeaderType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Both fields stay null until set or unmarshalled. serializeBody writes them as element
         * text either way.
         */
        protected String _Key;
        protected String _GroupId;
        public final static java.lang.Class version = (com.zalneren.burAdaptor.restoreLog.impl.JAXBVersion.class);
        /**
         * The nested class keeps its own grammar cache, separate from the outer class's
         * schemaFragment.
         */
        private static com.sun.msv.grammar.Grammar schemaFragment;

        /**
         * Fills and reuses the outer class's headerTypeClass cache, which getPrimaryInterface also
         * uses.
         */
        private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
            if (headerTypeClass == null)
                headerTypeClass = classForName("com.zalneren.burAdaptor.restoreLog.RestoreLogType$HeaderType");
            return headerTypeClass;
        }

        public String getKey() {
            return this._Key;
        }

        public void setKey(String value) {
            this._Key = value;
        }

        public String getGroupId() {
            return this._GroupId;
        }

        public void setGroupId(String value) {
            this._GroupId = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new HeaderTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes groupId and then key, the same order the header unmarshaller requires. Neither
         * element has attributes, so both phases are closed straight after startElement.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            context.startElement("", "groupId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._GroupId, "GroupId");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "key");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._Key, "Key");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreLog.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * The header has no attributes. This empty body is what the outer serializeBody's
         * childAsAttributes call reaches.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        /**
         * The header declares no namespace URIs, so childAsURIs in the outer class adds nothing
         * for it.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        /**
         * Same shared cache as PRIMARY_INTERFACE_CLASS above.
         */
        public Class getPrimaryInterface() {
            return (headerTypeClass == null)?(headerTypeClass = classForName("com.zalneren.burAdaptor.restoreLog.RestoreLogType$HeaderType")):headerTypeClass;
        }

        /**
         * Same scheme as the outer class, except the grammar is kept in the nested class's own
         * static field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * State machine that fills this header from SAX events.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            /**
             * Allows starting at a chosen state, mirroring the outer unmarshaller.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the HeaderTypeImpl that eatText1 and eatText2 fill.
             */
            public Object owner() {
                return HeaderTypeImpl.this;
            }

            /**
             * The header content is a fixed sequence: groupId start 0→1, then key start 3→4. Once
             * key has closed (state 6), any further start tag belongs to the parent and is handed
             * back.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0 :
                        if (("groupId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("key" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * groupId closes 2→3 and key closes 5→6, each popping the attributes pushed when the
             * element opened. In state 6 the parent's closing header tag arrives here and is
             * handed back to the parent, whose case 11 matches it.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  2 :
                        if (("groupId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("key" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * The header accepts no attributes. Only in state 6 is an attribute event passed back
             * to the parent; in other states it goes to the base handler.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Text in state 1 is the groupId value and text in state 4 is the key value; state 6
             * hands text to the parent. Text in any other state falls out of the switch and is
             * ignored. The break in case 4 ends the method just as a return would.
             */
            public void handleText(final String value)
                throws SAXException
            {
                try {
                    switch (state) {
                        case  1 :
                            eatText1(value);
                            state = 2;
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            break;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Stores groupId exactly as received, with no whitespace processing.
             */
            private void eatText1(final String value)
                throws SAXException
            {
                try {
                    _GroupId = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores key exactly as received, with no whitespace processing.
             */
            private void eatText2(final String value)
                throws SAXException
            {
                try {
                    _Key = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

}
