/*
 * Maps an XML element named CollectorConfig, with no namespace, to and from this object, whose
 * content and attributes come from the CollectorConfigTypeImpl superclass. serializeBody writes
 * the wrapping start and end tags around what the superclass emits. The inner Unmarshaller is a
 * state machine fed element, attribute and text events. State 0 awaits the start tag, state 1
 * hands a URL child to the superclass's handler, state 2 awaits the end tag, and state 3 passes
 * every later event back to the parent handler. createRawValidator builds a schema grammar once
 * and keeps it in a static field for reuse.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.zalneren.mbs.config.impl.runtime.UnmarshallableObject;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingContext;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingEventHandler;
import com.zalneren.mbs.config.impl.runtime.XMLSerializable;
import com.zalneren.mbs.config.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CollectorConfigImpl
    extends com.zalneren.mbs.config.impl.CollectorConfigTypeImpl
    implements com.zalneren.mbs.config.CollectorConfig, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, com.zalneren.mbs.config.impl.runtime.ValidatableObject
{

    public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);
    /**
     * Static, so one grammar serves every instance; it stays null until the first
     * createRawValidator call and is reused after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.zalneren.mbs.config.CollectorConfig.class);
    }

    /**
     * Together with the local name below, identifies the element this object stands for: empty
     * namespace, local name CollectorConfig.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "CollectorConfig";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.zalneren.mbs.config.impl.CollectorConfigImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The order matters: namespace declarations, then attributes, then child content, each
        // phase closed before the next begins.
        context.startElement("", "CollectorConfig");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes the type's attributes inside the
     * CollectorConfig start tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (com.zalneren.mbs.config.CollectorConfig.class);
    }

    /**
     * The grammar is built only when the cached field is still null; each call still returns a new
     * declaration wrapping that shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Starts at the given state instead of 0, so a handler can resume partway through the
         * element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing object is the one filled in as events arrive.
         */
        public Object owner() {
            return CollectorConfigImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // action0: 3 = delegate to the superclass, 2 = hand control back to the parent handler
            int action0 = 0;
            switch (state) {
                case  0 :
                    // The names are compared with ==, which matches only when the incoming strings
                    // are the same instances as these literals. On a match, the element's
                    // attributes are pushed for later handlers and the state moves to 1.
                    if (("CollectorConfig" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    action0 = 3;
                    break;
                case  1 :
                    if (("URL" == ___local)&&("" == ___uri)) {
                        // The superclass type's handler consumes the URL child; when it gives
                        // control back, this handler continues in state 2.
                        spawnHandlerFromEnterElement(((CollectorConfigTypeImpl) CollectorConfigImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    action0 = 3;
                    break;
                case  3 :
                    action0 = 2;
                    break;
                default :
                    action0 = 3;
                    break;
            }
            switch (action0) {
                case  3 :
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  2 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            return ;
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            switch (state) {
                case  2 :
                    // Pops the attributes pushed in state 0 so the attribute stack stays balanced,
                    // then marks the element as finished.
                    if (("CollectorConfig" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    action0 = 3;
                    break;
                case  3 :
                    action0 = 2;
                    break;
                default :
                    action0 = 3;
                    break;
            }
            switch (action0) {
                case  3 :
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            return ;
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attribute events reach the parent only after the element has closed; in any other
            // state the superclass handles them.
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int action0 = 0;
                // Only state 3 forwards text to the parent. In states 0 to 2, text is dropped
                // without error.
                switch (state) {
                    case  3 :
                        action0 = 2;
                        break;
                }
                switch (action0) {
                    case  2 :
                        revertToParentFromText(value);
                        return ;
                }
                return ;
            } catch (RuntimeException e) {
                // A runtime failure while handling text is passed to the context-aware handler
                // rather than thrown to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
