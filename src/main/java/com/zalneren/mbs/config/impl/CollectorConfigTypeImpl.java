/*
 * Holds a collector configuration and converts it to and from XML through a JAXB-style runtime: a
 * URL, an ID, a passcode, a watchdog, optional event and metadata collectors, mail and default
 * settings, and optional additional fields. Reading is driven by the inner Unmarshaller, a
 * numbered state machine that receives SAX-like events. It stores the three text values itself and
 * hands each nested element to a child handler, whose result lands in the matching field. Writing
 * goes through serializeURIs, serializeAttributes and serializeBody, which emit the same children
 * in the order the state machine expects, so a written document reads back into the same fields.
 * createRawValidator builds a schema-based validator from a grammar cached in a static field
 * shared by all instances.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.AdditionalFieldsType;
import com.zalneren.mbs.config.CollectorConfigType;
import com.zalneren.mbs.config.DefaultSettingsType;
import com.zalneren.mbs.config.EventCollectorsType;
import com.zalneren.mbs.config.MailType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.config.WatchDogType;
import com.zalneren.mbs.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.zalneren.mbs.config.impl.runtime.UnmarshallableObject;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingContext;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingEventHandler;
import com.zalneren.mbs.config.impl.runtime.Util;
import com.zalneren.mbs.config.impl.runtime.ValidatableObject;
import com.zalneren.mbs.config.impl.runtime.XMLSerializable;
import com.zalneren.mbs.config.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Setters store values as given with no validation, so whether a configuration is complete is
 * decided only by the order and null checks in the serialize and unmarshal methods.
 */
