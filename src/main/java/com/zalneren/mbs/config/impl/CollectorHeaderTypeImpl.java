/*
 * Holds the settings of one collector header and converts them between Java fields and XML child
 * elements, in both directions. Setters and the inner Unmarshaller write the same fields, and for
 * each primitive value a matching has_ flag records that a value was ever stored, which the
 * serialize methods check before writing. On output, serializeURIs, serializeAttributes and
 * serializeBody are the three passes a serializer makes over this object, and only the body pass
 * writes child elements, in the fixed order ID, active, adminPort, groupId, serverId, optional
 * inActivityTime, optional ErrorHandling, vendorId. On input, the Unmarshaller is a state machine
 * fed by SAX-style events that accepts that same order and hands control back to its parent once
 * vendorId has closed. Static fields cache loaded classes and the validation grammar for all
 * instances.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.CollectorHeaderType;
import com.zalneren.mbs.config.ErrorHandlingType;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CollectorHeaderTypeImpl implements CollectorHeaderType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Primitive fields cannot be null, so each one is paired with a has_ flag that its setter and
     * its eatText method set to true; nothing in this class sets a flag back to false, so once set
     * a value counts as present for the life of the object.
     */
    protected boolean has_VendorId;
    protected int _VendorId;
    protected boolean has_AdminPort;
    protected int _AdminPort;
    protected boolean has_Active;
    protected int _Active;
    protected boolean has_InActivityTime;
    protected int _InActivityTime;
    protected boolean has_GroupId;
    protected long _GroupId;
    /**
     * Reference-typed fields carry no flag: null means the element is absent, and serializeBody
     * skips ErrorHandling when it is null.
     */
    protected ErrorHandlingType _ErrorHandling;
    protected boolean has_ServerId;
    protected long _ServerId;
    protected String _ID;
    public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);
    /**
     * Built on the first createRawValidator call and then shared by all instances.
     */
    private static Grammar schemaFragment;
    /**
     * These three Class caches start null and are filled on first use through loadClass, so each
     * name is looked up only until its field has been set.
     */
    static java.lang.Class collectorHeaderTypeClass;
    static java.lang.Class errorHandlingTypeImplClass;
    static java.lang.Class errorHandlingImplClass;

    /**
     * Shares the collectorHeaderTypeClass cache with getPrimaryInterface, so whichever runs first
     * fills it for both.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (collectorHeaderTypeClass == null)?(collectorHeaderTypeClass = loadClass("com.zalneren.mbs.config.CollectorHeaderType")):collectorHeaderTypeClass;
    }

    public int getVendorId() {
        return _VendorId;
    }

    public void setVendorId(int value) {
        _VendorId = value;
        has_VendorId = true;
    }

    public int getAdminPort() {
        return _AdminPort;
    }

    public void setAdminPort(int value) {
        _AdminPort = value;
        has_AdminPort = true;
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

    public ErrorHandlingType getErrorHandling() {
        return _ErrorHandling;
    }

    public void setErrorHandling(ErrorHandlingType value) {
        _ErrorHandling = value;
    }

    public long getServerId() {
        return _ServerId;
    }

    public void setServerId(long value) {
        _ServerId = value;
        has_ServerId = true;
    }

    public String getID() {
        return _ID;
    }

    public void setID(String value) {
        _ID = value;
    }

    /**
     * Each call returns a fresh Unmarshaller bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CollectorHeaderTypeImpl.Unmarshaller(context);
    }

    /**
     * The five required fields are checked first; reportError is called for each one whose flag is
     * still false, and if that call returns, the element is still written below with the field's
     * current value, for example 0 for a vendorId never set. InActivityTime is not checked because
     * it is optional.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (!has_VendorId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "VendorId"));
        }
        if (!has_AdminPort) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "AdminPort"));
        }
        if (!has_Active) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
        }
        if (!has_GroupId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "GroupId"));
        }
        if (!has_ServerId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ServerId"));
        }
        // The element order written here must match the order the Unmarshaller's states expect, or
        // reading this output back would stop matching at the first out-of-place element.
        context.startElement("", "ID");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_ID, "");
        } catch (java.lang.Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "active");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printInt(_Active), "Active");
        } catch (java.lang.Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "adminPort");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printInt(_AdminPort), "AdminPort");
        } catch (java.lang.Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "groupId");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printLong(_GroupId), "GroupId");
        } catch (java.lang.Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "serverId");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printLong(_ServerId), "ServerId");
        } catch (java.lang.Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Optional: written only after setInActivityTime or a parsed inActivityTime element has
        // set the flag.
        if (has_InActivityTime) {
            context.startElement("", "inActivityTime");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_InActivityTime), "InActivityTime");
            } catch (java.lang.Exception e) {
                com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_ErrorHandling!= null) {
            // A child that is a javax.xml.bind.Element writes its own start and end tags in its
            // body pass, so only its body is emitted here; any other child needs this class to
            // open and close an ErrorHandling element around it.
            if (_ErrorHandling instanceof javax.xml.bind.Element) {
                context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
            } else {
                // Steps run in the order the serializer needs: namespace URIs before
                // endNamespaceDecls, attributes before endAttributes, then the body, then the end
                // tag.
                context.startElement("", "ErrorHandling");
                context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
                context.endElement();
            }
        }
        // vendorId is written last, matching state 19 in the Unmarshaller, which is reached only
        // after both optional elements have been passed.
        context.startElement("", "vendorId");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printInt(_VendorId), "VendorId");
        } catch (java.lang.Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Repeats the same required-field checks as the other two passes. An Element child's
     * attributes are forwarded here, while a non-Element child's attributes are written inside its
     * own ErrorHandling start tag in serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (!has_VendorId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "VendorId"));
        }
        if (!has_AdminPort) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "AdminPort"));
        }
        if (!has_Active) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
        }
        if (!has_GroupId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "GroupId"));
        }
        if (!has_ServerId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ServerId"));
        }
        if (_ErrorHandling!= null) {
            if (_ErrorHandling instanceof javax.xml.bind.Element) {
                context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
            }
        }
    }

    /**
     * Same pattern as serializeAttributes but for namespace URIs: only an Element child
     * contributes at this level.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (!has_VendorId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "VendorId"));
        }
        if (!has_AdminPort) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "AdminPort"));
        }
        if (!has_Active) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
        }
        if (!has_GroupId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "GroupId"));
        }
        if (!has_ServerId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "ServerId"));
        }
        if (_ErrorHandling!= null) {
            if (_ErrorHandling instanceof javax.xml.bind.Element) {
                context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
            }
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (collectorHeaderTypeClass == null)?(collectorHeaderTypeClass = loadClass("com.zalneren.mbs.config.CollectorHeaderType")):collectorHeaderTypeClass;
    }

    /**
     * The grammar is deserialized once and kept in schemaFragment; every call after that wraps the
     * shared grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * ClassNotFoundException is checked, so it is rethrown as the unchecked NoClassDefFoundError,
     * which lets the lazy class caches call this from methods that declare no such exception.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Inner class, so every instance is tied to one enclosing CollectorHeaderTypeImpl and writes
     * straight into its fields. States run 0 to 24: a state before an element waits for its start
     * tag, the next waits for text, the next waits for the end tag, and 22 means all content has
     * been read.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Lets a caller begin parsing at a state other than the one the public constructor leaves
         * in place.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing object that this handler is filling.
         */
        public Object owner() {
            return CollectorHeaderTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // The labelled loop lets a case change state and re-dispatch the same event with
            // continue outer; this is how optional elements are skipped. Example: at state 15 a
            // vendorId start tag does not match inActivityTime, so state becomes 18; it is not
            // ErrorHandling either, so state becomes 19, where vendorId matches and state becomes
            // 20.
            outer:
            do {
                switch (state) {
                    // State 22 means vendorId has closed, so any further event belongs to the
                    // parent and is passed back to it.
                    case  22 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0 :
                        // Names are compared with ==, so a match needs the context to pass the
                        // very String instances these literals refer to; equal but distinct
                        // strings would fall through to the base class.
                        if (("ID" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break ;
                    case  3 :
                        if (("active" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break ;
                    case  6 :
                        if (("adminPort" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break ;
                    case  9 :
                        if (("groupId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        break ;
                    case  12 :
                        if (("serverId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        break ;
                    case  15 :
                        if (("inActivityTime" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        // inActivityTime is optional, so any other start tag moves on to the
                        // ErrorHandling check without consuming the event.
                        state = 18;
                        continue outer;
                    case  18 :
                        if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                            // The ErrorHandling element is handed to a newly spawned child
                            // handler, and 19 is the state this handler resumes in once that child
                            // is done.
                            _ErrorHandling = ((ErrorHandlingImpl) spawnChildFromEnterElement((errorHandlingImplClass == null)?(errorHandlingImplClass = loadClass("com.zalneren.mbs.config.impl.ErrorHandlingImpl")):errorHandlingImplClass, 19, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 23;
                            return ;
                        }
                        // ErrorHandling is also optional; skipping it leaves vendorId as the only
                        // element accepted next.
                        state = 19;
                        continue outer;
                    case  19 :
                        if (("vendorId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 20;
                            return ;
                        }
                        break ;
                    case  23 :
                        if (("errorRetry" == ___local)&&("" == ___uri)) {
                            // Reached from state 23; an errorRetry start tag is given to a spawned
                            // ErrorHandlingTypeImpl, with 24 as the resume state in which the
                            // closing ErrorHandling tag is expected.
                            _ErrorHandling = ((ErrorHandlingTypeImpl) spawnChildFromEnterElement((errorHandlingTypeImplClass == null)?(errorHandlingTypeImplClass = loadClass("com.zalneren.mbs.config.impl.ErrorHandlingTypeImpl")):errorHandlingTypeImplClass, 24, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break ;
                }
                // Any start tag with no matching case for the current state is handed to the base
                // class.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * End tags are matched only in the states that follow a text value; each match pops the
         * attributes pushed at the start tag and moves to the state before the next element.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            do {
                switch (state) {
                    case  22 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        if (("ID" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break ;
                    case  5 :
                        if (("active" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break ;
                    case  8 :
                        if (("adminPort" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break ;
                    case  11 :
                        if (("groupId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break ;
                    case  14 :
                        if (("serverId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break ;
                    // At states 15 and 18 an end tag means the optional element was absent, so
                    // state moves forward and the same end tag is tried again.
                    case  15 :
                        state = 18;
                        continue outer;
                    case  17 :
                        if (("inActivityTime" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break ;
                    case  18 :
                        state = 19;
                        continue outer;
                    case  21 :
                        if (("vendorId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 22;
                            return ;
                        }
                        break ;
                    // Closes the wrapper opened at state 23 and resumes before vendorId, the same
                    // point reached after a spawned ErrorHandlingImpl returns.
                    case  24 :
                        if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 19;
                            return ;
                        }
                        break ;
                }
                // Unmatched end tags, for example the parent's end tag arriving at state 19 with
                // no vendorId, go to the base class.
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Attribute events only skip past the optional states 15 and 18 or hand control back to
         * the parent at 22; in every other state they go straight to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            do {
                switch (state) {
                    case  18 :
                        state = 19;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  22 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            do {
                switch (state) {
                    case  18 :
                        state = 19;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  22 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Each text-waiting state parses its value and moves to the matching end-tag state, for
         * example 7 to 8 for adminPort. The eatText numbers do not follow element order: eatText5
         * handles adminPort and eatText7 inActivityTime.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                // text in any other state is ignored
                switch (state) {
                    case  22 :
                        revertToParentFromText(value);
                        return ;
                    case  7 :
                        eatText5(value);
                        state = 8;
                        return ;
                    case  1 :
                        eatText1(value);
                        state = 2;
                        return ;
                    case  4 :
                        eatText2(value);
                        state = 5;
                        return ;
                    case  10 :
                        eatText3(value);
                        state = 11;
                        return ;
                    case  13 :
                        eatText4(value);
                        state = 14;
                        return ;
                    case  16 :
                        eatText7(value);
                        state = 17;
                        return ;
                    case  20 :
                        eatText6(value);
                        state = 21;
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while handling the text is reported through
                // handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // ID keeps the text exactly as received, without the whitespace collapsing applied
                // to the numeric fields.
                _ID = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so text such as " 8080 " becomes "8080"
                // and parses to 8080.
                _Active = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_Active = true;
            } catch (java.lang.Exception e) {
                // If parsing fails, for example on "abc", the exception goes to
                // handleParseConversionException before has_Active is set, so the flag stays false
                // and a later serialize pass reports Active as missing.
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                // Uses parseLong because groupId is stored as a long; the flag is set only after
                // the parse succeeds.
                _GroupId = javax.xml.bind.DatatypeConverter.parseLong(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_GroupId = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                _ServerId = javax.xml.bind.DatatypeConverter.parseLong(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_ServerId = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                _AdminPort = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_AdminPort = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                // Setting has_VendorId here is what keeps serialization from reporting VendorId as
                // missing after a document has been read.
                _VendorId = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_VendorId = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                // Parsing inActivityTime sets its flag, which is the only condition serializeBody
                // checks before writing that optional element.
                _InActivityTime = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_InActivityTime = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
