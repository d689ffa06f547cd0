/*
 * Converts a system-properties XML document to Java objects and back. An outer object holds up to
 * six optional sections: data source, data load, data receiver, naming service, date format and
 * mail. Each section is a nested class of string and int fields. Reading is event driven: each
 * class has an inner Unmarshaller whose integer state advances on start tags, text and end tags.
 * It stores parsed text into its owner, and the outer handler spawns a section handler and resumes
 * once that section's end tag is handed back. Writing walks the same fields in the same element
 * order through an XMLSerializer, so the two directions must be changed together. Int fields carry
 * has_ flags, and interface Class objects are cached lazily in static fields shared by every
 * nested class.
 */
package com.zalneren.util.systemProperties.impl;

import com.zalneren.util.systemProperties.SystemPropertiesType;
import com.zalneren.util.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.zalneren.util.systemProperties.impl.runtime.UnmarshallableObject;
import com.zalneren.util.systemProperties.impl.runtime.UnmarshallingContext;
import com.zalneren.util.systemProperties.impl.runtime.UnmarshallingEventHandler;
import com.zalneren.util.systemProperties.impl.runtime.Util;
import com.zalneren.util.systemProperties.impl.runtime.ValidatableObject;
import com.zalneren.util.systemProperties.impl.runtime.XMLSerializable;
import com.zalneren.util.systemProperties.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the six sections as interface-typed references, each of which may be null. Serializing
 * skips null sections entirely, and reading leaves a section null when its wrapper element is
 * absent.
 */