public class CollectorConfigTypeImpl implements CollectorConfigType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * _AdditionalFields, _EventCollectors and _MetaDataCollectors are the optional children:
     * serializeBody skips them when null, and the Unmarshaller has a state path that passes over
     * each of them.
     */
    protected AdditionalFieldsType _AdditionalFields;
    protected EventCollectorsType _EventCollectors;
    protected DefaultSettingsType _DefaultSettings;
    protected MetaDataCollectorsType _MetaDataCollectors;
    /**
     * _WatchDog, _Mail and _DefaultSettings are written by serializeBody without a null check, and
     * the Unmarshaller has no state that skips them, so a complete configuration carries all
     * three.
     */
    protected WatchDogType _WatchDog;
    protected MailType _Mail;
    /**
     * _URL, _Passcode and _ID are the only values this class reads from text itself; _URL is
     * whitespace-collapsed on read, while the other two are kept exactly as received.
     */
    protected String _URL;
    protected String _Passcode;
    protected String _ID;
    public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);
    /**
     * Grammar parsed on the first createRawValidator call and then reused by every later call and
     * every instance, because the field is static.
     */
    private static Grammar schemaFragment;

    private static final Class primaryInterfaceClass() {
        return (com.zalneren.mbs.config.CollectorConfigType.class);
    }

    public AdditionalFieldsType getAdditionalFields() {
        return _AdditionalFields;
    }

    public void setAdditionalFields(AdditionalFieldsType value) {
        _AdditionalFields = value;
    }

    public EventCollectorsType getEventCollectors() {
        return _EventCollectors;
    }

    public void setEventCollectors(EventCollectorsType value) {
        _EventCollectors = value;
    }

    public DefaultSettingsType getDefaultSettings() {
        return _DefaultSettings;
    }

    public void setDefaultSettings(DefaultSettingsType value) {
        _DefaultSettings = value;
    }

    public MetaDataCollectorsType getMetaDataCollectors() {
        return _MetaDataCollectors;
    }

    public void setMetaDataCollectors(MetaDataCollectorsType value) {
        _MetaDataCollectors = value;
    }

    public WatchDogType getWatchDog() {
        return _WatchDog;
    }

    public void setWatchDog(WatchDogType value) {
        _WatchDog = value;
    }

    public MailType getMail() {
        return _Mail;
    }

    public void setMail(MailType value) {
        _Mail = value;
    }

    public String getURL() {
        return _URL;
    }

    public void setURL(String value) {
        _URL = value;
    }

    public String getPasscode() {
        return _Passcode;
    }

    public void setPasscode(String value) {
        _Passcode = value;
    }

    public String getID() {
        return _ID;
    }

    public void setID(String value) {
        _ID = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed values are written
     * straight into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CollectorConfigTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the children in a fixed order: URL, ID, passcode, WatchDog, EventCollectors,
     * MetaDataCollectors, Mail, DefaultSettings, AdditionalFields. The Unmarshaller walks states 0
     * to 23 in that same order, so reordering here without changing the state machine would
     * produce XML this class cannot read back.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each simple text element follows the serializer's sequence: open the tag, end namespace
        // declarations, end attributes, write the text, then end the element. The text must not
        // come before endAttributes.
        context.startElement("", "URL");
        context.endNamespaceDecls();
        context.endAttributes();
        // A failure converting the value to text is passed to Util.handlePrintConversionException,
        // so it is reported through the serializer's error handling rather than thrown from here
        // directly.
        try {
            context.text(_URL, "URL");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "ID");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_ID, "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "passcode");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Passcode, "Passcode");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // A child that implements Element writes its own start and end tag, so only its body is
        // requested. Otherwise this method builds the wrapper element and, between the matching
        // end markers, asks the child in turn for namespace URIs, attributes and body.
        if (_WatchDog instanceof Element) {
            context.childAsBody(((JAXBObject) _WatchDog), "WatchDog");
        } else {
            context.startElement("", "WatchDog");
            context.childAsURIs(((JAXBObject) _WatchDog), "WatchDog");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _WatchDog), "WatchDog");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _WatchDog), "WatchDog");
            context.endElement();
        }
        // Optional child: when it is null nothing is written, not even an empty element, which
        // matches the Unmarshaller skipping from state 12 to 15.
        if (_EventCollectors!= null) {
            if (_EventCollectors instanceof Element) {
                context.childAsBody(((JAXBObject) _EventCollectors), "EventCollectors");
            } else {
                context.startElement("", "EventCollectors");
                context.childAsURIs(((JAXBObject) _EventCollectors), "EventCollectors");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _EventCollectors), "EventCollectors");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _EventCollectors), "EventCollectors");
                context.endElement();
            }
        }
        // Same treatment as EventCollectors; when this is absent the reader falls through from
        // state 15 to 18.
        if (_MetaDataCollectors!= null) {
            if (_MetaDataCollectors instanceof Element) {
                context.childAsBody(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
            } else {
                context.startElement("", "MetaDataCollectors");
                context.childAsURIs(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
                context.endElement();
            }
        }
        // Mail and DefaultSettings have no null guard, like the WatchDog branch, because the
        // reader has no state that skips them.
        if (_Mail instanceof Element) {
            context.childAsBody(((JAXBObject) _Mail), "Mail");
        } else {
            context.startElement("", "Mail");
            context.childAsURIs(((JAXBObject) _Mail), "Mail");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Mail), "Mail");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Mail), "Mail");
            context.endElement();
        }
        if (_DefaultSettings instanceof Element) {
            context.childAsBody(((JAXBObject) _DefaultSettings), "DefaultSettings");
        } else {
            context.startElement("", "DefaultSettings");
            context.childAsURIs(((JAXBObject) _DefaultSettings), "DefaultSettings");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DefaultSettings), "DefaultSettings");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DefaultSettings), "DefaultSettings");
            context.endElement();
        }
        // Last child and optional; when it is absent the reader moves from state 22 to 23 and
        // hands control back to its parent.
        if (_AdditionalFields!= null) {
            if (_AdditionalFields instanceof Element) {
                context.childAsBody(((JAXBObject) _AdditionalFields), "AdditionalFields");
            } else {
                context.startElement("", "AdditionalFields");
                context.childAsURIs(((JAXBObject) _AdditionalFields), "AdditionalFields");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _AdditionalFields), "AdditionalFields");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _AdditionalFields), "AdditionalFields");
                context.endElement();
            }
        }
    }

    /**
     * Only children that implement Element are asked for attributes here, mirroring the branch in
     * serializeBody; for the other children, attributes are written inside the wrapper element
     * that serializeBody opens. The three text fields contribute no attributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_WatchDog instanceof Element) {
            context.childAsAttributes(((JAXBObject) _WatchDog), "WatchDog");
        }
        if ((_EventCollectors!= null)&&(_EventCollectors instanceof Element)) {
            context.childAsAttributes(((JAXBObject) _EventCollectors), "EventCollectors");
        }
        if ((_MetaDataCollectors!= null)&&(_MetaDataCollectors instanceof Element)) {
            context.childAsAttributes(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
        }
        if (_Mail instanceof Element) {
            context.childAsAttributes(((JAXBObject) _Mail), "Mail");
        }
        if (_DefaultSettings instanceof Element) {
            context.childAsAttributes(((JAXBObject) _DefaultSettings), "DefaultSettings");
        }
        if ((_AdditionalFields!= null)&&(_AdditionalFields instanceof Element)) {
            context.childAsAttributes(((JAXBObject) _AdditionalFields), "AdditionalFields");
        }
    }

    /**
     * Follows the same Element-only rule and child order as serializeAttributes, with null checks
     * only on the three optional children.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (_WatchDog instanceof Element) {
            context.childAsURIs(((JAXBObject) _WatchDog), "WatchDog");
        }
        if ((_EventCollectors!= null)&&(_EventCollectors instanceof Element)) {
            context.childAsURIs(((JAXBObject) _EventCollectors), "EventCollectors");
        }
        if ((_MetaDataCollectors!= null)&&(_MetaDataCollectors instanceof Element)) {
            context.childAsURIs(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
        }
        if (_Mail instanceof Element) {
            context.childAsURIs(((JAXBObject) _Mail), "Mail");
        }
        if (_DefaultSettings instanceof Element) {
            context.childAsURIs(((JAXBObject) _DefaultSettings), "DefaultSettings");
        }
        if ((_AdditionalFields!= null)&&(_AdditionalFields instanceof Element)) {
            context.childAsURIs(((JAXBObject) _AdditionalFields), "AdditionalFields");
        }
    }

    /**
     * Returns the CollectorConfigType interface, the public type this implementation is bound to.
     */
    public Class getPrimaryInterface() {
        return (com.zalneren.mbs.config.CollectorConfigType.class);
    }

    /**
     * returns a raw <code>DocumentDeclaration</code> object that can validate
     * this element and all of its descendants.
     */
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only while the static field is null; afterwards every call
        // reuses it.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        // A new REDocumentDeclaration is returned on every call, while the grammar underneath is
        // shared.
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event handler that reads one collector-configuration element. The state field records
     * progress: states 0 to 8 cover the URL, ID and passcode text elements (enter, text and leave
     * for each), states 9 to 22 cover the nested children, and state 23 means the content is
     * finished and further events belong to the parent. Each event method switches on state and
     * either consumes the event, moves to another state, or spawns a child handler for a nested
     * element. As an inner class, it writes its results directly into the enclosing
     * CollectorConfigTypeImpl.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------------");
        }

        /**
         * Lets a caller begin in a chosen state rather than the one the public constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object whose fields this handler fills.
         */
        public Object owner() {
            return CollectorConfigTypeImpl.this;
        }

        /**
         * Names are compared with ==, which is true only when the incoming Strings are the same
         * instances as the literals, so callers must pass interned names; every element here is
         * expected in the empty namespace. Continuing the outer loop re-dispatches the same event
         * after an optional child is skipped, and any unmatched state or name falls through to
         * super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    // The first child must be URL. Its attributes are pushed so that the matching
                    // leaveElement in state 2 can pop them.
                    case  0 :
                        if (("URL" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    // After the URL element ends, ID is required; its text is read in state 4 and
                    // the element is closed in state 5.
                    case  3 :
                        if (("ID" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    // The element name is lower-case passcode while the field is _Passcode, and
                    // the comparison is case-sensitive.
                    case  6 :
                        if (("passcode" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break;
                    // WatchDog is required. The whole element, start tag included, is handed to a
                    // WatchDogImpl child, and 12 is the state from which EventCollectors is looked
                    // for afterwards.
                    case  9 :
                        if (("WatchDog" == ___local)&&("" == ___uri)) {
                            _WatchDog = ((WatchDogImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.WatchDogImpl.class), 12, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("WatchDog" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        break;
                    // Inside a WatchDog tag consumed by this handler, the content begins at
                    // monitorPort and is read by a WatchDogTypeImpl; state 11 then waits for the
                    // closing WatchDog tag.
                    case  10 :
                        if (("monitorPort" == ___local)&&("" == ___uri)) {
                            _WatchDog = ((WatchDogTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.WatchDogTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // EventCollectors is optional. For any other element the state jumps to 15 and
                    // the same event is examined again, so a document going straight from WatchDog
                    // to Mail passes through 12, 15 and 18 and matches Mail within one call.
                    case  12 :
                        if (("EventCollectors" == ___local)&&("" == ___uri)) {
                            _EventCollectors = ((EventCollectorsImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.EventCollectorsImpl.class), 15, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("EventCollectors" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue outer;
                    // Inside an EventCollectors tag consumed here, all content, whether it starts
                    // with EventCollector or not, is delegated to an EventCollectorsTypeImpl, with
                    // 14 as the state that waits for the closing tag.
                    case  13 :
                        if (("EventCollector" == ___local)&&("" == ___uri)) {
                            _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.EventCollectorsTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.EventCollectorsTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                        return ;
                    // MetaDataCollectors is optional and handled as in state 12: any other element
                    // moves the state to 18 and is re-dispatched.
                    case  15 :
                        if (("MetaDataCollectors" == ___local)&&("" == ___uri)) {
                            _MetaDataCollectors = ((MetaDataCollectorsImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.MetaDataCollectorsImpl.class), 18, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("MetaDataCollectors" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue outer;
                    // Content of a MetaDataCollectors tag consumed here goes to a
                    // MetaDataCollectorsTypeImpl in every case, with 17 as the state for the
                    // closing tag.
                    case  16 :
                        if (("MetaDataCollector" == ___local)&&("" == ___uri)) {
                            _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Mail is required: there is no fallback jump, so any other element here goes
                    // to super.enterElement. A MailImpl child takes the whole element, and parsing
                    // continues at 19.
                    case  18 :
                        if (("Mail" == ___local)&&("" == ___uri)) {
                            _Mail = ((MailImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.MailImpl.class), 19, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("Mail" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 26;
                            return ;
                        }
                        break;
                    // DefaultSettings is required in the same way as Mail and leads to state 22.
                    case  19 :
                        if (("DefaultSettings" == ___local)&&("" == ___uri)) {
                            _DefaultSettings = ((DefaultSettingsImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.DefaultSettingsImpl.class), 22, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("DefaultSettings" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 20;
                            return ;
                        }
                        break;
                    // Inside a DefaultSettings tag consumed here, content starting at schedule is
                    // read by a DefaultSettingsTypeImpl, after which state 21 waits for the
                    // closing tag.
                    case  20 :
                        if (("schedule" == ___local)&&("" == ___uri)) {
                            _DefaultSettings = ((DefaultSettingsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.DefaultSettingsTypeImpl.class), 21, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // AdditionalFields is optional and last; any other element moves the state to
                    // 23 and is re-dispatched there.
                    case  22 :
                        if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 24;
                            return ;
                        }
                        state = 23;
                        continue outer;
                    // Content is finished, so both control and the current event are handed back
                    // to the parent handler.
                    case  23 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // Inside an AdditionalFields tag consumed here, field1 to field10 and any
                    // other element all spawn the same AdditionalFieldsTypeImpl with 25 as the
                    // closing-tag state, so the separate name checks all lead to one outcome.
                    case  24 :
                        if (("field1" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field2" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field3" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field4" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field5" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field6" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field7" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field8" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field9" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field10" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Inside a Mail tag consumed here, content beginning with host is read by a
                    // MailTypeImpl; state 27 then waits for the closing Mail tag.
                    case  26 :
                        if (("host" == ___local)&&("" == ___uri)) {
                            _Mail = ((MailTypeImpl) spawnChildFromEnterElement((com.zalneren.mbs.config.impl.MailTypeImpl.class), 27, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                }
                // Unmatched events, such as an unexpected element in a required state, are passed
                // to the base class handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Closing tags pop the attributes pushed by the matching enterElement before the state
         * advances, keeping push and pop calls paired. States 2, 5 and 8 each move from one text
         * element to the next required one.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  2 :
                        if (("URL" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("ID" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("passcode" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    // After a WatchDog read with inline content, its closing tag pops the
                    // attributes and continues at 12, the same state the WatchDogImpl path leads
                    // to.
                    case  11 :
                        if (("WatchDog" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    // A closing tag here means the enclosing element ended with neither
                    // EventCollectors nor MetaDataCollectors. The event passes through 15 to 18,
                    // which has no leave case, so it reaches super.leaveElement.
                    case  12 :
                        state = 15;
                        continue outer;
                    // Inside an EventCollectors tag consumed here, a closing tag seen before any
                    // content is still routed to a new EventCollectorsTypeImpl with 14 as the next
                    // state.
                    case  13 :
                        _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromLeaveElement((com.zalneren.mbs.config.impl.EventCollectorsTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  14 :
                        // A closing EventCollectors after inline content pops the attributes and
                        // lands on 15, the same state the EventCollectorsImpl path leads to.
                        if (("EventCollectors" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  16 :
                        _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromLeaveElement((com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  17 :
                        if (("MetaDataCollectors" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    // A closing DefaultSettings after inline content pops the attributes and moves
                    // on to the optional AdditionalFields at 22.
                    case  21 :
                        if (("DefaultSettings" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 22;
                            return ;
                        }
                        break;
                    // The enclosing element closed without AdditionalFields: move to 23 and give
                    // the event to the parent.
                    case  22 :
                        state = 23;
                        continue outer;
                    case  23 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  24 :
                        _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromLeaveElement((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname));
                        return ;
                    // A closing AdditionalFields ends this content, so state 23 follows rather
                    // than 22.
                    case  25 :
                        if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 23;
                            return ;
                        }
                        break;
                    // The closing Mail tag returns to 19, where DefaultSettings is required next,
                    // the same state a MailImpl child leads to.
                    case  27 :
                        if (("Mail" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 19;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Attribute events matter in two kinds of state. In the skip states they trigger the same
         * fall-through as elements, and in the inline content states they start the type child.
         * Attributes in any other state go to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  12 :
                        state = 15;
                        continue outer;
                    case  13 :
                        _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromEnterAttribute((com.zalneren.mbs.config.impl.EventCollectorsTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  16 :
                        _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromEnterAttribute((com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  22 :
                        state = 23;
                        continue outer;
                    case  23 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  24 :
                        _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterAttribute((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname));
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Mirrors enterAttribute for attribute end events, using the same states and the same next
         * states.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  12 :
                        state = 15;
                        continue outer;
                    case  13 :
                        _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromLeaveAttribute((com.zalneren.mbs.config.impl.EventCollectorsTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  16 :
                        _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromLeaveAttribute((com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  22 :
                        state = 23;
                        continue outer;
                    case  23 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  24 :
                        _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromLeaveAttribute((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, ___uri, ___local, ___qname));
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text is stored only in states 1, 4 and 7, the bodies of URL, ID and passcode, and each
         * then moves to the state that waits for the closing tag. Text in a state with no case,
         * such as state 3, is dropped silently because the loop just breaks; the element methods
         * instead call super.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                outer:
                while (true) {
                    switch (state) {
                        // For a URL element with text "  h ": the start tag sets state 1, this
                        // text is collapsed to "h" in _URL and sets 2, and the closing tag pops
                        // the attributes and sets 3.
                        case  1 :
                            eatText2(value);
                            state = 2;
                            return ;
                        case  4 :
                            eatText1(value);
                            state = 5;
                            return ;
                        case  7 :
                            eatText3(value);
                            state = 8;
                            return ;
                        // Text at this point moves the state through 15 to 18, where it has no
                        // case and is dropped. After such a text event, EventCollectors and
                        // MetaDataCollectors are no longer looked for.
                        case  12 :
                            state = 15;
                            continue outer;
                        case  13 :
                            _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromText((com.zalneren.mbs.config.impl.EventCollectorsTypeImpl.class), 14, value));
                            return ;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  16 :
                            _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromText((com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl.class), 17, value));
                            return ;
                        // Likewise, text after DefaultSettings moves the state to 23, and the text
                        // is handed to the parent.
                        case  22 :
                            state = 23;
                            continue outer;
                        case  23 :
                            revertToParentFromText(value);
                            return ;
                        case  24 :
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromText((com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl.class), 25, value));
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The ID text is stored exactly as received, keeping any surrounding whitespace.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _ID = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The URL is whitespace-collapsed: leading and trailing whitespace is removed and each
         * inner run becomes one space, so "  a \n  b " is stored as "a b".
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _URL = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The passcode is stored verbatim like the ID; unlike the URL, no whitespace is removed,
         * so spaces around it in the document become part of the value.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Passcode = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
