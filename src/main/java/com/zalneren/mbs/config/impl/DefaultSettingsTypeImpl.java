/*
 * Holds a schedule string and an optional error-handling object for a default-settings
 * configuration, and converts them to and from XML. serializeBody writes a "schedule" element
 * carrying the text, then the error-handling child, which writes its own tag if it implements
 * Element and is otherwise wrapped here in an "ErrorHandling" tag. The inner Unmarshaller is a
 * state machine driven by element, attribute and text events. It moves from "schedule" (states 0
 * to 2) to the optional ErrorHandling part (3, 5, 6) and then to state 4, which hands every later
 * event back to the parent handler. Child handlers for error handling are built from classes
 * loaded on first use and cached in static fields, as is the grammar behind createRawValidator.
 */
package com.zalneren.mbs.config.impl;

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
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DefaultSettingsTypeImpl implements com.zalneren.mbs.config.DefaultSettingsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * Written by serializeBody on every call, even when null; exceptions from the text conversion
     * go to Util.handlePrintConversionException instead of propagating.
     */
    protected String _Schedule;
    /**
     * Optional: when null, no ErrorHandling markup is emitted. Its runtime class decides the
     * output form, since an Element writes its own tag and anything else gets a wrapper tag
     * written here.
     */
    protected com.zalneren.mbs.config.ErrorHandlingType _ErrorHandling;
    public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);

    /**
     * Returns: com.zalneren.mbs.config.DefaultSettingsType.class
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((com.zalneren.mbs.config.DefaultSettingsType.class));
    }

    /**
     * Obtains the value of the Schedule property.
     */
    public String getSchedule() {
        return _Schedule;
    }

    /**
     * Sets the value of the Schedule property.
     * <p>
     * See {@link #getSchedule} for the meaning of this property.
     */
    public void setSchedule(String value) {
        _Schedule = value;
    }

    /**
     * Obtains the value of the ErrorHandling property.
     */
    public com.zalneren.mbs.config.ErrorHandlingType getErrorHandling() {
        return _ErrorHandling;
    }

    /**
     * Sets the value of the ErrorHandling property.
     * <p>
     * See {@link #getErrorHandling} for the meaning of this property.
     */
    public void setErrorHandling(com.zalneren.mbs.config.ErrorHandlingType value) {
        _ErrorHandling = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so values it reads are stored in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DefaultSettingsTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes schedule before ErrorHandling, the same order the Unmarshaller's states accept when
     * reading.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        context.startElement("", "schedule");
        // The schedule tag has no namespace declarations or attributes of its own, so both phases
        // are closed at once, before the text is written.
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Schedule, "Schedule");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (_ErrorHandling != null) {
            if (_ErrorHandling instanceof Element) {
                // An Element child opens and closes its own tag inside childAsBody; its URIs and
                // attributes are sent from serializeURIs and serializeAttributes instead.
                context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
            } else {
                // For a non-Element child this object writes the wrapper tag and emits the child's
                // URIs, attributes and body in the order the serializer's phases require.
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

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        // Only the Element form of the child contributes attributes here; the non-Element form has
        // its attributes written inside its wrapper in serializeBody.
        if (_ErrorHandling != null) {
            if (_ErrorHandling instanceof Element) {
                context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
            }
        }
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        // Mirrors serializeAttributes: only an Element child adds its namespace URIs at this
        // level.
        if (_ErrorHandling != null) {
            if (_ErrorHandling instanceof Element) {
                context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
            }
        }
    }

    /**
     * Returns: com.zalneren.mbs.config.DefaultSettingsType.class
     */
    public Class getPrimaryInterface() {
        return ((com.zalneren.mbs.config.DefaultSettingsType.class));
    }

    /**
     * Shared by all instances; filled on the first createRawValidator call and reused afterwards.
     */
    private static Grammar schemaFragment;

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                    (""));
        }
        // A new declaration is built on each call, all over the one cached grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller start at a chosen state, overwriting the one set by the public
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            // The outer instance is the object this handler fills.
            return DefaultSettingsTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            // A case that sets state and continues re-dispatches the same event under the new
            // state; a break passes the event, unaccepted, to super.enterElement.
            while (true) {
                switch (state) {
                    case 0:
                        // State 0 takes only an unqualified "schedule" start tag and pushes its
                        // attributes, which are popped in leaveElement state 2.
                        if (("schedule" == ___local) && (("" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case 3:
                        if (("ErrorHandling" == ___local) && (("" == ___uri))) {
                            // The child handler takes over the ErrorHandling element, and 4 is
                            // passed as the state this handler moves to afterwards.
                            _ErrorHandling = ((ErrorHandlingImpl) spawnChildFromEnterElement((errorHandlingImplClass == null ? (errorHandlingImplClass = loadClass("com.zalneren.mbs.config.impl.ErrorHandlingImpl")) : errorHandlingImplClass), 4, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        if (("ErrorHandling" == ___local) && (("" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 5;
                            return;
                        }
                        // ErrorHandling is optional, so any other element moves to state 4 and is
                        // re-dispatched, handing it to the parent.
                        state = 4;
                        continue;
                    case 4:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case 5:
                        if (("errorRetry" == ___local) && (("" == ___uri))) {
                            // Inside a wrapper, an "errorRetry" element starts an
                            // ErrorHandlingTypeImpl child, and state 6 then waits for the
                            // wrapper's closing tag.
                            _ErrorHandling = ((ErrorHandlingTypeImpl) spawnChildFromEnterElement((errorHandlingTypeImplClass == null ? (errorHandlingTypeImplClass = loadClass("com.zalneren.mbs.config.impl.ErrorHandlingTypeImpl")) : errorHandlingTypeImplClass), 6, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 2:
                        // Closing "schedule" pops the attributes pushed in state 0 and moves on to
                        // the optional ErrorHandling part.
                        if (("schedule" == ___local) && (("" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case 3:
                        // An end tag seen in state 3 means no ErrorHandling was present; it is
                        // re-dispatched in state 4 so the parent receives it.
                        state = 4;
                        continue;
                    case 4:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case 6:
                        // The closing wrapper pops the attributes pushed on entering state 5,
                        // after which this object is complete.
                        if (("ErrorHandling" == ___local) && (("" == ___uri))) {
                            context.popAttributes();
                            state = 4;
                            return;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    // An attribute in state 3 likewise ends this object and is passed on to the
                    // parent.
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    // Same as enterAttribute: in state 3 the object is complete and the event goes
                    // to the parent.
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void handleText(String value)
                throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        // Only state 1 stores text; for example "<schedule>daily</schedule>" sets
                        // _Schedule to "daily" and moves to state 2. States other than 1, 3 and 4
                        // drop text through the default case.
                        case 1:
                            eatText1(value);
                            state = 2;
                            return;
                        case 3:
                            state = 4;
                            continue;
                        case 4:
                            revertToParentFromText(value);
                            return;
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while handling the text is reported together with that
                // text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
                throws SAXException {
            try {
                // The text is stored as received, with no trimming or parsing.
                _Schedule = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }


    /**
     * Cached Class objects, filled by loadClass on first use and passed as child handler types in
     * enterElement.
     */
    static Class errorHandlingTypeImplClass;
    static Class errorHandlingImplClass;

    /**
     * ClassNotFoundException -> NoClassDefFoundError
     */
    static Class loadClass(String className) {
        try {
            // Class.forName(String) loads through the class loader that defined this class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
