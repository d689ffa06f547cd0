/*
 * Binds the CollectorHeader element, in no namespace, to objects, adding element-level handling on
 * top of the content inherited from CollectorHeaderTypeImpl. Serialization wraps the inherited
 * namespace declarations, attributes and body in a CollectorHeader start and end tag.
 * Unmarshalling runs through the inner Unmarshaller, a state machine that opens the element, hands
 * the ID child to the inherited type's own unmarshaller, closes the element and then returns every
 * later event to its parent handler. Validation builds a REDocumentDeclaration from one static
 * grammar created on first use.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.CollectorHeader;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CollectorHeaderImpl extends CollectorHeaderTypeImpl implements CollectorHeader, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    public final static java.lang.Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);

    public CollectorHeaderImpl () {
        super();
    }


    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.zalneren.mbs.config.CollectorHeader.class);
    }


    /**
     * The empty namespace and the local name CollectorHeader form the same pair that serializeBody
     * writes and that the Unmarshaller accepts.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }


    public java.lang.String ____jaxb_ri____getLocalName() {
        return "CollectorHeader";
    }


    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CollectorHeaderImpl.Unmarshaller(context);
    }


    /**
     * The serializer is fed in a fixed order: start tag, namespace declarations, end of
     * declarations, attributes, end of attributes, content, end tag. The inherited parts are
     * reached through super because this class's own serializeURIs and serializeAttributes are
     * empty.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
            context.startElement("", "CollectorHeader");
            super.serializeURIs(context);
            context.endNamespaceDecls();
            super.serializeAttributes(context);
            context.endAttributes();
            super.serializeBody(context);
            context.endElement();
    }


    /**
     * Left empty so a caller writing this element from outside adds nothing to its own start tag;
     * this element's attributes are written inside serializeBody instead.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }


    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }


    public java.lang.Class getPrimaryInterface() {
        return (com.zalneren.mbs.config.CollectorHeader.class);
    }


    /**
     * The grammar is built only on the first call and then reused by every later validator, across
     * all instances.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }


    /**
     * States: 0 waits for the CollectorHeader start tag, 1 waits for the ID child, 2 waits for the
     * closing tag, and 3 means the element is finished.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }


        /**
         * Lets a caller resume parsing from a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }


        public Object owner() {
            return CollectorHeaderImpl.this;
        }


        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            // Attributes are pushed here and popped only when the closing tag is seen in state 2,
            // so both stay paired.
            if (((state
 == 0)&&("CollectorHeader"== ___local))&&(""== ___uri)) {
                context.pushAttributes(__atts, false);
                state = 1;
                return ;
            }
            if (((state
 == 1)&&("ID"== ___local))&&(""== ___uri)) {
                // The inherited type's unmarshaller parses the ID child, and this handler resumes
                // in state 2 once that handler returns.
                spawnHandlerFromEnterElement(((CollectorHeaderTypeImpl) CollectorHeaderImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                return ;
            }
            // Once the element has closed, any further event belongs to the enclosing handler.
            if (state
 == 3) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }


        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            // Any other closing tag, or a closing tag in another state, falls through to the base
            // class.
            if (((state
 == 2)&&("CollectorHeader"== ___local))&&(""== ___uri)) {
                context.popAttributes();
                state = 3;
                return ;
            }
            if (state
 == 3) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }


        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }


        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }


        /**
         * Text arriving in states 0 to 2 matches no case and is dropped without error; a
         * RuntimeException raised while handing text back to the parent is passed to
         * handleUnexpectedTextException.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Static and set lazily, so it is shared by every instance and stays null until
     * createRawValidator first runs.
     */
    private static Grammar schemaFragment;


}
