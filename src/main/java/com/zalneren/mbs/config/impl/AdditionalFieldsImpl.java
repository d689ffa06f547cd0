/*
 * Maps the AdditionalFields XML element, in the empty namespace, onto an object whose content is
 * handled by its superclass AdditionalFieldsTypeImpl. Writing goes through serializeBody, which
 * opens the element and then lets the superclass emit namespace declarations, attributes and body,
 * in that order, before closing it. Reading goes through the inner Unmarshaller, a state machine.
 * It consumes the opening tag, hands every event inside the element to a superclass unmarshaller
 * bound to the same object, consumes the closing tag, and then hands later events back to its
 * parent handler. Validation uses a schema grammar that is parsed once and cached in a static
 * field.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.AdditionalFields;
import com.zalneren.mbs.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.zalneren.mbs.config.impl.runtime.UnmarshallableObject;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingContext;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingEventHandler;
import com.zalneren.mbs.config.impl.runtime.ValidatableObject;
import com.zalneren.mbs.config.impl.runtime.XMLSerializable;
import com.zalneren.mbs.config.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

public class AdditionalFieldsImpl extends AdditionalFieldsTypeImpl implements AdditionalFields, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);

    /**
     * Together with the next method this gives the element's qualified name: an empty namespace
     * URI and the local name AdditionalFields, the same name that serializeBody writes and the
     * unmarshaller accepts.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "AdditionalFields";
    }

    /**
     * Each call returns a fresh state machine that starts in state 0 and stores what it reads into
     * this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new AdditionalFieldsImpl.Unmarshaller(context);
    }

    /**
     * The serializer needs this order: namespace declarations are closed by endNamespaceDecls
     * before attributes are written, and endAttributes comes before any child content. The super
     * calls fill in the type's own declarations, attributes and children between these markers.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "AdditionalFields");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Writes nothing, because this element's attributes are written inside serializeBody after its
     * own start tag, so asking this object for attributes adds none to an enclosing element.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Writes nothing for the same reason: the namespace declarations are emitted inside
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.zalneren.mbs.config.AdditionalFields.class);
    }

    public Class getPrimaryInterface() {
        return (com.zalneren.mbs.config.AdditionalFields.class);
    }

    /**
     * Parses the grammar only on the first call and keeps it in the static field, so later calls
     * from any instance reuse it. Each call still wraps it in a new document declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    // States: 0 = before the element, 1 = inside it, 2 = content handled, 3 = element closed.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler resume in a given state: the public constructor runs first, and this
         * constructor then overwrites its starting state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing object is the one being filled, so the result handed back to the parent is
         * this AdditionalFieldsImpl.
         */
        public Object owner() {
            return AdditionalFieldsImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
        OUTER:
            do {
                // A matching case picks an action and breaks out of the loop. An event that no
                // case accepts, such as a wrong element in state 0 or any element in state 2,
                // falls through to super.enterElement instead.
                switch(state) {
                    case  0 :
                        // Only the AdditionalFields tag in the empty namespace opens the element.
                        // Its attributes are pushed so the superclass handler can read them, and
                        // they stay pushed until the matching close in leaveElement pops them.
                        if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            action0 = 0;
                            state = 1;
                            break OUTER;
                        }
                        break;
                    case  1 :
                        // The ten named checks and the fallback after them all choose action 1, so
                        // in state 1 any child element, named or not, goes to the type's
                        // unmarshaller.
                        if (("field1" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        if (("field2" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        if (("field3" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        if (("field4" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        if (("field5" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        if (("field6" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        if (("field7" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        if (("field8" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        if (("field9" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        if (("field10" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break OUTER;
                        }
                        action0 = 1;
                        break OUTER;
                    case  3 :
                        // Once the element has closed, a new element belongs to the parent, so
                        // control reverts to the parent with the same event.
                        action0 = 2;
                        break OUTER;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (false);
            switch (action0) {
                case  0 :
                    return ;
                case  1 :
                    // The spawned handler fills this same object through its superclass view, and
                    // when it finishes this handler resumes in state 2. Example:
                    // <AdditionalFields><field3>x</field3></AdditionalFields> moves from 0 to 1 on
                    // the open tag, spawns on field3, comes back in state 2, and moves to 3 on the
                    // close.
                    spawnHandlerFromEnterElement(((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                    return ;
                case  2 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
        OUTER:
            do {
                switch(state) {
                    case  1 :
                        // A close right after the open tag means the element is empty. The type's
                        // unmarshaller is still spawned so it sees that empty content, with state
                        // 2 given as the state to return to.
                        action0 = 1;
                        break OUTER;
                    case  2 :
                        // Only the closing AdditionalFields tag ends the element, and popping here
                        // balances the push made on the open tag.
                        if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            action0 = 0;
                            state = 3;
                            break OUTER;
                        }
                        break;
                    case  3 :
                        action0 = 2;
                        break OUTER;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (false);
            switch (action0) {
                case  0 :
                    return ;
                case  1 :
                    spawnHandlerFromLeaveElement(((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  2 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch(state) {
                case  1 :
                    // Inside the element, attributes are handed to the type's unmarshaller, which
                    // returns control in state 2. After the close, they go back to the parent.
                    spawnHandlerFromEnterAttribute(((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch(state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute(((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Text in states 0 and 2 matches no case and is dropped without a call to super.
                switch(state) {
                    case  1 :
                        spawnHandlerFromText(((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context), 2, value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text, including those raised by spawned or
                // parent handlers, are passed to the base class together with the text that caused
                // them.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
