/*
 * Holds one connection configuration record (driver, server address and port, user id, password,
 * pool sizes, expiration time, retry count) and converts it to and from a fixed sequence of
 * unprefixed XML child elements. Setters store values, and the int setters also raise a has_ flag
 * so serializeBody can tell an unset int from zero; string properties count as absent when null.
 * Reading runs the other way: createUnmarshaller returns the inner Unmarshaller, a state machine
 * that the unmarshalling context feeds with element, attribute and text events; it fills the same
 * fields and flags and then hands control back to the parent handler. createRawValidator and
 * getPrimaryInterface supply the validation runtime, caching their results in static fields on
 * first use.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.BackupProdConnectionType;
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

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BackupProdConnectionTypeImpl implements BackupProdConnectionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Each has_ flag records whether its int was ever assigned, by setter or by unmarshalling,
     * because an int default of 0 cannot mark absence; serializeBody emits the element only when
     * the flag is true, and nothing in this class clears a flag once it is set.
     */
    protected boolean has_ConnectionRetry;
    protected int _ConnectionRetry;
    protected boolean has_MinConnections;
    protected int _MinConnections;
    /**
     * String properties use null for absence: serializeBody skips serverAddress, userId and
     * password while they are null.
     */
    protected String _Password;
    protected String _ServerAddress;
    protected String _UserId;
    protected boolean has_MaxConnections;
    protected int _MaxConnections;
    /**
     * Unlike the other strings, this one has no null check in serializeBody, so its element is
     * written whatever the value is.
     */
    protected String _BackupProdDriver;
    protected boolean has_ExpirationTime;
    protected int _ExpirationTime;
    protected boolean has_ServerPort;
    protected int _ServerPort;
    /**
     * Resolved during class initialization through loadClass and cached in jaxbVersionClass; if
     * the named class cannot be found, loadClass throws NoClassDefFoundError and this class fails
     * to initialize.
     */
    public static final Class version = BackupProdConnectionTypeImpl.jaxbVersionClass == null ? (BackupProdConnectionTypeImpl.jaxbVersionClass = BackupProdConnectionTypeImpl.loadClass("com.zalneren.mbs.config.impl.JAXBVersion")) : BackupProdConnectionTypeImpl.jaxbVersionClass;
    /**
     * Built lazily by createRawValidator and then shared by every instance.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * Cache for the interface Class, filled on first use by both PRIMARY_INTERFACE_CLASS and
     * getPrimaryInterface.
     */
    static Class backupProdConnectionTypeClass;

    /**
     * Returns the same lazily loaded interface Class as getPrimaryInterface, sharing the
     * backupProdConnectionTypeClass cache.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return BackupProdConnectionTypeImpl.backupProdConnectionTypeClass == null ? (BackupProdConnectionTypeImpl.backupProdConnectionTypeClass = BackupProdConnectionTypeImpl.loadClass("com.zalneren.mbs.config.BackupProdConnectionType")) : BackupProdConnectionTypeImpl.backupProdConnectionTypeClass;
    }

    public int getConnectionRetry()
    {
        return _ConnectionRetry;
    }

    /**
     * Setting the flag means even a value of 0 is written out; for example, setConnectionRetry(0)
     * makes serializeBody emit a connectionRetry element containing "0".
     */
    public void setConnectionRetry(int value)
    {
        _ConnectionRetry = value;
        has_ConnectionRetry = true;
    }

    public int getMinConnections()
    {
        return _MinConnections;
    }

    public void setMinConnections(int value)
    {
        _MinConnections = value;
        has_MinConnections = true;
    }

    public String getPassword()
    {
        return _Password;
    }

    /**
     * Passing null here drops the password element from the serialized output, because
     * serializeBody checks for null.
     */
    public void setPassword(String value)
    {
        _Password = value;
    }

    public String getServerAddress()
    {
        return _ServerAddress;
    }

    public void setServerAddress(String value)
    {
        _ServerAddress = value;
    }

    public String getUserId()
    {
        return _UserId;
    }

    public void setUserId(String value)
    {
        _UserId = value;
    }

    public int getMaxConnections()
    {
        return _MaxConnections;
    }

    public void setMaxConnections(int value)
    {
        _MaxConnections = value;
        has_MaxConnections = true;
    }

    public String getBackupProdDriver()
    {
        return _BackupProdDriver;
    }

    /**
     * Passing null does not drop the element here, since serializeBody writes backupProdDriver
     * unconditionally.
     */
    public void setBackupProdDriver(String value)
    {
        _BackupProdDriver = value;
    }

    public int getExpirationTime()
    {
        return _ExpirationTime;
    }

    public void setExpirationTime(int value)
    {
        _ExpirationTime = value;
        has_ExpirationTime = true;
    }

    public int getServerPort()
    {
        return _ServerPort;
    }

    /**
     * Raises has_ServerPort, which is what makes the serverPort element appear in serializeBody.
     */
    public void setServerPort(int value)
    {
        _ServerPort = value;
        has_ServerPort = true;
    }

    /**
     * <i>implements</i> UnmarshallableObject.createUnmarshaller
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        // Each call returns a fresh handler bound to this instance and starting at state 0, so
        // parsed values are written straight into this object's fields.
        return new BackupProdConnectionTypeImpl.Unmarshaller(context);
    }

    /**
     * <i>implements</i> XMLSerializable.serializeBody
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Children are written in one fixed order that matches the Unmarshaller's state sequence;
        // the Unmarshaller accepts them only in this order, so reordering here requires the same
        // change there.
        context.startElement("", "backupProdDriver");
        // For each child, namespace declarations and then attributes are closed before any text;
        // this type declares neither, but the serializer expects these calls in this order.
        context.endNamespaceDecls();
        context.endAttributes();
        // A conversion failure is reported through Util.handlePrintConversionException instead of
        // escaping, so serialization continues with the remaining children.
        try {
            context.text(_BackupProdDriver, "BackupProdDriver");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Optional string children are emitted only when non-null, so an unset address produces no
        // empty element.
        if (_ServerAddress!= null) {
            context.startElement("", "serverAddress");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_ServerAddress, "ServerAddress");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // The int children are guarded by their has_ flags rather than their values, so a port set
        // to 0 is still written.
        if (has_ServerPort) {
            context.startElement("", "serverPort");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printInt produces the lexical integer form, for example 42 becomes "42" and -1
                // becomes "-1".
                context.text(DatatypeConverter.printInt(_ServerPort), "ServerPort");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_UserId!= null) {
            context.startElement("", "userId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_UserId, "UserId");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Password!= null) {
            context.startElement("", "password");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Password, "Password");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_MaxConnections) {
            context.startElement("", "maxConnections");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_MaxConnections), "MaxConnections");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_MinConnections) {
            context.startElement("", "minConnections");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_MinConnections), "MinConnections");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_ExpirationTime) {
            context.startElement("", "expirationTime");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_ExpirationTime), "ExpirationTime");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // connectionRetry is the last child, matching state 24 in the Unmarshaller, after which
        // the handler returns control to the parent.
        if (has_ConnectionRetry) {
            context.startElement("", "connectionRetry");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_ConnectionRetry), "ConnectionRetry");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * <i>implements</i> XMLSerializable.serializeAttributes
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * <i>implements</i> XMLSerializable.serializeURIs
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * <i>implements</i> ValidatableObject.getPrimaryInterface
     */
    public Class getPrimaryInterface()
    {
        // Shares the backupProdConnectionTypeClass cache with PRIMARY_INTERFACE_CLASS, so
        // whichever runs first loads the class for both.
        return BackupProdConnectionTypeImpl.backupProdConnectionTypeClass == null ? (BackupProdConnectionTypeImpl.backupProdConnectionTypeClass = BackupProdConnectionTypeImpl.loadClass("com.zalneren.mbs.config.BackupProdConnectionType")) : BackupProdConnectionTypeImpl.backupProdConnectionTypeClass;
    }

    /**
     * <i>implements</i> ValidatableObject.createRawValidator
     */
    public DocumentDeclaration createRawValidator()
    {
        // The grammar is deserialized only on the first call; later calls reuse the stored
        // schemaFragment but still build a new REDocumentDeclaration each time.
        if (BackupProdConnectionTypeImpl.schemaFragment == null) {
            BackupProdConnectionTypeImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(BackupProdConnectionTypeImpl.schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError carrying the same
     * message, which lets it be called from static field initializers such as version.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each child element in schema order uses three states: start tag, text, end tag.
     * States 3, 6, ..., 24 skip to the next child when the optional one is absent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * State numbering follows the schema order: child k, counting from 0, uses states 3k, 3k+1
         * and 3k+2, and state 27 means every child has been passed; for example serverPort is
         * child 2 and uses states 6, 7 and 8.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of 0; for example, starting at 27
         * treats all children as already handled.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, which receives every value the eatText methods parse.
         */
        public Object owner() {
            return BackupProdConnectionTypeImpl.this;
        }

        /**
         * The loop allows one event to pass through several states: a skip state changes state and
         * continues, and a matching or terminal state returns.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            B0 :
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, which checks references, so a match requires
                        // the context to pass the same interned string instances as these
                        // literals.
                        if (("backupProdDriver" == ___local)&&("" == ___uri)) {
                            // The child's attributes are saved here and released by the
                            // popAttributes call when its end tag reaches leaveElement.
                            context.pushAttributes(attrs, true);
                            state = 1;
                            return ;
                        }
                        // backupProdDriver is required, so state 0 has no skip path and any other
                        // element falls through to the base class handler.
                        break;
                    case  3 :
                        if (("serverAddress" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, true);
                            state = 4;
                            return ;
                        }
                        // An absent optional child moves to the next slot and re-examines the same
                        // event; for example, a userId start tag arriving at state 3 goes 3 to 6
                        // to 9, matches there and leaves the state at 10.
                        state = 6;
                        continue B0;
                    case  6 :
                        if (("serverPort" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue B0;
                    case  9 :
                        if (("userId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue B0;
                    case  12 :
                        if (("password" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, true);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue B0;
                    case  15 :
                        if (("maxConnections" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, true);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue B0;
                    case  18 :
                        if (("minConnections" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, true);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue B0;
                    case  21 :
                        if (("expirationTime" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, true);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue B0;
                    case  24 :
                        if (("connectionRetry" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, true);
                            state = 25;
                            return ;
                        }
                        state = 27;
                        continue B0;
                    // An element reaching state 27 belongs to the parent, so the event is handed
                    // back rather than consumed.
                    case  27 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return ;
                }
                break;
            }
            // Reached for states with no case, such as 1 or 2 while inside a child, and for the
            // unmatched required child, leaving the unexpected event to the base class.
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            B1 :
            while (true) {
                switch (state) {
                    // State 2 is reached only after the driver's text has been consumed; the end
                    // tag releases its attributes and opens the optional children at state 3.
                    case  2 :
                        if (("backupProdDriver" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    // An end tag met in a skip state belongs to the parent, so the remaining
                    // optional children are treated as absent; right after backupProdDriver this
                    // walks 3, 6, 9 and onward to 27, then reverts.
                    case  3 :
                        state = 6;
                        continue B1;
                    case  5 :
                        if (("serverAddress" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue B1;
                    case  8 :
                        if (("serverPort" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue B1;
                    case  11 :
                        if (("userId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue B1;
                    case  14 :
                        if (("password" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue B1;
                    case  17 :
                        if (("maxConnections" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue B1;
                    case  20 :
                        if (("minConnections" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue B1;
                    case  23 :
                        if (("expirationTime" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  24 :
                        state = 27;
                        continue B1;
                    case  26 :
                        if (("connectionRetry" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    // Hands the parent's end tag back so the parent handler can finish its own
                    // element.
                    case  27 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            B2 :
            while (true) {
                // Attribute events only reach a skip state when they belong to the parent, so each
                // one cascades to 27 and is returned; in state 0 or inside a child they go to the
                // base class.
                switch (state) {
                    case  3 :
                        state = 6;
                        continue B2;
                    case  6 :
                        state = 9;
                        continue B2;
                    case  9 :
                        state = 12;
                        continue B2;
                    case  12 :
                        state = 15;
                        continue B2;
                    case  15 :
                        state = 18;
                        continue B2;
                    case  18 :
                        state = 21;
                        continue B2;
                    case  21 :
                        state = 24;
                        continue B2;
                    case  24 :
                        state = 27;
                        continue B2;
                    case  27 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            B3 :
            while (true) {
                // Mirrors enterAttribute: every skip state forwards to the next until state 27
                // returns the event to the parent.
                switch (state) {
                    case  3 :
                        state = 6;
                        continue B3;
                    case  6 :
                        state = 9;
                        continue B3;
                    case  9 :
                        state = 12;
                        continue B3;
                    case  12 :
                        state = 15;
                        continue B3;
                    case  15 :
                        state = 18;
                        continue B3;
                    case  18 :
                        state = 21;
                        continue B3;
                    case  21 :
                        state = 24;
                        continue B3;
                    case  24 :
                        state = 27;
                        continue B3;
                    case  27 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Any RuntimeException raised while dispatching text is routed to
            // handleUnexpectedTextException with the offending value.
            try {
                B4 :
                while (true) {
                    switch (state) {
                        // The eatText numbers do not follow schema order: state 1 uses eatText2
                        // for driver, 4 eatText9 address, 7 eatText6 port, 10 eatText4 userId, 13
                        // eatText7 password, 16 eatText3 max, 19 eatText5 min, 22 eatText1
                        // expiration and 25 eatText8 retry.
                        case  1 :
                            eatText2(value);
                            state = 2;
                            return ;
                        // Text arriving in a skip state also means the optional children are
                        // absent, so the state advances until a text state or 27 is reached.
                        case  3 :
                            state = 6;
                            continue B4;
                        case  4 :
                            eatText9(value);
                            state = 5;
                            return ;
                        case  6 :
                            state = 9;
                            continue B4;
                        case  7 :
                            eatText6(value);
                            state = 8;
                            return ;
                        case  9 :
                            state = 12;
                            continue B4;
                        case  10 :
                            eatText4(value);
                            state = 11;
                            return ;
                        case  12 :
                            state = 15;
                            continue B4;
                        case  13 :
                            eatText7(value);
                            state = 14;
                            return ;
                        case  15 :
                            state = 18;
                            continue B4;
                        case  16 :
                            eatText3(value);
                            state = 17;
                            return ;
                        case  18 :
                            state = 21;
                            continue B4;
                        case  19 :
                            eatText5(value);
                            state = 20;
                            return ;
                        case  21 :
                            state = 24;
                            continue B4;
                        case  22 :
                            eatText1(value);
                            state = 23;
                            return ;
                        case  24 :
                            state = 27;
                            continue B4;
                        case  25 :
                            eatText8(value);
                            state = 26;
                            return ;
                        // Text after the last child belongs to the parent and is returned to it.
                        case  27 :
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
         * Fills expirationTime, the text of state 22.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                // collapse trims and folds whitespace before parsing, so " 30 " becomes "30" and
                // then 30; if parseInt throws, neither the field nor the flag changes and the
                // error goes to handleParseConversionException.
                _ExpirationTime = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                // The flag is raised only after a successful parse, so a malformed value leaves
                // has_ExpirationTime as it was.
                has_ExpirationTime = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                // String children are stored exactly as received, without whitespace collapsing,
                // so surrounding spaces in the driver text are kept, unlike the int children.
                _BackupProdDriver = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                // Same collapse and parse rule as expirationTime; for example "\n 10 \n" yields 10
                // and sets has_MaxConnections.
                _MaxConnections = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_MaxConnections = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                // Stored unchanged for userId, the text of state 10.
                _UserId = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                // Parsed like the other ints; for example "2" sets _MinConnections to 2 and raises
                // has_MinConnections.
                _MinConnections = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_MinConnections = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                // Parsed like the other ints; a non-numeric value leaves has_ServerPort unchanged,
                // so serializeBody keeps omitting the port if it was never set.
                _ServerPort = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_ServerPort = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                // Stored unchanged for password, the text of state 13.
                _Password = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                // Fills connectionRetry from the text of state 25, the last child, using the same
                // collapse and parse rule.
                _ConnectionRetry = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_ConnectionRetry = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                // Stored unchanged for serverAddress, the text of state 4.
                _ServerAddress = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