public class SystemPropertiesTypeImpl implements SystemPropertiesType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * The sections start null and are filled either by the setters or by the Unmarshaller, which
     * stores the Impl object it spawns. serializeBody casts each non-null section to JAXBObject,
     * so a value passed to a setter must also implement JAXBObject for writing to succeed.
     */
    protected com.zalneren.util.systemProperties.SystemPropertiesType.DataLoadType _DataLoad;
    protected com.zalneren.util.systemProperties.SystemPropertiesType.DataSourceType _DataSource;
    protected com.zalneren.util.systemProperties.SystemPropertiesType.NamingServiceType _NamingService;
    protected com.zalneren.util.systemProperties.SystemPropertiesType.DataRcvrType _DataRcvr;
    protected com.zalneren.util.systemProperties.SystemPropertiesType.MailType _Mail;
    protected com.zalneren.util.systemProperties.SystemPropertiesType.DateFormatType _DateFormat;
    public final static Class version = (JAXBVersion.class);
    /**
     * Grammar for this class, built on the first createRawValidator call and reused afterwards by
     * every instance. Each nested class has its own separate field of the same name, so the caches
     * do not mix.
     */
    private static Grammar schemaFragment;
    /**
     * Interface Class caches, null until first requested. After the first lookup through loadClass
     * the stored Class is returned without calling Class.forName again. Nested classes read and
     * assign these outer static fields directly, so the caches are shared.
     */
    static Class systemPropertiesTypeClass;
    static Class dataLoadTypeClass;
    static Class dataRcvrTypeClass;
    static Class dataSourceTypeClass;
    static Class dateFormatTypeClass;
    static Class mailTypeClass;
    static Class namingServiceTypeClass;
    /**
     * Implementation Class caches used only by the outer Unmarshaller, which passes them to
     * spawnChildFromEnterElement when a section begins. Like the interface caches, each is loaded
     * on first need and kept for the life of the class.
     */
    static Class dataRcvrTypeImplClass;
    static Class dataSourceTypeImplClass;
    static Class namingServiceTypeImplClass;
    static Class dataLoadTypeImplClass;
    static Class mailTypeImplClass;
    static Class dateFormatTypeImplClass;

    /**
     * Returns the SystemPropertiesType interface, loading it once and caching it in
     * systemPropertiesTypeClass. It evaluates the same expression as getPrimaryInterface, so both
     * always return the same Class object once loaded.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((systemPropertiesTypeClass) == null ? (systemPropertiesTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType")) : systemPropertiesTypeClass);
    }

    public com.zalneren.util.systemProperties.SystemPropertiesType.DataLoadType getDataLoad() {
        return _DataLoad;
    }

    /**
     * No null check is made: passing null removes the section, and serializeBody then writes no
     * dataLoad element. The same holds for every section setter below.
     */
    public void setDataLoad(com.zalneren.util.systemProperties.SystemPropertiesType.DataLoadType value) {
        _DataLoad = value;
    }

    public com.zalneren.util.systemProperties.SystemPropertiesType.DataSourceType getDataSource() {
        return _DataSource;
    }

    public void setDataSource(com.zalneren.util.systemProperties.SystemPropertiesType.DataSourceType value) {
        _DataSource = value;
    }

    public com.zalneren.util.systemProperties.SystemPropertiesType.NamingServiceType getNamingService() {
        return _NamingService;
    }

    public void setNamingService(com.zalneren.util.systemProperties.SystemPropertiesType.NamingServiceType value) {
        _NamingService = value;
    }

    public com.zalneren.util.systemProperties.SystemPropertiesType.DataRcvrType getDataRcvr() {
        return _DataRcvr;
    }

    public void setDataRcvr(com.zalneren.util.systemProperties.SystemPropertiesType.DataRcvrType value) {
        _DataRcvr = value;
    }

    public com.zalneren.util.systemProperties.SystemPropertiesType.MailType getMail() {
        return _Mail;
    }

    public void setMail(com.zalneren.util.systemProperties.SystemPropertiesType.MailType value) {
        _Mail = value;
    }

    public com.zalneren.util.systemProperties.SystemPropertiesType.DateFormatType getDateFormat() {
        return _DateFormat;
    }

    public void setDateFormat(com.zalneren.util.systemProperties.SystemPropertiesType.DateFormatType value) {
        _DateFormat = value;
    }

    /**
     * Returns a new handler bound to this instance, so parsed sections land in this object's
     * fields. Each call yields an independent state machine with its own state counter. Handlers
     * from separate calls should not be driven over the same events, since each would assign these
     * fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SystemPropertiesTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes only the content of the outer element; the caller opens and closes the element
     * itself. Non-null sections are written in the fixed order dataSource, dataLoad, dataRcvr,
     * namingService, dateFormat, mail. That is the order the Unmarshaller's states 0 to 15 test,
     * so changing one order without the other breaks reading of written output. Example: with only
     * _Mail set, the output is a single mail element, and reading it back steps from state 0
     * through the fall-through cases to 15.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        if (_DataSource != null) {
            // Each section needs this sequence of serializer calls. The wrapper is opened, the
            // child contributes namespace declarations, declarations are closed, the child adds
            // attributes, attributes are closed, then the child's body is written and the wrapper
            // is closed. Moving a child call past its matching end call would place declarations
            // or attributes after the start tag had already been finished.
            context.startElement("", "dataSource");
            context.childAsURIs(((JAXBObject) _DataSource), "DataSource");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DataSource), "DataSource");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DataSource), "DataSource");
            context.endElement();
        }
        // Same six-call sequence for the data-load section, whose body is the single BATCH_SIZE
        // element.
        if (_DataLoad != null) {
            context.startElement("", "dataLoad");
            context.childAsURIs(((JAXBObject) _DataLoad), "DataLoad");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DataLoad), "DataLoad");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DataLoad), "DataLoad");
            context.endElement();
        }
        // Same sequence for the receiver section, written as the dataRcvr element.
        if (_DataRcvr != null) {
            context.startElement("", "dataRcvr");
            context.childAsURIs(((JAXBObject) _DataRcvr), "");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DataRcvr), "");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DataRcvr), "");
            context.endElement();
        }
        // Same sequence for the naming-service section, written as namingService.
        if (_NamingService != null) {
            context.startElement("", "namingService");
            context.childAsURIs(((JAXBObject) _NamingService), "NamingService");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _NamingService), "NamingService");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _NamingService), "NamingService");
            context.endElement();
        }
        // Same sequence for the date-format section, written as dateFormat.
        if (_DateFormat != null) {
            context.startElement("", "dateFormat");
            context.childAsURIs(((JAXBObject) _DateFormat), "DateFormat");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DateFormat), "DateFormat");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DateFormat), "DateFormat");
            context.endElement();
        }
        // Mail is written last, matching state 15 of the Unmarshaller, the last section state
        // before 18.
        if (_Mail != null) {
            context.startElement("", "mail");
            context.childAsURIs(((JAXBObject) _Mail), "Mail");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Mail), "Mail");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Mail), "Mail");
            context.endElement();
        }
    }

    /**
     * The outer element has no attributes of its own, so this hook writes nothing. The sections'
     * attributes are added on their wrapper elements through childAsAttributes in serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        ;
    }

    /**
     * The outer element declares no namespaces itself, so this hook is empty. Section declarations
     * come through childAsURIs inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        ;
    }

    /**
     * Lazily loads the SystemPropertiesType interface into the shared static field and returns it.
     * If the class cannot be found, the NoClassDefFoundError thrown by loadClass propagates to the
     * caller.
     */
    public Class getPrimaryInterface() {
        return ((systemPropertiesTypeClass) == null ? (systemPropertiesTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType")) : systemPropertiesTypeClass);
    }

    /**
     * Builds the grammar only when schemaFragment is still null, then caches it for all instances
     * of this class. Every call returns a new REDocumentDeclaration around that shared grammar, so
     * callers get separate declaration objects over one grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                    "");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Resolves a class by binary name with Class.forName, which uses the class loader of this
     * class. Nested types must be named with $, as in SystemPropertiesType$DataSourceType. A
     * ClassNotFoundException is rethrown as NoClassDefFoundError with the same message, an Error,
     * so callers need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Data-source section: driver, URL, user and password strings plus maximum, minimum and
     * expiration ints. It is read and written as seven leaf elements in one fixed order.
     */
    public static class DataSourceTypeImpl implements DataSourceType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        /**
         * Each has_ flag records whether its paired int has been given a value, since an int
         * cannot be null. Only the setters and a successful parse set a flag to true, and nothing
         * sets one back to false. Serialization uses the flags to report ints that were never
         * supplied.
         */
        protected boolean has_MinConnections;
        protected int _MinConnections;
        protected String _Password;
        protected boolean has_ConnExpirationTime;
        protected int _ConnExpirationTime;
        protected String _UserId;
        protected String _URL;
        protected boolean has_MaxConnections;
        protected int _MaxConnections;
        protected String _Driver;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        /**
         * Returns the DataSourceType interface, cached in the outer dataSourceTypeClass field. It
         * shares that cache with getPrimaryInterface below.
         */
        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ((dataSourceTypeClass) == null ? (dataSourceTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$DataSourceType")) : dataSourceTypeClass);
        }

        public int getMinConnections() {
            return _MinConnections;
        }

        /**
         * Also raises has_MinConnections, so serialization no longer reports the value as missing.
         * Setting 0 counts as supplied, unlike leaving the field at its default 0.
         */
        public void setMinConnections(int value) {
            _MinConnections = value;
            has_MinConnections = true;
        }

        public String getPassword() {
            return _Password;
        }

        public void setPassword(String value) {
            _Password = value;
        }

        public int getConnExpirationTime() {
            return _ConnExpirationTime;
        }

        /**
         * Raises has_ConnExpirationTime together with the value; any int, including negatives, is
         * accepted without a range check.
         */
        public void setConnExpirationTime(int value) {
            _ConnExpirationTime = value;
            has_ConnExpirationTime = true;
        }

        public String getUserId() {
            return _UserId;
        }

        public void setUserId(String value) {
            _UserId = value;
        }

        public String getURL() {
            return _URL;
        }

        public void setURL(String value) {
            _URL = value;
        }

        public int getMaxConnections() {
            return _MaxConnections;
        }

        /**
         * Raises has_MaxConnections. No check ties this to MinConnections, so max below min is
         * stored as given.
         */
        public void setMaxConnections(int value) {
            _MaxConnections = value;
            has_MaxConnections = true;
        }

        public String getDriver() {
            return _Driver;
        }

        public void setDriver(String value) {
            _Driver = value;
        }

        /**
         * Returns a handler that fills this DataSourceTypeImpl. The outer Unmarshaller does not
         * call this itself; it passes the Impl class to spawnChildFromEnterElement instead.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new DataSourceTypeImpl.Unmarshaller(context);
        }

        /**
         * First reports every int whose has_ flag is false, then writes all seven elements anyway.
         * An unset int is therefore written as its default "0" unless reportError throws. Example:
         * after only setMaxConnections(10), MinConnections and ConnExpirationTime are reported,
         * and the output holds 10, 0 and 0. Element order here must match the Unmarshaller's
         * states.
         */
        public void serializeBody(XMLSerializer context)
                throws SAXException {
            if (!(has_MinConnections)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "MinConnections"));
            }
            if (!(has_ConnExpirationTime)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ConnExpirationTime"));
            }
            if (!(has_MaxConnections)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "MaxConnections"));
            }
            // Each leaf element takes five calls: start, end of namespace declarations, end of
            // attributes, text, end. A conversion failure inside text goes to
            // handlePrintConversionException, and the element is still closed afterwards, keeping
            // the start and end calls balanced.
            context.startElement("", "Driver");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Driver, "Driver");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "URL");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_URL, "URL");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "UserId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_UserId, "UserId");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "Password");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Password, "Password");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "MaxConnections");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printInt gives the decimal lexical form of the int, for example 25 becomes "25"
                // and -3 becomes "-3". The same conversion is used for the two ints below.
                context.text(DatatypeConverter.printInt(_MaxConnections), "MaxConnections");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "MinConnections");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_MinConnections), "MinConnections");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "ConnExpirationTime");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_ConnExpirationTime), "ConnExpirationTime");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * Repeats the missing-int checks from serializeBody. These elements carry no attributes,
         * so the checks are the only work in this pass. An unset int can therefore be reported
         * once in each pass the serializer runs.
         */
        public void serializeAttributes(XMLSerializer context)
                throws SAXException {
            if (!(has_MinConnections)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "MinConnections"));
            }
            if (!(has_ConnExpirationTime)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ConnExpirationTime"));
            }
            if (!(has_MaxConnections)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "MaxConnections"));
            }
        }

        /**
         * No namespace declarations are needed, so this pass also performs only the missing-int
         * checks, with the same order and messages as above.
         */
        public void serializeURIs(XMLSerializer context)
                throws SAXException {
            if (!(has_MinConnections)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "MinConnections"));
            }
            if (!(has_ConnExpirationTime)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ConnExpirationTime"));
            }
            if (!(has_MaxConnections)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "MaxConnections"));
            }
        }

        /**
         * Lazily loads and returns the DataSourceType interface from the shared outer cache.
         */
        public Class getPrimaryInterface() {
            return ((dataSourceTypeClass) == null ? (dataSourceTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$DataSourceType")) : dataSourceTypeClass);
        }

        /**
         * Keeps its own grammar cache, separate from the outer class's field of the same name. It
         * builds the grammar once and wraps it in a new REDocumentDeclaration on every call.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                        "");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * State machine for the data-source content. For the n-th leaf element, counting from 0,
         * state 3n waits for the start tag, 3n+1 for the text and 3n+2 for the end tag. The seven
         * elements use states 0 to 20, and state 21 means the section is complete. Example:
         * Password is element 3, so it uses states 9, 10 and 11. Events that match no case go to
         * the base class.
         */
        public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

            /**
             * Reading a section begins with the Driver start tag, which only state 0 accepts.
             */
            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------------------");
            }

            /**
             * Lets a caller resume part-way through the sequence, for example at 3 to expect URL
             * first. It runs the public constructor and then overwrites state, so any state set by
             * the base constructor is replaced.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the enclosing DataSourceTypeImpl, the object whose fields the eatText
             * methods assign.
             */
            public Object owner() {
                return (DataSourceTypeImpl.this);
            }

            /**
             * Accepts only the one start tag expected in the current state, and only with an empty
             * namespace URI. It then pushes the tag's attributes and moves to the text state.
             * Names are compared with ==, which succeeds only when the caller passes the same
             * interned String as the literal. An equal but non-interned name falls through to
             * super.enterElement.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException {
                switch (state) {
                    case  0:
                        if (("Driver" == ___local)&&("" == ___uri)) {
                            // Every leaf element in these sections passes true here, while the
                            // outer handler passes false for its wrapper elements.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case  3:
                        if (("URL" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        break;
                    case  6:
                        if (("UserId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        break;
                    case  9:
                        if (("Password" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return;
                        }
                        break;
                    case  12:
                        if (("MaxConnections" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return;
                        }
                        break;
                    case  15:
                        if (("MinConnections" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return;
                        }
                        break;
                    case  18:
                        if (("ConnExpirationTime" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return;
                        }
                        break;
                    // After ConnExpirationTime is closed, any start tag belongs to the enclosing
                    // content, so it is returned to the parent handler unchanged.
                    case  21:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Matches the end tag of the leaf whose text was just read and pops the attributes
             * pushed at its start. It then advances to the next element's start state; for
             * example, state 2 on the Driver end tag moves to 3. Popping keeps the attribute stack
             * balanced with enterElement.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  2:
                        if (("Driver" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case  5:
                        if (("URL" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case  8:
                        if (("UserId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  11:
                        if (("Password" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case  14:
                        if (("MaxConnections" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    case  17:
                        if (("MinConnections" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return;
                        }
                        break;
                    case  20:
                        if (("ConnExpirationTime" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return;
                        }
                        break;
                    // In the complete state the end tag is the dataSource wrapper's, so it goes to
                    // the parent, which then resumes in state 2.
                    case  21:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * No attributes are defined for this content. Before completion, attribute events go
             * to the base class; in state 21 they are handed back to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  21:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Mirrors enterAttribute: only state 21 returns the event to the parent.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  21:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Sends text to the parse method for the element currently open, then steps to the
             * await-end-tag state; for example, text in state 13 is parsed as MaxConnections and
             * state becomes 14. The eatText numbers do not follow element order: state 1 uses
             * eatText7 for Driver and state 19 uses eatText1. Text in an unlisted state matches no
             * case and is dropped. Runtime exceptions go to handleUnexpectedTextException.
             */
            public void handleText(String value)
                    throws SAXException {
                try {
                    switch (state) {
                        case  1:
                            eatText7(value);
                            state = 2;
                            return;
                        case  4:
                            eatText5(value);
                            state = 5;
                            return;
                        case  7:
                            eatText3(value);
                            state = 8;
                            return;
                        case  10:
                            eatText4(value);
                            state = 11;
                            return;
                        case  13:
                            eatText6(value);
                            state = 14;
                            return;
                        case  16:
                            eatText2(value);
                            state = 17;
                            return;
                        case  19:
                            eatText1(value);
                            state = 20;
                            return;
                        case  21:
                            revertToParentFromText(value);
                            return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Collapses whitespace before parsing, so " 300 " becomes 300. The has_ flag is raised
             * only after parseInt succeeds. A value such as "300s" goes to
             * handleParseConversionException, leaving the previous value and flag untouched.
             */
            private void eatText1(String value)
                    throws SAXException {
                try {
                    _ConnExpirationTime = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_ConnExpirationTime = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Same parse rule for MinConnections, reached from state 16.
             */
            private void eatText2(String value)
                    throws SAXException {
                try {
                    _MinConnections = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_MinConnections = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores the UserId text exactly as received, with no trimming or collapsing, so
             * surrounding spaces are kept.
             */
            private void eatText3(String value)
                    throws SAXException {
                try {
                    _UserId = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores the Password text verbatim, reached from state 10.
             */
            private void eatText4(String value)
                    throws SAXException {
                try {
                    _Password = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores the URL text verbatim, reached from state 4; the text is not checked for URL
             * form here.
             */
            private void eatText5(String value)
                    throws SAXException {
                try {
                    _URL = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses MaxConnections after collapsing whitespace. A value beyond the int range
             * fails to parse and is reported through handleParseConversionException.
             */
            private void eatText6(String value)
                    throws SAXException {
                try {
                    _MaxConnections = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_MaxConnections = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores the Driver text verbatim; this is the first value read in the section, from
             * state 1.
             */
            private void eatText7(String value)
                    throws SAXException {
                try {
                    _Driver = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Receiver section with three strings and four ints, read and written as seven elements. The
     * XML names use underscores (ERROR_RETRY, CYCLE_WAIT_TIME, and so on) while the field names do
     * not, so the two must be matched by hand when editing.
     */
    public static class DataRcvrTypeImpl implements DataRcvrType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        protected String _DATARECEIVER;
        /**
         * As in the data-source section, each has_ flag marks its int as supplied; there are four
         * here, one per int.
         */
        protected boolean has_CYCLEWAITTIME;
        protected int _CYCLEWAITTIME;
        protected boolean has_DBERRORRETRY;
        protected int _DBERRORRETRY;
        protected String _JOBQUEUE;
        protected boolean has_ERRORRETRY;
        protected int _ERRORRETRY;
        protected String _BACKUPMANAGERDRIVER;
        protected boolean has_ServerGroupId;
        protected int _ServerGroupId;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        /**
         * Returns the DataRcvrType interface from the shared outer cache, loading it on first
         * call.
         */
        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ((dataRcvrTypeClass) == null ? (dataRcvrTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$DataRcvrType")) : dataRcvrTypeClass);
        }

        public String getDATARECEIVER() {
            return _DATARECEIVER;
        }

        public void setDATARECEIVER(String value) {
            _DATARECEIVER = value;
        }

        public int getCYCLEWAITTIME() {
            return _CYCLEWAITTIME;
        }

        /**
         * Raises has_CYCLEWAITTIME along with the value; no range is enforced.
         */
        public void setCYCLEWAITTIME(int value) {
            _CYCLEWAITTIME = value;
            has_CYCLEWAITTIME = true;
        }

        public int getDBERRORRETRY() {
            return _DBERRORRETRY;
        }

        /**
         * Raises has_DBERRORRETRY; a value of 0 still counts as supplied.
         */
        public void setDBERRORRETRY(int value) {
            _DBERRORRETRY = value;
            has_DBERRORRETRY = true;
        }

        public String getJOBQUEUE() {
            return _JOBQUEUE;
        }

        public void setJOBQUEUE(String value) {
            _JOBQUEUE = value;
        }

        public int getERRORRETRY() {
            return _ERRORRETRY;
        }

        /**
         * Raises has_ERRORRETRY together with the value.
         */
        public void setERRORRETRY(int value) {
            _ERRORRETRY = value;
            has_ERRORRETRY = true;
        }

        public String getBACKUPMANAGERDRIVER() {
            return _BACKUPMANAGERDRIVER;
        }

        public void setBACKUPMANAGERDRIVER(String value) {
            _BACKUPMANAGERDRIVER = value;
        }

        public int getServerGroupId() {
            return _ServerGroupId;
        }

        /**
         * Raises has_ServerGroupId. ServerGroupId is the first element written and read, so the
         * outer handler uses its name to start this section.
         */
        public void setServerGroupId(int value) {
            _ServerGroupId = value;
            has_ServerGroupId = true;
        }

        /**
         * Returns a handler bound to this instance, starting where ServerGroupId is expected.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new DataRcvrTypeImpl.Unmarshaller(context);
        }

        /**
         * Reports each of the four ints left unset, then writes all seven elements, so unset ints
         * appear as "0" unless reportError throws. The order is ServerGroupId, ERROR_RETRY,
         * DBERROR_RETRY, CYCLE_WAIT_TIME, DATA_RECEIVER, JOB_QUEUE, BACKUP_MANAGER_DRIVER, which
         * the Unmarshaller's states 0 to 20 expect.
         */
        public void serializeBody(XMLSerializer context)
                throws SAXException {
            if (!(has_CYCLEWAITTIME)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "CYCLEWAITTIME"));
            }
            if (!(has_DBERRORRETRY)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "DBERRORRETRY"));
            }
            if (!(has_ERRORRETRY)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ERRORRETRY"));
            }
            if (!(has_ServerGroupId)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ServerGroupId"));
            }
            // The leading element must stay first, because the outer Unmarshaller's state 7 spawns
            // this section only on the ServerGroupId start tag.
            context.startElement("", "ServerGroupId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_ServerGroupId), "ServerGroupId");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "ERROR_RETRY");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_ERRORRETRY), "ERRORRETRY");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "DBERROR_RETRY");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_DBERRORRETRY), "DBERRORRETRY");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "CYCLE_WAIT_TIME");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_CYCLEWAITTIME), "CYCLEWAITTIME");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            // The string elements follow the ints; their values are passed to text as stored,
            // without conversion.
            context.startElement("", "DATA_RECEIVER");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_DATARECEIVER, "DATARECEIVER");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "JOB_QUEUE");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_JOBQUEUE, "JOBQUEUE");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "BACKUP_MANAGER_DRIVER");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_BACKUPMANAGERDRIVER, "BACKUPMANAGERDRIVER");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * Repeats the four missing-int checks; these elements have no attributes to write.
         */
        public void serializeAttributes(XMLSerializer context)
                throws SAXException {
            if (!(has_CYCLEWAITTIME)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "CYCLEWAITTIME"));
            }
            if (!(has_DBERRORRETRY)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "DBERRORRETRY"));
            }
            if (!(has_ERRORRETRY)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ERRORRETRY"));
            }
            if (!(has_ServerGroupId)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ServerGroupId"));
            }
        }

        /**
         * Repeats the same four checks in the namespace pass; no declarations are written.
         */
        public void serializeURIs(XMLSerializer context)
                throws SAXException {
            if (!(has_CYCLEWAITTIME)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "CYCLEWAITTIME"));
            }
            if (!(has_DBERRORRETRY)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "DBERRORRETRY"));
            }
            if (!(has_ERRORRETRY)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ERRORRETRY"));
            }
            if (!(has_ServerGroupId)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ServerGroupId"));
            }
        }

        /**
         * Lazily loads and returns the DataRcvrType interface.
         */
        public Class getPrimaryInterface() {
            return ((dataRcvrTypeClass) == null ? (dataRcvrTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$DataRcvrType")) : dataRcvrTypeClass);
        }

        /**
         * Builds and caches this class's own grammar on the first call, returning a new
         * REDocumentDeclaration each time.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                        "");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * State machine for the receiver content: seven elements at three states each, 0 to 20,
         * with 21 as complete. Example: CYCLE_WAIT_TIME is element 3, so its start tag is accepted
         * in state 9, its text in 10 and its end tag in 11.
         */
        public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl {

            /**
             * The section begins at the ServerGroupId start tag, which only state 0 accepts.
             */
            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------------------");
            }

            /**
             * Resumes at a chosen state after normal construction, for example 12 to begin at
             * DATA_RECEIVER.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the enclosing DataRcvrTypeImpl, whose fields the eatText methods set.
             */
            public Object owner() {
                return (DataRcvrTypeImpl.this);
            }

            /**
             * Accepts the start tag expected in the current state, pushes its attributes and moves
             * to the text state. Because of the == comparison, names must arrive interned to
             * match. An out-of-order element, such as JOB_QUEUE in state 0, falls to the base
             * class.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException {
                switch (state) {
                    case  0:
                        if (("ServerGroupId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case  3:
                        if (("ERROR_RETRY" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        break;
                    case  6:
                        if (("DBERROR_RETRY" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        break;
                    case  9:
                        if (("CYCLE_WAIT_TIME" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return;
                        }
                        break;
                    case  12:
                        if (("DATA_RECEIVER" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return;
                        }
                        break;
                    case  15:
                        if (("JOB_QUEUE" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return;
                        }
                        break;
                    case  18:
                        if (("BACKUP_MANAGER_DRIVER" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return;
                        }
                        break;
                    // Once BACKUP_MANAGER_DRIVER has closed, any start tag is returned to the
                    // parent handler.
                    case  21:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Closes the current leaf, pops its attributes and advances. For example, state 5 on
             * the ERROR_RETRY end tag moves to 6, where DBERROR_RETRY is expected.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  2:
                        if (("ServerGroupId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case  5:
                        if (("ERROR_RETRY" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case  8:
                        if (("DBERROR_RETRY" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  11:
                        if (("CYCLE_WAIT_TIME" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case  14:
                        if (("DATA_RECEIVER" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    case  17:
                        if (("JOB_QUEUE" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return;
                        }
                        break;
                    case  20:
                        if (("BACKUP_MANAGER_DRIVER" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return;
                        }
                        break;
                    // The end tag seen in state 21 is the dataRcvr wrapper's, returned to the
                    // parent, which resumes in its state 8.
                    case  21:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * Attributes are not part of this content; only in state 21 are they handed back to
             * the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  21:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Same rule as enterAttribute for the end of an attribute.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  21:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Maps each text state to its parse method. State 1 uses eatText7 (ServerGroupId), 4
             * uses eatText6 (ERRORRETRY), 7 uses eatText5 (DBERRORRETRY), 10 uses eatText1
             * (CYCLEWAITTIME), 13 uses eatText3 (DATARECEIVER), 16 uses eatText2 (JOBQUEUE) and 19
             * uses eatText4 (BACKUPMANAGERDRIVER). Each case then moves to the await-end-tag
             * state.
             */
            public void handleText(String value)
                    throws SAXException {
                try {
                    switch (state) {
                        case  1:
                            eatText7(value);
                            state = 2;
                            break;
                        case  4:
                            eatText6(value);
                            state = 5;
                            return;
                        case  7:
                            eatText5(value);
                            state = 8;
                            return;
                        case  10:
                            eatText1(value);
                            state = 11;
                            return;
                        case  13:
                            eatText3(value);
                            state = 14;
                            return;
                        case  16:
                            eatText2(value);
                            state = 17;
                            return;
                        case  19:
                            eatText4(value);
                            state = 20;
                            return;
                        case  21:
                            revertToParentFromText(value);
                            return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Collapses whitespace and parses CYCLEWAITTIME, for example "\n 60 \n" gives 60. The
             * flag is set only on success.
             */
            private void eatText1(String value)
                    throws SAXException {
                try {
                    _CYCLEWAITTIME = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_CYCLEWAITTIME = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores JOB_QUEUE text verbatim, spaces included.
             */
            private void eatText2(String value)
                    throws SAXException {
                try {
                    _JOBQUEUE = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores DATA_RECEIVER text verbatim.
             */
            private void eatText3(String value)
                    throws SAXException {
                try {
                    _DATARECEIVER = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores BACKUP_MANAGER_DRIVER text verbatim; it is the last value read before state
             * 21.
             */
            private void eatText4(String value)
                    throws SAXException {
                try {
                    _BACKUPMANAGERDRIVER = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses DBERRORRETRY after whitespace collapse; a non-numeric value is reported and
             * leaves the flag as it was.
             */
            private void eatText5(String value)
                    throws SAXException {
                try {
                    _DBERRORRETRY = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_DBERRORRETRY = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses ERRORRETRY the same way, from state 4.
             */
            private void eatText6(String value)
                    throws SAXException {
                try {
                    _ERRORRETRY = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_ERRORRETRY = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses ServerGroupId, the first value in the section; failure leaves
             * has_ServerGroupId false, so serialization later reports it.
             */
            private void eatText7(String value)
                    throws SAXException {
                try {
                    _ServerGroupId = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_ServerGroupId = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Data-load section holding a single batch-size int, written and read as one BATCH_SIZE
     * element.
     */
    public static class DataLoadTypeImpl implements DataLoadType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        /**
         * Marks whether the batch size was supplied, since 0 alone cannot tell.
         */
        protected boolean has_BATCHSIZE;
        protected int _BATCHSIZE;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        /**
         * Returns the DataLoadType interface from the shared outer cache.
         */
        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ((dataLoadTypeClass) == null ? (dataLoadTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$DataLoadType")) : dataLoadTypeClass);
        }

        public int getBATCHSIZE() {
            return _BATCHSIZE;
        }

        /**
         * Raises has_BATCHSIZE; any int, including 0 or negatives, is stored as given.
         */
        public void setBATCHSIZE(int value) {
            _BATCHSIZE = value;
            has_BATCHSIZE = true;
        }

        /**
         * Returns a handler that fills this instance, beginning at the BATCH_SIZE start tag.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new DataLoadTypeImpl.Unmarshaller(context);
        }

        /**
         * Reports a missing batch size, then writes BATCH_SIZE regardless, as "0" if it was never
         * set, unless reportError throws.
         */
        public void serializeBody(XMLSerializer context)
                throws SAXException {
            if (!(has_BATCHSIZE)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "BATCHSIZE"));
            }
            context.startElement("", "BATCH_SIZE");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_BATCHSIZE), "BATCHSIZE");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * Repeats the missing-value check; there are no attributes to write.
         */
        public void serializeAttributes(XMLSerializer context)
                throws SAXException {
            if (!(has_BATCHSIZE)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "BATCHSIZE"));
            }
        }

        /**
         * Repeats the same check in the namespace pass.
         */
        public void serializeURIs(XMLSerializer context)
                throws SAXException {
            if (!(has_BATCHSIZE)) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "BATCHSIZE"));
            }
        }

        /**
         * Lazily loads and returns the DataLoadType interface.
         */
        public Class getPrimaryInterface() {
            return ((dataLoadTypeClass) == null ? (dataLoadTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$DataLoadType")) : dataLoadTypeClass);
        }

        /**
         * Caches this class's own grammar on first use and wraps it anew on each call.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                        "");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Four-state machine: state 0 waits for the BATCH_SIZE start tag, 1 for its text and 2 for
         * its end tag. State 3 hands every later event back to the parent, which resumes in its
         * state 5.
         */
        public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl {

            /**
             * The handler begins at the BATCH_SIZE start tag, which only state 0 accepts.
             */
            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Runs normal construction, then sets the given state, for example 2 to await only the
             * end tag.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the enclosing DataLoadTypeImpl that receives the parsed batch size.
             */
            public Object owner() {
                return (DataLoadTypeImpl.this);
            }

            /**
             * Only BATCH_SIZE in the empty namespace is accepted, in state 0; other tags before
             * completion go to the base class.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException {
                switch (state) {
                    case  0:
                        if (("BATCH_SIZE" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case  3:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * On the BATCH_SIZE end tag in state 2, pops its attributes and completes. In state 3
             * the dataLoad wrapper's end tag goes to the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  2:
                        if (("BATCH_SIZE" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case  3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * Only the complete state returns attribute events to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  3:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Mirrors enterAttribute for the end of an attribute.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  3:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Text in state 1 is parsed as the batch size and moves to state 2; text in state 3
             * goes to the parent, and text in any other state is dropped.
             */
            public void handleText(String value)
                    throws SAXException {
                try {
                    switch (state) {
                        case  1:
                            eatText1(value);
                            state = 2;
                            break;
                        case  3:
                            revertToParentFromText(value);
                            return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Collapses whitespace and parses, so " 500 " gives 500. A parse failure is reported
             * and leaves has_BATCHSIZE unchanged.
             */
            private void eatText1(String value)
                    throws SAXException {
                try {
                    _BATCHSIZE = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_BATCHSIZE = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Mail section holding three strings: host address, sender id and sustainment id. With no int
     * fields it has no has_ flags, so serializing never reports anything missing.
     */
    public static class MailTypeImpl implements MailType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        protected String _MAILHOSTADDR;
        protected String _FROMMAILID;
        protected String _SUSTAINMENTMAILID;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        /**
         * Returns the MailType interface from the shared outer cache.
         */
        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ((mailTypeClass) == null ? (mailTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$MailType")) : mailTypeClass);
        }

        public String getMAILHOSTADDR() {
            return _MAILHOSTADDR;
        }

        public void setMAILHOSTADDR(String value) {
            _MAILHOSTADDR = value;
        }

        public String getFROMMAILID() {
            return _FROMMAILID;
        }

        public void setFROMMAILID(String value) {
            _FROMMAILID = value;
        }

        public String getSUSTAINMENTMAILID() {
            return _SUSTAINMENTMAILID;
        }

        public void setSUSTAINMENTMAILID(String value) {
            _SUSTAINMENTMAILID = value;
        }

        /**
         * Returns a handler bound to this instance, starting where MAIL_HOST_ADDR is expected.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new MailTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes MAIL_HOST_ADDR, FROM_MAILID and SUSTAINMENT_MAILID in that order, which the
         * Unmarshaller's states 0, 3 and 6 expect. Each value is passed to text as stored.
         */
        public void serializeBody(XMLSerializer context)
                throws SAXException {
            context.startElement("", "MAIL_HOST_ADDR");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_MAILHOSTADDR, "MAILHOSTADDR");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "FROM_MAILID");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_FROMMAILID, "FROMMAILID");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "SUSTAINMENT_MAILID");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_SUSTAINMENTMAILID, "SUSTAINMENTMAILID");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * These elements have no attributes, so this pass writes nothing.
         */
        public void serializeAttributes(XMLSerializer context)
                throws SAXException {
            ;
        }

        /**
         * No namespace declarations are needed, so this pass is empty.
         */
        public void serializeURIs(XMLSerializer context)
                throws SAXException {
            ;
        }

        /**
         * Lazily loads and returns the MailType interface.
         */
        public Class getPrimaryInterface() {
            return ((mailTypeClass) == null ? (mailTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$MailType")) : mailTypeClass);
        }

        /**
         * Builds this class's own grammar on first call and returns a new declaration around it
         * each time.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                        "");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Ten-state machine for the mail content: three elements at three states each, 0 to 8.
         * State 9 returns events to the parent, which resumes in its state 17.
         */
        public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl {

            /**
             * Reading starts at the MAIL_HOST_ADDR start tag, which only state 0 accepts.
             */
            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------");
            }

            /**
             * Sets a chosen starting state after normal construction, for example 6 to begin at
             * SUSTAINMENT_MAILID.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the enclosing MailTypeImpl whose strings are filled.
             */
            public Object owner() {
                return (MailTypeImpl.this);
            }

            /**
             * Accepts the expected element for states 0, 3 and 6 and pushes its attributes. In
             * state 9 the start tag is handed to the parent.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException {
                switch (state) {
                    case  0:
                        if (("MAIL_HOST_ADDR" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case  3:
                        if (("FROM_MAILID" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        break;
                    case  6:
                        if (("SUSTAINMENT_MAILID" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        break;
                    case  9:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Pops attributes on the expected end tag and advances, so state 8 on the
             * SUSTAINMENT_MAILID end tag reaches 9. The mail wrapper's end tag in state 9 goes to
             * the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  2:
                        if (("MAIL_HOST_ADDR" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case  5:
                        if (("FROM_MAILID" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case  8:
                        if (("SUSTAINMENT_MAILID" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * Only state 9 hands attribute events back to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  9:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Same handling for the end of an attribute.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * State 1 stores the host via eatText2, state 4 the sender via eatText1, and state 7
             * the sustainment id via eatText3. Each then moves to its end-tag state, and state 9
             * passes text to the parent.
             */
            public void handleText(String value)
                    throws SAXException {
                try {
                    switch (state) {
                        case  1:
                            eatText2(value);
                            state = 2;
                            return;
                        case  4:
                            eatText1(value);
                            state = 5;
                            return;
                        case  7:
                            eatText3(value);
                            state = 8;
                            break;
                        case  9:
                            revertToParentFromText(value);
                            return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Stores FROM_MAILID text verbatim; no address format is checked.
             */
            private void eatText1(String value)
                    throws SAXException {
                try {
                    _FROMMAILID = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores MAIL_HOST_ADDR text verbatim, including any surrounding whitespace.
             */
            private void eatText2(String value)
                    throws SAXException {
                try {
                    _MAILHOSTADDR = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores SUSTAINMENT_MAILID text verbatim, the last value before completion.
             */
            private void eatText3(String value)
                    throws SAXException {
                try {
                    _SUSTAINMENTMAILID = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Date-format section holding two format strings, read and written as two elements whose names
     * start in lower case.
     */
    public static class DateFormatTypeImpl implements DateFormatType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        protected String _MmddyyyFormatter;
        protected String _SortableDateFormatter;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        /**
         * Returns the DateFormatType interface from the shared outer cache.
         */
        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ((dateFormatTypeClass) == null ? (dateFormatTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$DateFormatType")) : dateFormatTypeClass);
        }

        public String getMmddyyyFormatter() {
            return _MmddyyyFormatter;
        }

        public void setMmddyyyFormatter(String value) {
            _MmddyyyFormatter = value;
        }

        public String getSortableDateFormatter() {
            return _SortableDateFormatter;
        }

        public void setSortableDateFormatter(String value) {
            _SortableDateFormatter = value;
        }

        /**
         * Returns a handler bound to this instance, starting where mmddyyyFormatter is expected.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new DateFormatTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes mmddyyyFormatter then sortableDateFormatter, matching Unmarshaller states 0 and
         * 3. The strings are written as stored.
         */
        public void serializeBody(XMLSerializer context)
                throws SAXException {
            context.startElement("", "mmddyyyFormatter");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_MmddyyyFormatter, "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "sortableDateFormatter");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_SortableDateFormatter, "SortableDateFormatter");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * No attributes are written for these elements.
         */
        public void serializeAttributes(XMLSerializer context)
                throws SAXException {
            ;
        }

        /**
         * No namespace declarations are written.
         */
        public void serializeURIs(XMLSerializer context)
                throws SAXException {
            ;
        }

        /**
         * Lazily loads and returns the DateFormatType interface.
         */
        public Class getPrimaryInterface() {
            return ((dateFormatTypeClass) == null ? (dateFormatTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$DateFormatType")) : dateFormatTypeClass);
        }

        /**
         * Caches this class's own grammar and wraps it in a new declaration per call.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                        "");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Seven-state machine: states 0 to 2 cover mmddyyyFormatter, 3 to 5 cover
         * sortableDateFormatter, and state 6 returns events to the parent, which resumes in its
         * state 14.
         */
        public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl {

            /**
             * Reading starts at the mmddyyyFormatter start tag, which only state 0 accepts.
             */
            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            /**
             * Runs normal construction, then sets the given state, for example 3 to read only the
             * second formatter.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the enclosing DateFormatTypeImpl whose two strings are filled.
             */
            public Object owner() {
                return (DateFormatTypeImpl.this);
            }

            /**
             * The name comparison is case-sensitive and identity-based, so a "MmddyyyFormatter"
             * tag would not match and would go to the base class.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException {
                switch (state) {
                    case  0:
                        if (("mmddyyyFormatter" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case  3:
                        if (("sortableDateFormatter" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        break;
                    case  6:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Pops attributes on the expected end tag and advances. In state 6 the dateFormat
             * wrapper's end tag goes to the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  2:
                        if (("mmddyyyFormatter" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case  5:
                        if (("sortableDateFormatter" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case  6:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * Only the complete state, 6, returns attribute events to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Same handling for the end of an attribute.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * State 1 stores the first formatter and state 4 the second. Text arriving in states
             * 0, 2, 3 or 5 matches no case and is dropped.
             */
            public void handleText(String value)
                    throws SAXException {
                try {
                    switch (state) {
                        case  1:
                            eatText1(value);
                            state = 2;
                            return;
                        case  4:
                            eatText2(value);
                            state = 5;
                            return;
                        case  6:
                            revertToParentFromText(value);
                            return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Stores the format text verbatim; it is not checked as a date pattern here.
             */
            private void eatText1(String value)
                    throws SAXException {
                try {
                    _MmddyyyFormatter = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores the sortable format text verbatim.
             */
            private void eatText2(String value)
                    throws SAXException {
                try {
                    _SortableDateFormatter = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Naming-service section with five strings, read and written in the order INIT_CONTEXT,
     * SERVICE_URL, MGR_DN, MGR_PW, SEARCHBASE.
     */
    public static class NamingServiceTypeImpl implements NamingServiceType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        protected String _SERVICEURL;
        protected String _MGRPW;
        protected String _INITCONTEXT;
        protected String _SEARCHBASE;
        protected String _MGRDN;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        /**
         * Returns the NamingServiceType interface from the shared outer cache.
         */
        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ((namingServiceTypeClass) == null ? (namingServiceTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$NamingServiceType")) : namingServiceTypeClass);
        }

        public String getSERVICEURL() {
            return _SERVICEURL;
        }

        public void setSERVICEURL(String value) {
            _SERVICEURL = value;
        }

        public String getMGRPW() {
            return _MGRPW;
        }

        public void setMGRPW(String value) {
            _MGRPW = value;
        }

        public String getINITCONTEXT() {
            return _INITCONTEXT;
        }

        public void setINITCONTEXT(String value) {
            _INITCONTEXT = value;
        }

        public String getSEARCHBASE() {
            return _SEARCHBASE;
        }

        public void setSEARCHBASE(String value) {
            _SEARCHBASE = value;
        }

        public String getMGRDN() {
            return _MGRDN;
        }

        public void setMGRDN(String value) {
            _MGRDN = value;
        }

        /**
         * Returns a handler bound to this instance, starting where INIT_CONTEXT is expected.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new NamingServiceTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes the five elements in the order the Unmarshaller's states 0, 3, 6, 9 and 12
         * expect. INIT_CONTEXT must stay first because the outer handler spawns this section on
         * that name.
         */
        public void serializeBody(XMLSerializer context)
                throws SAXException {
            context.startElement("", "INIT_CONTEXT");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_INITCONTEXT, "INITCONTEXT");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "SERVICE_URL");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_SERVICEURL, "SERVICEURL");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "MGR_DN");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_MGRDN, "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "MGR_PW");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_MGRPW, "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "SEARCHBASE");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_SEARCHBASE, "SEARCHBASE");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * These elements have no attributes, so nothing is written here.
         */
        public void serializeAttributes(XMLSerializer context)
                throws SAXException {
            ;
        }

        /**
         * No namespace declarations are needed.
         */
        public void serializeURIs(XMLSerializer context)
                throws SAXException {
            ;
        }

        /**
         * Lazily loads and returns the NamingServiceType interface.
         */
        public Class getPrimaryInterface() {
            return ((namingServiceTypeClass) == null ? (namingServiceTypeClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.SystemPropertiesType$NamingServiceType")) : namingServiceTypeClass);
        }

        /**
         * Builds and caches this class's own grammar, returning a new declaration around it on
         * each call.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                        "");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Sixteen-state machine: five elements at three states each, 0 to 14. State 15 returns
         * events to the parent, which resumes in its state 11 awaiting the namingService end tag.
         */
        public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl {

            /**
             * Reading starts at the INIT_CONTEXT start tag, which only state 0 accepts.
             */
            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------------");
            }

            /**
             * Runs normal construction, then overrides the state, for example 9 to begin at
             * MGR_PW.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the enclosing NamingServiceTypeImpl whose strings are filled.
             */
            public Object owner() {
                return (NamingServiceTypeImpl.this);
            }

            /**
             * Accepts the expected element for states 0, 3, 6, 9 and 12 and pushes its attributes.
             * Elements out of order fall to the base class.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException {
                switch (state) {
                    case  0:
                        if (("INIT_CONTEXT" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case  3:
                        if (("SERVICE_URL" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        break;
                    case  6:
                        if (("MGR_DN" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        break;
                    case  9:
                        if (("MGR_PW" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return;
                        }
                        break;
                    case  12:
                        if (("SEARCHBASE" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return;
                        }
                        break;
                    case  15:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Closes the current element, pops its attributes and advances by one. For example,
             * state 14 on the SEARCHBASE end tag moves to 15.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  2:
                        if (("INIT_CONTEXT" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case  5:
                        if (("SERVICE_URL" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case  8:
                        if (("MGR_DN" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  11:
                        if (("MGR_PW" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case  14:
                        if (("SEARCHBASE" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    case  15:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * Only state 15 hands attribute events back to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  15:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Same handling for the end of an attribute.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case  15:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Maps text states to parse methods. State 1 uses eatText2 (INITCONTEXT), 4 uses
             * eatText4 (SERVICEURL), 7 uses eatText5 (MGRDN), 10 uses eatText1 (MGRPW) and 13 uses
             * eatText3 (SEARCHBASE). State 15 passes text to the parent.
             */
            public void handleText(String value)
                    throws SAXException {
                try {
                    switch (state) {
                        case  1:
                            eatText2(value);
                            state = 2;
                            return;
                        case  4:
                            eatText4(value);
                            state = 5;
                            return;
                        case  7:
                            eatText5(value);
                            state = 8;
                            break;
                        case  10:
                            eatText1(value);
                            state = 11;
                            return;
                        case  13:
                            eatText3(value);
                            state = 14;
                            return;
                        case  15:
                            revertToParentFromText(value);
                            return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Stores MGR_PW text verbatim into _MGRPW.
             */
            private void eatText1(String value)
                    throws SAXException {
                try {
                    _MGRPW = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores INIT_CONTEXT text verbatim; it is the first value read.
             */
            private void eatText2(String value)
                    throws SAXException {
                try {
                    _INITCONTEXT = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores SEARCHBASE text verbatim; it is the last value before completion.
             */
            private void eatText3(String value)
                    throws SAXException {
                try {
                    _SEARCHBASE = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores SERVICE_URL text verbatim; no URL check is made here.
             */
            private void eatText4(String value)
                    throws SAXException {
                try {
                    _SERVICEURL = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores MGR_DN text verbatim.
             */
            private void eatText5(String value)
                    throws SAXException {
                try {
                    _MGRDN = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Drives the outer content. For section k, counting from 0 to 5, state 3k waits for the
     * wrapper start tag. State 3k+1 waits for the section's first leaf, which spawns the child
     * handler, and 3k+2 waits for the wrapper end tag after the child returns. State 18 means
     * done. Every section is optional: unmatched events fall through the cases to later sections.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * Begins at the dataSource test, the first of the six optional sections.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------");
        }

        /**
         * Resumes at a given state after normal construction, for example 9 to consider only
         * namingService and later sections.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing SystemPropertiesTypeImpl, into whose section fields the spawned
         * objects are stored.
         */
        public Object owner() {
            return (SystemPropertiesTypeImpl.this);
        }

        /**
         * Cases 0 to 15 fall through on purpose. A start tag that is not the expected wrapper sets
         * the next section's state and is tested again, so sections may be left out but not
         * reordered. Example: in state 0 a dataRcvr tag fails dataSource (state 3), fails dataLoad
         * (state 6), then matches at case 6 and moves to 7. A tag matching no wrapper reaches 18
         * and goes to the parent.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            switch (state) {
                case  0:
                    if (("dataSource" == ___local)&&("" == ___uri)) {
                        // Wrapper elements pass false here, unlike the leaf elements inside each
                        // section, which pass true.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    state = 3;
                case  3:
                    if (("dataLoad" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return;
                    }
                    state = 6;
                case  6:
                    if (("dataRcvr" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 7;
                        return;
                    }
                    state = 9;
                case  9:
                    if (("namingService" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 10;
                        return;
                    }
                    state = 12;
                case  12:
                    if (("dateFormat" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 13;
                        return;
                    }
                    state = 15;
                case  15:
                    if (("mail" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 16;
                        return;
                    }
                    state = 18;
                case  18:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                // Inside dataSource, the child's content begins with Driver.
                // spawnChildFromEnterElement is given the lazily loaded DataSourceTypeImpl class,
                // this start event and 2 as the state to resume in. The returned object is cast
                // and stored in _DataSource.
                case  1:
                    if (("Driver" == ___local)&&("" == ___uri)) {
                        _DataSource = (DataSourceTypeImpl) spawnChildFromEnterElement(
                                (((dataSourceTypeImplClass) == null ? (dataSourceTypeImplClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl$DataSourceTypeImpl")) : dataSourceTypeImplClass)), 2,
                                ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;
                // Same pattern for dataLoad: BATCH_SIZE spawns a DataLoadTypeImpl, and 5 is the
                // state in which this handler resumes.
                case  4:
                    if (("BATCH_SIZE" == ___local)&&("" == ___uri)) {
                        _DataLoad = (DataLoadTypeImpl) spawnChildFromEnterElement(
                                (((dataLoadTypeImplClass) == null ? (dataLoadTypeImplClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl$DataLoadTypeImpl")) : dataLoadTypeImplClass)), 5,
                                ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;
                // ServerGroupId, the receiver section's first element, spawns a DataRcvrTypeImpl
                // with resume state 8. Any other first element falls to the base class.
                case  7:
                    if (("ServerGroupId" == ___local)&&("" == ___uri)) {
                        _DataRcvr = (DataRcvrTypeImpl) spawnChildFromEnterElement(
                                (((dataRcvrTypeImplClass) == null ? (dataRcvrTypeImplClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl$DataRcvrTypeImpl")) : dataRcvrTypeImplClass)), 8,
                                ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;
                // INIT_CONTEXT spawns a NamingServiceTypeImpl and stores it in _NamingService,
                // resuming in state 11.
                case  10:
                    if (("INIT_CONTEXT" == ___local)&&("" == ___uri)) {
                        _NamingService = (NamingServiceTypeImpl) spawnChildFromEnterElement(
                                (((namingServiceTypeImplClass) == null ? (namingServiceTypeImplClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl$NamingServiceTypeImpl")) : namingServiceTypeImplClass)), 11,
                                ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;
                // mmddyyyFormatter spawns a DateFormatTypeImpl, resuming in state 14.
                case  13:
                    if (("mmddyyyFormatter" == ___local)&&("" == ___uri)) {
                        _DateFormat = (DateFormatTypeImpl) spawnChildFromEnterElement(
                                (((dateFormatTypeImplClass) == null ? (dateFormatTypeImplClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl$DateFormatTypeImpl")) : dateFormatTypeImplClass)), 14,
                                ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;
                // MAIL_HOST_ADDR spawns a MailTypeImpl, resuming in state 17, where the mail end
                // tag is expected.
                case  16:
                    if (("MAIL_HOST_ADDR" == ___local)&&("" == ___uri)) {
                        _Mail = (MailTypeImpl) spawnChildFromEnterElement(
                                (((mailTypeImplClass) == null ? (mailTypeImplClass = SystemPropertiesTypeImpl.loadClass("com.zalneren.util.systemProperties.impl.SystemPropertiesTypeImpl$MailTypeImpl")) : mailTypeImplClass)), 17,
                                ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * An end tag in states 0 to 15 means the remaining sections are absent, so the cases fall
         * through to 18. The tag, which closes the outer element, then goes to the parent.
         * Example: an empty outer element goes from 0 to 18 on its own end tag. States 2, 5, 8,
         * 11, 14 and 17 accept the wrapper end tag once the child has returned.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            switch (state) {
                case  0:
                    state = 3;
                case  3:
                    state = 6;
                case  6:
                    state = 9;
                case  9:
                    state = 12;
                case  12:
                    state = 15;
                case  15:
                    state = 18;
                case  18:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                // Reached after the DataSourceTypeImpl handler passes back the dataSource end tag.
                // This pop pairs with the push done at the dataSource start tag, then state moves
                // on to the dataLoad test.
                case  2:
                    if (("dataSource" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                // The DataLoadTypeImpl handler has completed; closing dataLoad moves on to the
                // dataRcvr test at state 6.
                case  5:
                    if (("dataLoad" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                // Closing dataRcvr pops the wrapper's attributes and moves to the namingService
                // test at state 9.
                case  8:
                    if (("dataRcvr" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
                // Closing namingService moves to the dateFormat test at state 12.
                case  11:
                    if (("namingService" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 12;
                        return;
                    }
                    break;
                // Closing dateFormat moves to the mail test at state 15.
                case  14:
                    if (("dateFormat" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;
                // Closing mail completes the outer content at state 18, where every later event is
                // handed to the parent.
                case  17:
                    if (("mail" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 18;
                        return;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * The outer element defines no attributes. From any section-start state the cases fall
         * through to 18 and hand the attribute to the parent, so no later section can be read
         * afterwards.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            switch (state) {
                case  0:
                    state = 3;
                case  3:
                    state = 6;
                case  6:
                    state = 9;
                case  9:
                    state = 12;
                case  12:
                    state = 15;
                case  15:
                    state = 18;
                case  18:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Same fall-through for the end of an attribute, ending in state 18 with the event passed
         * to the parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            switch (state) {
                case  0:
                    state = 3;
                case  3:
                    state = 6;
                case  6:
                    state = 9;
                case  9:
                    state = 12;
                case  12:
                    state = 15;
                case  15:
                    state = 18;
                case  18:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text directly inside the outer content also skips every remaining section and is passed
         * to the parent from state 18. In states between a wrapper and its first leaf, or after a
         * child returns, no case matches and the text is dropped. Runtime exceptions go to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                switch (state) {
                    case  0:
                        state = 3;
                    case  3:
                        state = 6;
                    case  6:
                        state = 9;
                    case  9:
                        state = 12;
                    case  12:
                        state = 15;
                    case  15:
                        state = 18;
                    case  18:
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
