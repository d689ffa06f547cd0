/*
 * Holds one int value for an element with local name "active" in the empty namespace and converts
 * it to and from XML. Serializing writes the start tag, the value printed as text and the end tag,
 * and reports an error first if no value was ever set. Unmarshalling runs through the inner
 * Unmarshaller, a state machine fed by SAX-style callbacks. It accepts the start tag, parses the
 * text into the value and accepts the end tag, then hands any later event back to its parent
 * handler. The has_Value flag is shared by both paths and is set by the int constructor, by
 * setValue or by parsed text.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.Active;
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
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ActiveImpl
    implements Active, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Leaves has_Value false, so each serialize pass reports a missing value until setValue is
     * called.
     */
    public ActiveImpl() {
    }

    public ActiveImpl(int _value) {
        _Value = _value;
        has_Value = true;
    }

    /**
     * An int cannot signal absence, so this flag records whether _Value was ever assigned; without
     * it a default 0 would look like a real 0.
     */
    protected boolean has_Value;
    protected int _Value;
    public static final Class version = com.zalneren.mbs.config.impl.JAXBVersion.class;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.zalneren.mbs.config.Active.class);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "active";
    }

    public int getValue() {
        return _Value;
    }

    /**
     * Any int is accepted with no range check, and the value is marked present.
     */
    public void setValue(int value) {
        _Value = value;
        has_Value = true;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ActiveImpl.Unmarshaller(context);
    }

    /**
     * After reporting a missing value the code does not return, so it still writes the element
     * using whatever _Value holds, which is 0 for a fresh instance.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (!(has_Value)) {
            context.reportError(
                Util.createMissingObjectError(this, "Value"));
        }
        // The element has no attributes or namespace declarations, so both sections are closed at
        // once; the calls must stay in the order start, namespaces, attributes, text, end.
        context.startElement("", "active");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // For example, 42 is printed as "42". A print failure goes to the handler instead of
            // propagating, and the element is still closed.
            context.text(DatatypeConverter.printInt(_Value), "Value");
        } catch (Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * There are no attributes to emit, so this pass only repeats the missing-value check.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (!(has_Value)) {
            context.reportError(
                Util.createMissingObjectError(this, "Value"));
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (!(has_Value)) {
            context.reportError(
                Util.createMissingObjectError(this, "Value"));
        }
    }

    public Class getPrimaryInterface() {
        return (com.zalneren.mbs.config.Active.class);
    }

    /**
     * The grammar is built on the first call and cached in a static field shared by all instances;
     * each call wraps it in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * States: 0 = before the element, 1 = inside awaiting text,
     * 2 = text read, 3 = element closed.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The machine starts in state 0, before the element.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Starts the machine at startState instead of 0; a value outside 0 to 3 reaches only the
         * default branches, which pass every event to the superclass.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ActiveImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch(state) {
                case  1 :
                    break;
                // Once the element is closed, the event belongs to the enclosing content, so
                // control reverts to the parent handler with the same event.
                case  3 :
                    super.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  2 :
                    break;
                case  0 :
                    // Only the local name "active" with an empty URI opens the element; any other
                    // element in state 0 goes to super.enterElement.
                    if ((("active" == ___local)&&("" == ___uri))) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state) {
                case  1 :
                    break;
                case  3 :
                    super.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    // The end tag is accepted only after text has been read. An end tag in state
                    // 1, as for an element with no text event, falls through to
                    // super.leaveElement.
                    if ((("active" == ___local)&&("" == ___uri))) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  0 :
                    break;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * No state expects attributes, so outside state 3 every attribute event goes to the
         * superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state) {
                case  1 :
                    break;
                case  3 :
                    super.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    break;
                case  0 :
                    break;
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state) {
                case  1 :
                    break;
                case  3 :
                    super.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    break;
                case  0 :
                    break;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Only the first text in state 1 is parsed, and it moves the state to 2; text in state 0
         * or 2 is ignored because of the return after the switch. A RuntimeException thrown
         * anywhere in the switch is passed to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch(state) {
                    case  1 :
                        eatText1(value);
                        state = 2;
                        break;
                    case  3 :
                        super.revertToParentFromText(value);
                        return ;
                    case  2 :
                        break;
                    case  0 :
                        break;
                    default:
                        break;
                }
                return ;
            } catch (RuntimeException e) {
                super.handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so " 42 \n" yields 42. Non-numeric or
                // out-of-range text makes parseInt fail and goes to
                // handleParseConversionException, leaving has_Value unchanged; the caller still
                // moves to state 2 if the handler returns.
                _Value = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_Value = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
