/*
 * Holds an event-collector configuration tree and converts it to and from XML. The root holds a
 * list of collectors. Each collector holds a header, a list of child-thread entries and an
 * optional AdditionalFields block. Each child thread holds scalar settings plus optional
 * connection and error-handling parts. Parsing uses one state machine per level: each machine
 * takes start-tag, end-tag, attribute and text events, fills its owner's fields and hands nested
 * content to newly created child objects, then continues at a fixed state once the child hands
 * control back. Writing runs through XMLSerializer, and element order there must match each
 * machine's state order, since the machines accept elements only in that order.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.AdditionalFieldsType;
import com.zalneren.mbs.config.BackupProdConnectionType;
import com.zalneren.mbs.config.CollectorHeaderType;
import com.zalneren.mbs.config.ErrorHandlingType;
import com.zalneren.mbs.config.EventCollectorsType;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Root of the tree: an ordered list of EventCollectorTypeImpl entries, each written inside its own
 * EventCollector wrapper element and read back by the Unmarshaller at the end of this class.
 */
public class EventCollectorsTypeImpl implements EventCollectorsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until _getEventCollector creates it. The serialize methods read this field
     * directly and treat null as zero items, so writing an empty root allocates nothing.
     */
    protected ListImpl _EventCollector;
    /**
     * Set in the static initializer to the JAXBVersion class. Loading this class therefore fails
     * with NoClassDefFoundError, raised through classForName, if that class cannot be found.
     */
    public final static Class version;
    /**
     * Grammar for validating this type. It is deserialized on the first createRawValidator call,
     * kept for all instances, and reused on every later call.
     */
    private static Grammar schemaFragment;
    /**
     * Class objects cached on first lookup through classForName and reused afterwards. The nested
     * classes read and fill the same static fields, so a lookup done at one level serves the
     * others too.
     */
    static Class jaxbVersionClass;
    static Class eventCollectorsTypeClass;
    static Class eventCollectorTypeClass;
    static Class childThreadTypeClass;
    static Class backupProdConnectionTypeImplClass;
    static Class backupProdConnectionImplClass;
    static Class errorHandlingTypeImplClass;
    static Class errorHandlingImplClass;
    static Class additionalFieldsTypeImplClass;
    static Class collectorHeaderImplClass;
    static Class collectorHeaderTypeImplClass;
    static Class additionalFieldsImplClass;
    static Class childThreadTypeImplClass;
    static Class eventCollectorTypeImplClass;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((eventCollectorsTypeClass == null)?(eventCollectorsTypeClass = classForName("com.zalneren.mbs.config.EventCollectorsType")):eventCollectorsTypeClass);
    }

    /**
     * Creates the backing list on first access. This way an object built by hand, or parsed from a
     * document with no EventCollector elements, still hands out a usable list instead of null.
     */
    protected ListImpl _getEventCollector() {
        if (_EventCollector == null) {
            _EventCollector = new ListImpl(new ArrayList());
        }
        return _EventCollector;
    }

    /**
     * Returns the same list object the field holds, not a copy. Items added through it are the
     * ones serializeBody writes, and the unmarshaller appends parsed collectors to this same list.
     */
    public List getEventCollector() {
        return _getEventCollector();
    }

    /**
     * Each call returns a new machine bound to this object and starting in state 0. A parse run
     * therefore begins fresh, whatever an earlier run left in the state field.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EventCollectorsTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one EventCollector element per list item, in list order. For each item the serializer
     * is driven through the item's namespace declarations, then its attributes, then its body.
     * endNamespaceDecls and endAttributes close the first two phases before the body opens, so the
     * calls cannot be reordered.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        // A null list counts as zero items, so the loop body never runs and nothing is written.
        int len1 = (_EventCollector == null)?0 :_EventCollector.size();
        while (idx1 != len1) {
            context.startElement("", "EventCollector");
            // idx_0 and idx_1 are throwaway copies, so the URI and attribute passes read the same
            // item as the body pass. Only idx1++ inside the body call advances the loop. With two
            // items, the first round reads index 0 three times and leaves idx1 at 1, and the
            // second round reads index 1 and leaves idx1 at 2, which equals len1.
            int idx_0 = idx1;
            context.childAsURIs(((JAXBObject) _EventCollector.get(idx_0++)), "EventCollector");
            context.endNamespaceDecls();
            int idx_1 = idx1;
            context.childAsAttributes(((JAXBObject) _EventCollector.get(idx_1++)), "EventCollector");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _EventCollector.get(idx1++)), "EventCollector");
            context.endElement();
        }
    }

    /**
     * Every collector sits inside its own EventCollector wrapper, whose attributes serializeBody
     * emits, so no collector adds anything to the enclosing element's start tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = (_EventCollector == null)?0 :_EventCollector.size();
        while (idx1 != len1) {
            idx1 += 1;
        }
    }

    /**
     * As with attributes, each collector's namespace declarations are emitted inside its own
     * wrapper by serializeBody, so nothing is declared on the enclosing element here.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = (_EventCollector == null)?0 :_EventCollector.size();
        while (idx1 != len1) {
            idx1 += 1;
        }
    }

    /**
     * Resolves the EventCollectorsType interface class on the first call and caches it in the
     * shared static field, so later calls skip the lookup.
     */
    public Class getPrimaryInterface() {
        return ((eventCollectorsTypeClass == null)?(eventCollectorsTypeClass = classForName("com.zalneren.mbs.config.EventCollectorsType")):eventCollectorsTypeClass);
    }

    /**
     * The grammar is built once per class and shared by all instances through the static field.
     * Each call still wraps it in a new REDocumentDeclaration, so callers do not share validator
     * state.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static
    {
        // Runs when the class is initialized. It reuses jaxbVersionClass if a nested class has
        // already resolved it, otherwise it looks the class up and stores it.
        version = ((jaxbVersionClass == null)?(jaxbVersionClass = classForName("com.zalneren.mbs.config.impl.JAXBVersion")):jaxbVersionClass);
    }
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error. The
     * lazy lookups in getters and state machines therefore need no throws clause. The original
     * message is kept, but the original exception is not attached as the cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * One collector. The parser expects a header first, then one or more childThread elements,
     * then an optional AdditionalFields block. serializeBody writes them in the same order.
     */
    public static class EventCollectorTypeImpl implements EventCollectorsType.EventCollectorType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Null means the optional AdditionalFields block is absent, and serializeBody then writes
         * nothing for it.
         */
        protected AdditionalFieldsType _AdditionalFields;
        /**
         * Created lazily, like the root list. Items are ChildThreadTypeImpl objects appended by
         * the unmarshaller or by callers through getChildThread, and serializeBody writes them in
         * list order.
         */
        protected ListImpl _ChildThread;
        /**
         * Filled by the parser from the first element of a collector's content. serializeBody
         * writes it before anything else, with no presence check.
         */
        protected CollectorHeaderType _CollectorHeader;
        public final static Class version;
        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ((eventCollectorTypeClass == null)?(eventCollectorTypeClass = classForName("com.zalneren.mbs.config.EventCollectorsType$EventCollectorType")):eventCollectorTypeClass);
        }

        public AdditionalFieldsType getAdditionalFields() {
            return _AdditionalFields;
        }

        public void setAdditionalFields(AdditionalFieldsType value) {
            this._AdditionalFields = value;
        }

        /**
         * First access creates an empty list, so a collector read from a document always ends up
         * with a list here once a childThread has been parsed.
         */
        protected ListImpl _getChildThread() {
            if (_ChildThread == null) {
                _ChildThread = new ListImpl(new ArrayList());
            }
            return _ChildThread;
        }

        /**
         * Returns the live list. Changes made through it are what serializeBody later writes.
         */
        public List getChildThread() {
            return _getChildThread();
        }

        public CollectorHeaderType getCollectorHeader() {
            return _CollectorHeader;
        }

        public void setCollectorHeader(CollectorHeaderType value) {
            this._CollectorHeader = value;
        }

        /**
         * Returns a new machine for this collector, starting in state 0, where it expects the
         * CollectorHeader start tag.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new EventCollectorsTypeImpl.EventCollectorTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes the header, then each child thread wrapped in a childThread element, then
         * AdditionalFields when it is set. This matches the collector machine's states 0, 3 to 6,
         * and 6.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int idx2 = 0;
            int len2 = (_ChildThread == null)?0 :_ChildThread.size();
            // An object that is itself an Element writes its own tag in childAsBody, so it is not
            // wrapped. Any other header value gets a CollectorHeader wrapper and the full
            // three-phase sequence of namespace declarations, attributes and body.
            if (_CollectorHeader instanceof Element) {
                context.childAsBody(((JAXBObject) _CollectorHeader), "CollectorHeader");
            } else {
                context.startElement("", "CollectorHeader");
                context.childAsURIs(((JAXBObject) _CollectorHeader), "CollectorHeader");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _CollectorHeader), "CollectorHeader");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _CollectorHeader), "CollectorHeader");
                context.endElement();
            }
            // Same index-copy pattern as the root. idx_2 and idx_3 read the current thread for the
            // URI and attribute passes, and only the body call advances idx2, so each thread is
            // written exactly once.
            while (idx2 != len2) {
                // The tag written is childThread, which is what the collector machine looks for in
                // states 3 and 6. The ChildThread argument passed to the childAs calls is the
                // property name, not the tag.
                context.startElement("", "childThread");
                int idx_2 = idx2;
                context.childAsURIs(((JAXBObject) _ChildThread.get(idx_2++)), "ChildThread");
                context.endNamespaceDecls();
                int idx_3 = idx2;
                context.childAsAttributes(((JAXBObject) _ChildThread.get(idx_3++)), "ChildThread");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _ChildThread.get(idx2++)), "ChildThread");
                context.endElement();
            }
            // Optional block: null writes nothing, and otherwise the same Element-or-wrapper
            // choice as the header applies.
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
         * Forwards only children that are Elements. Wrapped children get their attribute pass
         * inside their own wrapper in serializeBody. Child threads are always wrapped, so they add
         * nothing to this element's start tag.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx2 = 0;
            int len2 = (_ChildThread == null)?0 :_ChildThread.size();
            if (_CollectorHeader instanceof Element) {
                context.childAsAttributes(((JAXBObject) _CollectorHeader), "CollectorHeader");
            }
            while (idx2 != len2) {
                idx2 += 1;
            }
            if ((_AdditionalFields!= null)&&(_AdditionalFields instanceof Element)) {
                context.childAsAttributes(((JAXBObject) _AdditionalFields), "AdditionalFields");
            }
        }

        /**
         * Mirrors serializeAttributes for namespace declarations: only Element-typed header and
         * AdditionalFields values are asked for their URIs here.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx2 = 0;
            int len2 = (_ChildThread == null)?0 :_ChildThread.size();
            if (_CollectorHeader instanceof Element) {
                context.childAsURIs(((JAXBObject) _CollectorHeader), "CollectorHeader");
            }
            while (idx2 != len2) {
                idx2 += 1;
            }
            if ((_AdditionalFields!= null)&&(_AdditionalFields instanceof Element)) {
                context.childAsURIs(((JAXBObject) _AdditionalFields), "AdditionalFields");
            }
        }

        /**
         * Resolves and caches the collector interface class through the shared outer field on the
         * first call.
         */
        public Class getPrimaryInterface() {
            return ((eventCollectorTypeClass == null)?(eventCollectorTypeClass = classForName("com.zalneren.mbs.config.EventCollectorsType$EventCollectorType")):eventCollectorTypeClass);
        }

        /**
         * The grammar is built once for this nested class, separate from the root's, and each call
         * wraps it in a new REDocumentDeclaration.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        static
        {
            // Resolves the same JAXBVersion class through the outer class's shared cache, so
            // whichever class initializes first does the lookup.
            version = ((jaxbVersionClass == null)?(jaxbVersionClass = classForName("com.zalneren.mbs.config.impl.JAXBVersion")):jaxbVersionClass);
        }

        /**
         * Settings of one child thread. Five primitive values are required and tracked by has_
         * flags. The Integer and String values and the two nested parts are optional and count as
         * absent when null.
         */
        public static class ChildThreadTypeImpl implements EventCollectorsType.EventCollectorType.ChildThreadType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
        {

            /**
             * Each has_ flag records whether its paired primitive was ever set, since a primitive
             * cannot hold null to mean absent. Setters and the parse helpers raise the flags, and
             * all three serialize methods report the field as missing while its flag is false.
             */
            protected boolean has_Active;
            protected int _Active;
            /**
             * Schedule is required by the parser in state 15 and is written with no presence
             * check.
             */
            protected String _Schedule;
            protected String _BackupSoftwareHome;
            /**
             * The two nested parts are parsed by their own objects and written either as Elements
             * or inside a wrapper tag. Null leaves them out.
             */
            protected ErrorHandlingType _ErrorHandling;
            protected BackupProdConnectionType _BackupProdConnection;
            protected boolean has_ServerId;
            protected long _ServerId;
            /**
             * The optional Integer values are left out when writing if null. The parser also
             * stores null for an element carrying an xsi:nil attribute.
             */
            protected Integer _BackupHours;
            protected boolean has_VendorId;
            protected int _VendorId;
            protected Integer _ErrorBackupHours;
            /**
             * Stored as raw text, both when set and when parsed. Null leaves the element out of
             * the output.
             */
            protected String _ExcludeServers;
            protected boolean has_GroupId;
            protected long _GroupId;
            protected boolean has_EventProcessingThreads;
            protected int _EventProcessingThreads;
            protected Integer _RestoreWaitTime;
            public final static Class version;
            private static Grammar schemaFragment;

            private final static Class PRIMARY_INTERFACE_CLASS() {
                return ((childThreadTypeClass == null)?(childThreadTypeClass = classForName("com.zalneren.mbs.config.EventCollectorsType$EventCollectorType$ChildThreadType")):childThreadTypeClass);
            }

            /**
             * Returns 0 both when the value was set to 0 and when it was never set. Only
             * has_Active tells the two apart.
             */
            public int getActive() {
                return _Active;
            }

            /**
             * Setting any value, including 0, marks Active as present, so serializeBody writes it
             * without reporting it as missing.
             */
            public void setActive(int value) {
                this._Active = value;
                this.has_Active = true;
            }

            public String getSchedule() {
                return _Schedule;
            }

            public void setSchedule(String value) {
                this._Schedule = value;
            }

            public String getBackupSoftwareHome() {
                return _BackupSoftwareHome;
            }

            public void setBackupSoftwareHome(String value) {
                this._BackupSoftwareHome = value;
            }

            public ErrorHandlingType getErrorHandling() {
                return _ErrorHandling;
            }

            public void setErrorHandling(ErrorHandlingType value) {
                this._ErrorHandling = value;
            }

            public BackupProdConnectionType getBackupProdConnection() {
                return _BackupProdConnection;
            }

            public void setBackupProdConnection(BackupProdConnectionType value) {
                this._BackupProdConnection = value;
            }

            public long getServerId() {
                return _ServerId;
            }

            /**
             * Marks ServerId present. An unset ServerId is reported through reportError before its
             * default 0 is written.
             */
            public void setServerId(long value) {
                this._ServerId = value;
                this.has_ServerId = true;
            }

            public Integer getBackupHours() {
                return _BackupHours;
            }

            /**
             * Passing null removes backupHours from the output.
             */
            public void setBackupHours(Integer value) {
                this._BackupHours = value;
            }

            public int getVendorId() {
                return _VendorId;
            }

            /**
             * Marks VendorId present. The value is written as a decimal int through
             * DatatypeConverter.printInt.
             */
            public void setVendorId(int value) {
                this._VendorId = value;
                this.has_VendorId = true;
            }

            public Integer getErrorBackupHours() {
                return _ErrorBackupHours;
            }

            public void setErrorBackupHours(Integer value) {
                this._ErrorBackupHours = value;
            }

            public String getExcludeServers() {
                return _ExcludeServers;
            }

            public void setExcludeServers(String value) {
                this._ExcludeServers = value;
            }

            public long getGroupId() {
                return _GroupId;
            }

            /**
             * Marks GroupId present. GroupId is a long, so values beyond the int range survive a
             * write and a later parse.
             */
            public void setGroupId(long value) {
                this._GroupId = value;
                this.has_GroupId = true;
            }

            public int getEventProcessingThreads() {
                return _EventProcessingThreads;
            }

            /**
             * Marks EventProcessingThreads present. This field is checked and written like the
             * other four required values.
             */
            public void setEventProcessingThreads(int value) {
                this._EventProcessingThreads = value;
                this.has_EventProcessingThreads = true;
            }

            public Integer getRestoreWaitTime() {
                return _RestoreWaitTime;
            }

            /**
             * Passing null removes restoreWaitTime from the output.
             */
            public void setRestoreWaitTime(Integer value) {
                this._RestoreWaitTime = value;
            }

            /**
             * Returns a new machine for this thread, starting in state 0, where it expects the
             * active start tag.
             */
            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new EventCollectorsTypeImpl.EventCollectorTypeImpl.ChildThreadTypeImpl.Unmarshaller(context);
            }

            /**
             * Reports each missing required value, then writes the child elements in this fixed
             * order: active, groupId, serverId, vendorId, backupSoftwareHome, schedule,
             * eventProcessingThreads, backupHours, errorBackupHours, restoreWaitTime,
             * excludeServers, BackupProdConnection, ErrorHandling. The unmarshaller's states
             * follow the same order, so reordering one side requires the same change on the other.
             */
            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
                // The method carries on after each report, so an unset required field is still
                // written below with its default of zero unless reportError itself throws.
                if (!has_Active) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "Active"));
                        break;
                    }
                }
                if (!has_ServerId) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "ServerId"));
                        break;
                    }
                }
                if (!has_VendorId) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "VendorId"));
                        break;
                    }
                }
                if (!has_GroupId) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "GroupId"));
                        break;
                    }
                }
                if (!has_EventProcessingThreads) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "EventProcessingThreads"));
                        break;
                    }
                }
                // Scalar elements carry no namespace declarations or attributes, so both phases
                // are closed immediately before the text is written.
                context.startElement("", "active");
                context.endNamespaceDecls();
                context.endAttributes();
                // A failure converting the value to text goes to handlePrintConversionException,
                // together with this object and the serializer, instead of escaping from this
                // method.
                try {
                    context.text(DatatypeConverter.printInt(_Active), "Active");
                } catch (Exception e) {
                    com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                // groupId is written before serverId, and the machine reads them in that order
                // too: groupId in states 3 to 5, serverId in states 6 to 8.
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
                // Optional: a null BackupSoftwareHome leaves the element out, which the parser's
                // state 12 allows by moving straight on to schedule.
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
                // Required by the parser, so it is written in every case, right after the optional
                // backupSoftwareHome.
                context.startElement("", "schedule");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Schedule, "Schedule");
                } catch (Exception e) {
                    com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                // Last of the required scalars. The parser reads it in states 18 to 20, after
                // which only optional parts remain.
                context.startElement("", "eventProcessingThreads");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_EventProcessingThreads), "EventProcessingThreads");
                } catch (Exception e) {
                    com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                // Each optional Integer is written only when non-null, as the decimal text from
                // DatatypeConverter.printInt. For example, BackupHours 24 is written as a
                // backupHours element with text 24, and the parser reads it back in states 21, 22
                // and 25.
                if (_BackupHours!= null) {
                    context.startElement("", "backupHours");
                    if (_BackupHours == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_BackupHours == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "BackupHours");
                        } catch (Exception e) {
                            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_BackupHours!= null) {
                        if (_BackupHours instanceof Integer) {
                            try {
                                context.text(DatatypeConverter.printInt(((Integer) _BackupHours)), "BackupHours");
                            } catch (Exception e) {
                                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.zalneren.mbs.config.impl.runtime.Util.handleTypeMismatchError(context, this, "BackupHours", _BackupHours);
                        }
                    }
                    context.endElement();
                }
                // Same pattern as backupHours: written only when non-null and read back by the
                // parser in states 26 to 28.
                if (_ErrorBackupHours!= null) {
                    context.startElement("", "errorBackupHours");
                    if (_ErrorBackupHours == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_ErrorBackupHours == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "ErrorBackupHours");
                        } catch (Exception e) {
                            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_ErrorBackupHours!= null) {
                        if (_ErrorBackupHours instanceof Integer) {
                            try {
                                context.text(DatatypeConverter.printInt(((Integer) _ErrorBackupHours)), "ErrorBackupHours");
                            } catch (Exception e) {
                                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.zalneren.mbs.config.impl.runtime.Util.handleTypeMismatchError(context, this, "ErrorBackupHours", _ErrorBackupHours);
                        }
                    }
                    context.endElement();
                }
                // Written only when non-null. It must come after errorBackupHours and before
                // excludeServers to match parser states 29 to 33.
                if (_RestoreWaitTime!= null) {
                    context.startElement("", "restoreWaitTime");
                    if (_RestoreWaitTime == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_RestoreWaitTime == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "RestoreWaitTime");
                        } catch (Exception e) {
                            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_RestoreWaitTime!= null) {
                        if (_RestoreWaitTime instanceof Integer) {
                            try {
                                context.text(DatatypeConverter.printInt(((Integer) _RestoreWaitTime)), "RestoreWaitTime");
                            } catch (Exception e) {
                                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.zalneren.mbs.config.impl.runtime.Util.handleTypeMismatchError(context, this, "RestoreWaitTime", _RestoreWaitTime);
                        }
                    }
                    context.endElement();
                }
                // The String is written as is, with no conversion, and only when non-null.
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
                                context.text(((String) _ExcludeServers), "ExcludeServers");
                            } catch (Exception e) {
                                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.zalneren.mbs.config.impl.runtime.Util.handleTypeMismatchError(context, this, "ExcludeServers", _ExcludeServers);
                        }
                    }
                    context.endElement();
                }
                // Same Element-or-wrapper choice as the collector header, but the whole block is
                // skipped when the field is null.
                if (_BackupProdConnection!= null) {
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
                }
                // Last part written. The parser looks for ErrorHandling in state 40 and then
                // finishes in state 43.
                if (_ErrorHandling!= null) {
                    if (_ErrorHandling instanceof Element) {
                        context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
                    } else {
                        context.startElement("", "ErrorHandling");
                        context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
                        context.endNamespaceDecls();
                        context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
                        context.endAttributes();
                        context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
                        context.endElement();
                    }
                }
            }

            /**
             * Repeats the required-value checks, then forwards only Element-typed nested parts.
             * The scalar children add no attributes to this thread's own tag.
             */
            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
                if (!has_Active) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "Active"));
                        break;
                    }
                }
                if (!has_ServerId) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "ServerId"));
                        break;
                    }
                }
                if (!has_VendorId) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "VendorId"));
                        break;
                    }
                }
                if (!has_GroupId) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "GroupId"));
                        break;
                    }
                }
                if (!has_EventProcessingThreads) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "EventProcessingThreads"));
                        break;
                    }
                }
                if ((_BackupProdConnection!= null)&&(_BackupProdConnection instanceof Element)) {
                    context.childAsAttributes(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
                }
                if ((_ErrorHandling!= null)&&(_ErrorHandling instanceof Element)) {
                    context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
                }
            }

            /**
             * Same checks and forwarding as serializeAttributes, for namespace declarations
             * instead of attributes.
             */
            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
                if (!has_Active) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "Active"));
                        break;
                    }
                }
                if (!has_ServerId) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "ServerId"));
                        break;
                    }
                }
                if (!has_VendorId) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "VendorId"));
                        break;
                    }
                }
                if (!has_GroupId) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "GroupId"));
                        break;
                    }
                }
                if (!has_EventProcessingThreads) {
                    while (true) {
                        context.reportError(Util.createMissingObjectError(this, "EventProcessingThreads"));
                        break;
                    }
                }
                if ((_BackupProdConnection!= null)&&(_BackupProdConnection instanceof Element)) {
                    context.childAsURIs(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
                }
                if ((_ErrorHandling!= null)&&(_ErrorHandling instanceof Element)) {
                    context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
                }
            }

            /**
             * Resolves and caches the child-thread interface class through the shared outer field.
             */
            public Class getPrimaryInterface() {
                return ((childThreadTypeClass == null)?(childThreadTypeClass = classForName("com.zalneren.mbs.config.EventCollectorsType$EventCollectorType$ChildThreadType")):childThreadTypeClass);
            }

            /**
             * Builds this nested class's own grammar once, then returns a new declaration over it
             * on each call.
             */
            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            static
            {
                version = ((jaxbVersionClass == null)?(jaxbVersionClass = classForName("com.zalneren.mbs.config.impl.JAXBVersion")):jaxbVersionClass);
            }

            /**
             * State machine for one child thread. Each required scalar element uses three states:
             * waiting for its start tag, waiting for its text, and waiting for its end tag. For
             * example, active uses 0, 1 and 2, and groupId uses 3, 4 and 5. States 12, 21, 26, 29,
             * 34, 37 and 40 sit before optional parts and move on when any other event arrives.
             * State 43 means the thread is complete.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "------------------------------------------------");
                }

                /**
                 * Starts the machine at startState instead of 0, so parsing can begin part way
                 * through the sequence.
                 */
                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                /**
                 * Gives the runtime the object being filled. As an inner class, the machine writes
                 * directly into that object's fields.
                 */
                public Object owner() {
                    return ChildThreadTypeImpl.this;
                }

                /**
                 * Matches start tags against the current state. A case that breaks passes the
                 * event to super.enterElement as unexpected. A case that uses continue re-runs the
                 * switch with the new state on the same event.
                 */
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            // A thread's content must open with active. The collector machine
                            // creates this object on exactly that start tag and forwards it here.
                            case  0 :
                                // Names are compared with ==, which matches only the very same
                                // String instance. String literals are interned, so this relies on
                                // the context passing interned local names and URIs.
                                if (("active" == ___local)&&("" == ___uri)) {
                                    // true is passed for every element whose text is read and
                                    // false for those holding only child elements. The matching
                                    // popAttributes happens in leaveElement when the element
                                    // closes.
                                    context.pushAttributes(__atts, true);
                                    state = 1;
                                    return ;
                                }
                                break;
                            case  3 :
                                if (("groupId" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 4;
                                    return ;
                                }
                                break;
                            case  6 :
                                if (("serverId" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 7;
                                    return ;
                                }
                                break;
                            case  9 :
                                if (("vendorId" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 10;
                                    return ;
                                }
                                break;
                            case  12 :
                                // backupSoftwareHome is optional. Any other tag in state 12 moves
                                // to state 15, and the same tag is tried again as schedule.
                                if (("backupSoftwareHome" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 13;
                                    return ;
                                }
                                state = 15;
                                continue;
                            case  15 :
                                // schedule is required. A different tag here is handed to super as
                                // unexpected.
                                if (("schedule" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 16;
                                    return ;
                                }
                                break;
                            case  18 :
                                // The last required scalar. After its end tag, state 21 opens the
                                // run of optional elements.
                                if (("eventProcessingThreads" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 19;
                                    return ;
                                }
                                break;
                            case  21 :
                                // backupHours is optional. Any other tag moves to 26 and is tried
                                // there as errorBackupHours, and so on down the optional chain.
                                if (("backupHours" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 22;
                                    return ;
                                }
                                state = 26;
                                continue;
                            case  22 :
                                // Inside backupHours, the next event of any kind first looks for a
                                // pending xsi:nil attribute among the pushed attributes. If one is
                                // found it is consumed, the field is set to null, and the machine
                                // jumps to state 25 to handle the same event there.
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 25;
                                    continue;
                                }
                                break;
                            case  26 :
                                // errorBackupHours is optional. Without it the tag moves on to the
                                // restoreWaitTime check in state 29.
                                if (("errorBackupHours" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 27;
                                    return ;
                                }
                                state = 29;
                                continue;
                            case  27 :
                                // Same xsi:nil handling as backupHours: eatText4 clears
                                // ErrorBackupHours and state 28 takes the event.
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText4(v);
                                    state = 28;
                                    continue;
                                }
                                break;
                            case  29 :
                                // restoreWaitTime is optional. Without it the tag moves on to the
                                // excludeServers check in state 34.
                                if (("restoreWaitTime" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 30;
                                    return ;
                                }
                                state = 34;
                                continue;
                            case  30 :
                                // xsi:nil on restoreWaitTime clears the field through eatText2,
                                // and state 33 then takes the same event.
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText2(v);
                                    state = 33;
                                    continue;
                                }
                                break;
                            case  34 :
                                // excludeServers is optional. Without it the tag moves on to the
                                // nested parts in state 37.
                                if (("excludeServers" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 35;
                                    return ;
                                }
                                state = 37;
                                continue;
                            case  35 :
                                // xsi:nil on excludeServers clears the field through eatText3, and
                                // state 36 takes the event.
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText3(v);
                                    state = 36;
                                    continue;
                                }
                                break;
                            case  37 :
                                // A BackupProdConnection start tag is handed to a new
                                // BackupProdConnectionImpl, which receives the tag itself. 40 is
                                // the state this machine continues in afterwards. Any other tag
                                // skips to the ErrorHandling check.
                                if (("BackupProdConnection" == ___local)&&("" == ___uri)) {
                                    _BackupProdConnection = ((BackupProdConnectionImpl)spawnChildFromEnterElement(((backupProdConnectionImplClass == null)?(backupProdConnectionImplClass = classForName("com.zalneren.mbs.config.impl.BackupProdConnectionImpl")):backupProdConnectionImplClass), 40, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("BackupProdConnection" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 38;
                                    return ;
                                }
                                state = 40;
                                continue;
                            case  38 :
                                if (("backupProdDriver" == ___local)&&("" == ___uri)) {
                                    _BackupProdConnection = ((BackupProdConnectionTypeImpl)spawnChildFromEnterElement(((backupProdConnectionTypeImplClass == null)?(backupProdConnectionTypeImplClass = classForName("com.zalneren.mbs.config.impl.BackupProdConnectionTypeImpl")):backupProdConnectionTypeImplClass), 39, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                break;
                            case  40 :
                                // An ErrorHandling start tag goes to a new ErrorHandlingImpl, and
                                // this machine continues in state 43 afterwards. Any other tag
                                // moves to 43 and goes back to the parent.
                                if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                    _ErrorHandling = ((ErrorHandlingImpl)spawnChildFromEnterElement(((errorHandlingImplClass == null)?(errorHandlingImplClass = classForName("com.zalneren.mbs.config.impl.ErrorHandlingImpl")):errorHandlingImplClass), 43, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 41;
                                    return ;
                                }
                                state = 43;
                                continue;
                            case  41 :
                                if (("errorRetry" == ___local)&&("" == ___uri)) {
                                    _ErrorHandling = ((ErrorHandlingTypeImpl)spawnChildFromEnterElement(((errorHandlingTypeImplClass == null)?(errorHandlingTypeImplClass = classForName("com.zalneren.mbs.config.impl.ErrorHandlingTypeImpl")):errorHandlingTypeImplClass), 42, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                break;
                            // All content has been read, so this start tag belongs to whatever
                            // follows the thread and is returned to the parent.
                            case  43 :
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                        }
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        break;
                    }
                }

                /**
                 * Runs when an xsi:nil attribute is found on backupHours, and stores null.
                 */
                private void eatText1(String value)
                    throws SAXException
                {
                    try {
                        _BackupHours = null;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Runs for xsi:nil on restoreWaitTime, and stores null.
                 */
                private void eatText2(String value)
                    throws SAXException
                {
                    try {
                        _RestoreWaitTime = null;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Runs for xsi:nil on excludeServers, and stores null.
                 */
                private void eatText3(String value)
                    throws SAXException
                {
                    try {
                        _ExcludeServers = null;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Runs for xsi:nil on errorBackupHours, and stores null.
                 */
                private void eatText4(String value)
                    throws SAXException
                {
                    try {
                        _ErrorBackupHours = null;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * End tags close the scalar elements. For example, in state 2 the end tag of
                 * active pops the attributes pushed on entry and moves to 3, ready for groupId.
                 */
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  2 :
                                if (("active" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 3;
                                    return ;
                                }
                                break;
                            case  5 :
                                if (("groupId" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 6;
                                    return ;
                                }
                                break;
                            case  8 :
                                if (("serverId" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 9;
                                    return ;
                                }
                                break;
                            case  11 :
                                if (("vendorId" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 12;
                                    return ;
                                }
                                break;
                            // An end tag in state 12 means backupSoftwareHome is absent, so the
                            // machine moves to 15. There schedule is still owed, and the tag is
                            // passed to super.
                            case  12 :
                                state = 15;
                                continue;
                            case  14 :
                                if (("backupSoftwareHome" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 15;
                                    return ;
                                }
                                break;
                            case  17 :
                                if (("schedule" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 18;
                                    return ;
                                }
                                break;
                            case  20 :
                                if (("eventProcessingThreads" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 21;
                                    return ;
                                }
                                break;
                            // With nothing optional present after eventProcessingThreads, an end
                            // tag such as that of childThread walks through states 21, 26, 29, 34,
                            // 37 and 40 to 43, and is then handed back to the parent.
                            case  21 :
                                state = 26;
                                continue;
                            case  22 :
                                // An empty backupHours element with xsi:nil is finished here. The
                                // nil attribute is consumed, the state becomes 25, and the same
                                // end tag then closes the element.
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 25;
                                    continue;
                                }
                                break;
                            // State 25 is reached after a value or after a nil marker. The end tag
                            // pops the attributes and moves on to the errorBackupHours check.
                            case  25 :
                                if (("backupHours" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 26;
                                    return ;
                                }
                                break;
                            case  26 :
                                state = 29;
                                continue;
                            case  27 :
                                // An empty errorBackupHours element with xsi:nil is closed the
                                // same way, through state 28.
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText4(v);
                                    state = 28;
                                    continue;
                                }
                                break;
                            case  28 :
                                if (("errorBackupHours" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 29;
                                    return ;
                                }
                                break;
                            case  29 :
                                state = 34;
                                continue;
                            case  30 :
                                // An empty restoreWaitTime element with xsi:nil is closed the same
                                // way, through state 33.
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText2(v);
                                    state = 33;
                                    continue;
                                }
                                break;
                            case  33 :
                                if (("restoreWaitTime" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 34;
                                    return ;
                                }
                                break;
                            case  34 :
                                state = 37;
                                continue;
                            case  35 :
                                // An empty excludeServers element with xsi:nil is closed the same
                                // way, through state 36.
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText3(v);
                                    state = 36;
                                    continue;
                                }
                                break;
                            case  36 :
                                if (("excludeServers" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 37;
                                    return ;
                                }
                                break;
                            case  37 :
                                state = 40;
                                continue;
                            // Closes a BackupProdConnection wrapper after its content has been
                            // parsed, then moves to the ErrorHandling check.
                            case  39 :
                                if (("BackupProdConnection" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 40;
                                    return ;
                                }
                                break;
                            case  40 :
                                state = 43;
                                continue;
                            // Closes an ErrorHandling wrapper, after which the thread is complete.
                            case  42 :
                                if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 43;
                                    return ;
                                }
                                break;
                            // The thread is complete, so this end tag, normally that of
                            // childThread, goes to the parent machine.
                            case  43 :
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return ;
                        }
                        super.leaveElement(___uri, ___local, ___qname);
                        break;
                    }
                }

                /**
                 * Handles attribute events. Inside the four nillable elements only xsi:nil is
                 * accepted. It leads to the state that reads its text: 23 for backupHours, 46 for
                 * errorBackupHours, 31 for restoreWaitTime and 44 for excludeServers.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    while (true) {
                        switch (state) {
                            // States before optional parts step past them on an attribute event,
                            // exactly as they do for tags and text.
                            case  12 :
                                state = 15;
                                continue;
                            case  21 :
                                state = 26;
                                continue;
                            case  22 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 23;
                                    return ;
                                }
                                break;
                            case  26 :
                                state = 29;
                                continue;
                            case  27 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 46;
                                    return ;
                                }
                                break;
                            case  29 :
                                state = 34;
                                continue;
                            case  30 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 31;
                                    return ;
                                }
                                break;
                            case  34 :
                                state = 37;
                                continue;
                            case  35 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 44;
                                    return ;
                                }
                                break;
                            case  37 :
                                state = 40;
                                continue;
                            case  40 :
                                state = 43;
                                continue;
                            // Past the last optional part, attribute events are returned to the
                            // parent.
                            case  43 :
                                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                        super.enterAttribute(___uri, ___local, ___qname);
                        break;
                    }
                }

                /**
                 * After the nil text is read, the attribute's end returns to the closing state of
                 * its element: 24 goes to 25, 32 to 33, 45 to 36 and 47 to 28.
                 */
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  12 :
                                state = 15;
                                continue;
                            case  21 :
                                state = 26;
                                continue;
                            case  22 :
                                // A nil attribute still pending when an attribute ends is consumed
                                // here, just as it is for the other event kinds.
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 25;
                                    continue;
                                }
                                break;
                            // End of the xsi:nil attribute on backupHours. The element's end tag
                            // is expected next.
                            case  24 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 25;
                                    return ;
                                }
                                break;
                            case  26 :
                                state = 29;
                                continue;
                            case  27 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText4(v);
                                    state = 28;
                                    continue;
                                }
                                break;
                            case  29 :
                                state = 34;
                                continue;
                            case  30 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText2(v);
                                    state = 33;
                                    continue;
                                }
                                break;
                            // End of the xsi:nil attribute on restoreWaitTime.
                            case  32 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 33;
                                    return ;
                                }
                                break;
                            case  34 :
                                state = 37;
                                continue;
                            case  35 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText3(v);
                                    state = 36;
                                    continue;
                                }
                                break;
                            case  37 :
                                state = 40;
                                continue;
                            case  40 :
                                state = 43;
                                continue;
                            case  43 :
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return ;
                            // End of the xsi:nil attribute on excludeServers, which goes back to
                            // that element's closing state, 36.
                            case  45 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 36;
                                    return ;
                                }
                                break;
                            // End of the xsi:nil attribute on errorBackupHours, which goes back to
                            // its closing state, 28.
                            case  47 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 28;
                                    return ;
                                }
                                break;
                        }
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                    }
                }

                /**
                 * Text in a value state goes to the parse helper for that field, and the machine
                 * moves to the matching end-tag state. For example, text 7 inside active makes
                 * state 1 call eatText5, which sets Active to 7, and then moves to 2.
                 */
                public void handleText(String value)
                    throws SAXException
                {
                    int attIdx;
                    try {
                        while (true) {
                            switch (state) {
                                case  1 :
                                    eatText5(value);
                                    state = 2;
                                    return ;
                                // groupId text is parsed as a long by eatText7, which shares the
                                // numbering of the other helpers but not their order.
                                case  4 :
                                    eatText7(value);
                                    state = 5;
                                    return ;
                                case  7 :
                                    eatText6(value);
                                    state = 8;
                                    return ;
                                case  10 :
                                    eatText8(value);
                                    state = 11;
                                    return ;
                                case  12 :
                                    state = 15;
                                    continue;
                                // backupSoftwareHome text is stored unchanged by eatText11.
                                case  13 :
                                    eatText11(value);
                                    state = 14;
                                    return ;
                                case  16 :
                                    eatText15(value);
                                    state = 17;
                                    return ;
                                case  19 :
                                    eatText14(value);
                                    state = 20;
                                    return ;
                                case  21 :
                                    state = 26;
                                    continue;
                                case  22 :
                                    // Text inside backupHours: a pending xsi:nil takes priority
                                    // and the text is then handled in state 25. Otherwise the text
                                    // is parsed as the value, so a backupHours element with text
                                    // 12 stores Integer 12.
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx >= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        eatText1(v);
                                        state = 25;
                                        continue;
                                    }
                                    eatText9(value);
                                    state = 25;
                                    return ;
                                // Text of the xsi:nil attribute itself when it arrives as
                                // attribute events. The field is cleared, and state 24 then waits
                                // for the attribute's end.
                                case  23 :
                                    eatText1(value);
                                    state = 24;
                                    return ;
                                case  26 :
                                    state = 29;
                                    continue;
                                case  27 :
                                    // Same choice for errorBackupHours: a pending nil clears the
                                    // field, and otherwise eatText13 parses the value.
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx >= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        eatText4(v);
                                        state = 28;
                                        continue;
                                    }
                                    eatText13(value);
                                    state = 28;
                                    return ;
                                case  29 :
                                    state = 34;
                                    continue;
                                case  30 :
                                    // Same choice for restoreWaitTime: a pending nil clears the
                                    // field, and otherwise eatText10 parses the value.
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx >= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        eatText2(v);
                                        state = 33;
                                        continue;
                                    }
                                    eatText10(value);
                                    state = 33;
                                    return ;
                                case  31 :
                                    eatText2(value);
                                    state = 32;
                                    return ;
                                case  34 :
                                    state = 37;
                                    continue;
                                case  35 :
                                    // Same choice for excludeServers: a pending nil clears the
                                    // field, and otherwise eatText12 keeps the raw text.
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx >= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        eatText3(v);
                                        state = 36;
                                        continue;
                                    }
                                    eatText12(value);
                                    state = 36;
                                    return ;
                                case  37 :
                                    state = 40;
                                    continue;
                                case  40 :
                                    state = 43;
                                    continue;
                                // Text after the thread's content belongs to the parent and is
                                // returned to it.
                                case  43 :
                                    revertToParentFromText(value);
                                    return ;
                                // Nil text for excludeServers. The attribute end is expected next,
                                // in state 45.
                                case  44 :
                                    eatText3(value);
                                    state = 45;
                                    return ;
                                // Nil text for errorBackupHours. The attribute end is expected
                                // next, in state 47.
                                case  46 :
                                    eatText4(value);
                                    state = 47;
                                    return ;
                            }
                            break;
                        }
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

                /**
                 * Collapses whitespace before parsing, so " 7 " reads as 7. The flag is raised
                 * only after parsing succeeds, so a value such as x leaves Active unset and goes
                 * to handleParseConversionException.
                 */
                private void eatText5(String value)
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
                 * Parsed as a long, so a ServerId such as 3000000000, beyond the int range, is
                 * accepted.
                 */
                private void eatText6(String value)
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
                 * GroupId is also parsed as a long. Its flag is set only on success, so a failed
                 * parse still counts as missing when writing.
                 */
                private void eatText7(String value)
                    throws SAXException
                {
                    try {
                        _GroupId = DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value));
                        has_GroupId = true;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Parsed as an int, so a VendorId such as 3000000000 fails and goes to
                 * handleParseConversionException with the flag left unset.
                 */
                private void eatText8(String value)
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
                 * Boxes the parsed int. On failure the field keeps whatever it held before.
                 */
                private void eatText9(String value)
                    throws SAXException
                {
                    try {
                        _BackupHours = new Integer(DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value)));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Same parse and boxing as BackupHours, for RestoreWaitTime.
                 */
                private void eatText10(String value)
                    throws SAXException
                {
                    try {
                        _RestoreWaitTime = new Integer(DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value)));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Stored as received, without collapsing whitespace, so leading and trailing
                 * spaces are kept.
                 */
                private void eatText11(String value)
                    throws SAXException
                {
                    try {
                        _BackupSoftwareHome = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * ExcludeServers keeps the raw text, including any surrounding whitespace.
                 */
                private void eatText12(String value)
                    throws SAXException
                {
                    try {
                        _ExcludeServers = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Same parse and boxing as BackupHours, for ErrorBackupHours.
                 */
                private void eatText13(String value)
                    throws SAXException
                {
                    try {
                        _ErrorBackupHours = new Integer(DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value)));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Collapses whitespace and parses an int. The flag is raised only after success.
                 */
                private void eatText14(String value)
                    throws SAXException
                {
                    try {
                        _EventProcessingThreads = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                        has_EventProcessingThreads = true;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Schedule keeps the raw text unchanged.
                 */
                private void eatText15(String value)
                    throws SAXException
                {
                    try {
                        _Schedule = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

        }


        /**
         * State machine for one collector. State 0 expects the header, 3 the first childThread, 4
         * the inside of a childThread waiting for its active element, 5 the end of childThread, 6
         * another thread or AdditionalFields, and 9 means done.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------");
            }

            /**
             * Starts at startState instead of 0, like the other machines.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the collector being filled, whose fields this inner class writes directly.
             */
            public Object owner() {
                return EventCollectorTypeImpl.this;
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            // The header element is parsed by a new CollectorHeaderImpl, which
                            // receives the tag itself. This machine then continues in state 3.
                            if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                                _CollectorHeader = ((CollectorHeaderImpl)spawnChildFromEnterElement(((collectorHeaderImplClass == null)?(collectorHeaderImplClass = classForName("com.zalneren.mbs.config.impl.CollectorHeaderImpl")):collectorHeaderImplClass), 3, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                            break;
                        case  1 :
                            if (("ID" == ___local)&&("" == ___uri)) {
                                _CollectorHeader = ((CollectorHeaderTypeImpl)spawnChildFromEnterElement(((collectorHeaderTypeImplClass == null)?(collectorHeaderTypeImplClass = classForName("com.zalneren.mbs.config.impl.CollectorHeaderTypeImpl")):collectorHeaderTypeImplClass), 2, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            break;
                        case  3 :
                            // At least one childThread must follow the header. Any other tag is
                            // passed to super as unexpected.
                            if (("childThread" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return ;
                            }
                            break;
                        case  4 :
                            // The thread object is created on its first inner tag, active, and
                            // receives that tag, matching state 0 of its own machine. It is
                            // appended to the list at that moment, and this machine continues in 5
                            // once the thread hands back the end of childThread.
                            if (("active" == ___local)&&("" == ___uri)) {
                                _getChildThread().add(((ChildThreadTypeImpl)spawnChildFromEnterElement(((childThreadTypeImplClass == null)?(childThreadTypeImplClass = classForName("com.zalneren.mbs.config.impl.EventCollectorsTypeImpl$EventCollectorTypeImpl$ChildThreadTypeImpl")):childThreadTypeImplClass), 5, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            break;
                        case  6 :
                            // Another childThread returns to state 4, so threads repeat as often
                            // as they appear.
                            if (("childThread" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return ;
                            }
                            // AdditionalFields is parsed by a new AdditionalFieldsImpl, which
                            // receives the tag itself, and this machine then finishes in 9.
                            if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsImpl)spawnChildFromEnterElement(((additionalFieldsImplClass == null)?(additionalFieldsImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsImpl")):additionalFieldsImplClass), 9, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 7;
                                return ;
                            }
                            // Any other tag means AdditionalFields is absent. State 9 returns the
                            // tag to the parent.
                            state = 9;
                            continue;
                        case  7 :
                            if (("field1" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field2" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field3" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field4" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field5" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field6" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field7" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field8" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field9" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field10" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        // The collector is complete, so the start tag goes back to the parent.
                        case  9 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                        // Closes a childThread element after its object has handed control back,
                        // popping the attributes pushed when the element opened.
                        case  5 :
                            if (("childThread" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        // An end tag after the last thread passes through 9 to the parent. In a
                        // full document this is the end of EventCollector, which the root machine
                        // closes in its state 2.
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromLeaveElement(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname));
                            return ;
                        case  8 :
                            if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return ;
                            }
                            break;
                        // Returns the end tag to the parent once the collector is complete.
                        case  9 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        // An attribute event after the threads also means AdditionalFields is
                        // absent, so the machine moves to 9.
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterAttribute(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname));
                            return ;
                        // Past the collector's content, attribute events go to the parent.
                        case  9 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        // Same step past the optional AdditionalFields block for the end of an
                        // attribute.
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromLeaveAttribute(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, ___uri, ___local, ___qname));
                            return ;
                        case  9 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            public void handleText(String value)
                throws SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            // Text after the threads skips the optional block and reaches the
                            // parent through state 9.
                            case  6 :
                                state = 9;
                                continue;
                            case  7 :
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromText(((additionalFieldsTypeImplClass == null)?(additionalFieldsTypeImplClass = classForName("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):additionalFieldsTypeImplClass), 8, value));
                                return ;
                            // Text after the collector is complete goes back to the parent.
                            case  9 :
                                revertToParentFromText(value);
                                return ;
                        }
                        break;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }


    /**
     * Reads zero or more EventCollector elements. State 0 is the start, 1 is inside an
     * EventCollector waiting for its CollectorHeader, 2 waits for the end of EventCollector, and 3
     * either starts another collector or hands the event back.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the root object whose list this machine fills.
         */
        public Object owner() {
            return EventCollectorsTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // The wrapper holds only child elements, so false is passed and no text is
                        // collected for it.
                        if (("EventCollector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // Any other first tag means there are no collectors. State 3 then returns
                        // it to the parent.
                        state = 3;
                        continue;
                    case  1 :
                        // The collector object starts on CollectorHeader, the first tag of its
                        // content, and is appended to the list at that moment. This machine
                        // continues in 2 after the collector hands control back.
                        if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                            _getEventCollector().add(((EventCollectorTypeImpl)spawnChildFromEnterElement(((eventCollectorTypeImplClass == null)?(eventCollectorTypeImplClass = classForName("com.zalneren.mbs.config.impl.EventCollectorsTypeImpl$EventCollectorTypeImpl")):eventCollectorTypeImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                            _getEventCollector().add(((EventCollectorTypeImpl)spawnChildFromEnterElement(((eventCollectorTypeImplClass == null)?(eventCollectorTypeImplClass = classForName("com.zalneren.mbs.config.impl.EventCollectorsTypeImpl$EventCollectorTypeImpl")):eventCollectorTypeImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  3 :
                        // Collectors repeat: each new EventCollector start tag goes back to state
                        // 1.
                        if (("EventCollector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // Any tag other than EventCollector ends the list and goes to the parent.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // An end tag at the start, such as the enclosing element closing with no
                    // collectors, passes through 3 to the parent.
                    case  0 :
                        state = 3;
                        continue;
                    case  2 :
                        // Closes one EventCollector wrapper, after which another collector may
                        // start or the list ends.
                        if (("EventCollector" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // An attribute event before any collector also means the list is empty.
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // Same shortcut to state 3 for the end of an attribute before any collector.
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        // Text before any collector moves to 3 and is returned to the parent,
                        // leaving the list empty.
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // A RuntimeException while handing the text on is reported, together with the
                // text, through handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
