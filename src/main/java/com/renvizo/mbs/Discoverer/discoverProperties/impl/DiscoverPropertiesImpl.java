/*
 * Binds the top-level DiscoverProperties XML element, with an empty namespace, to the content
 * model inherited from DiscoverPropertiesTypeImpl. Serialization wraps the parent type's namespace
 * declarations, attributes and body in a start and end tag for this element. Unmarshalling runs a
 * small state machine in the inner Unmarshaller. It consumes the DiscoverProperties start tag,
 * hands everything inside it to the parent type's own handler, then takes back control at the
 * matching end tag. After that it returns any further event to the enclosing handler.
 */
package com.renvizo.mbs.Discoverer.discoverProperties.impl;

import com.renvizo.mbs.Discoverer.discoverProperties.DiscoverProperties;
import com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.UnmarshallableObject;
import com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.UnmarshallingContext;
import com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.ValidatableObject;
import com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.XMLSerializable;
import com.renvizo.mbs.Discoverer.discoverProperties.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DiscoverPropertiesImpl
    extends DiscoverPropertiesTypeImpl
    implements com.renvizo.mbs.Discoverer.discoverProperties.DiscoverProperties, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static java.lang.Class version = (com.renvizo.mbs.Discoverer.discoverProperties.impl.JAXBVersion.class);

    /**
     * Built lazily by createRawValidator and shared by all instances, so the deserialization runs
     * only while this is still null.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (DiscoverProperties.class);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "DiscoverProperties";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DiscoverPropertiesImpl.Unmarshaller(context);
    }

    /**
     * The order of calls matters to the serializer: namespace declarations must be closed before
     * attributes are written, and attributes must be closed before body content. Each of those
     * three phases is delegated to the parent type, so this method adds only the enclosing tag.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "DiscoverProperties");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because this element writes its own tag in serializeBody and emits the parent
     * type's attributes inside it. A container asking this object for attributes to place on its
     * own tag therefore gets none.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason as serializeAttributes: namespace declarations belong inside this
     * element's own start tag.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (DiscoverProperties.class);
    }

    /**
     * The first call fills the static schemaFragment and later calls reuse it; each call still
     * wraps it in a new document declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States used below: 0 waits for the DiscoverProperties start tag, 1 is inside it before
     * content has been handed off, 2 means the parent type's handler has returned and the end tag
     * is expected, and 3 means the element is finished.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler start partway through the state machine instead of at the initial state
         * set by the public constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing DiscoverPropertiesImpl, not a new instance.
         */
        public Object owner() {
            return DiscoverPropertiesImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Only the element's own start tag with an empty namespace moves from state 0
                    // to 1. Its attributes are pushed so the parent type's handler can read them,
                    // and leaveElement pops them in state 2.
                    if (("DiscoverProperties" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;
                case  1 :
                    // Each named child and the fallback at the end make the same handoff. So any
                    // start tag in state 1 creates the parent type's handler, replays this event
                    // into it and resumes here in state 2 when that handler finishes.
                    if (("PingConfig" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if (("DNSConfig" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if (("SNMPConfig" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if (("CIFSConfig" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if (("BPCConfig" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if (("Process" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if (("discoverPolicyId" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if (("discoverPolicy" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if (("discoverExcludePolicy" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    spawnHandlerFromEnterElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                    return;
                case  3 :
                    // State 3 means this element is complete, so the event belongs to whatever
                    // element contains it and is passed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                default :
                    break;
            }
            // Events matching no case, such as a wrong start tag in state 0, go to the base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    // An end tag in state 1 means the element had no child content. The parent
                    // type's handler still runs so it can accept or reject that empty content
                    // before control comes back in state 2.
                    spawnHandlerFromLeaveElement(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return;
                case  2 :
                    // Only the matching DiscoverProperties end tag closes the element; it pops the
                    // attributes pushed on entry and moves to state 3.
                    if (("DiscoverProperties" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                default :
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    // An attribute event in state 1 goes to the parent type's handler, just as
                    // start tags do, and resumes in state 2.
                    spawnHandlerFromEnterAttribute(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default :
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default :
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;
            }
        }

        /**
         * Text in states other than 1 and 3 is dropped without error.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        // Text as the first content in state 1 goes to the parent type's handler,
                        // like start tags and attributes.
                        spawnHandlerFromText(((DiscoverPropertiesTypeImpl) DiscoverPropertiesImpl.this).new Unmarshaller(context), 2, value);
                        return;
                    case  3 :
                        revertToParentFromText(value);
                        return;
                    default :
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
