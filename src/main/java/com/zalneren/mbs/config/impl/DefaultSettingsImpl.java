/*
 * Maps a DefaultSettings XML element with an empty namespace onto the settings type it extends,
 * handling serialization, validation and unmarshalling. serializeBody wraps the inherited URIs,
 * attributes and body in a DefaultSettings element. The inner Unmarshaller is a state machine: it
 * accepts the opening tag, hands a schedule child to the inherited type's unmarshaller, then
 * closes the element. After that, every further event is passed back to the parent handler.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.DefaultSettings;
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

public class DefaultSettingsImpl
    extends DefaultSettingsTypeImpl
    implements DefaultSettings, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "DefaultSettings";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DefaultSettingsImpl.Unmarshaller(context);
    }

    /**
     * Steps run in this order: open the element, write inherited namespace declarations, end them,
     * write inherited attributes, end them, write inherited content, then close.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "DefaultSettings");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because the inherited attributes are already written inside the element by
     * serializeBody, so nothing is added to an enclosing element.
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
        return (com.zalneren.mbs.config.DefaultSettings.class);
    }

    /**
     * The grammar is built on first call, cached in the static field, and wrapped in a new
     * declaration on every call.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;
    static Class defaultSettingsClass;

    /**
     * Looks the interface up by name once and caches it in defaultSettingsClass.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        if (defaultSettingsClass == null) {
            defaultSettingsClass = (DefaultSettingsImpl.classForName("com.zalneren.mbs.config.DefaultSettings"));
        }
        return defaultSettingsClass;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume the state machine at a given state instead of the start.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Unmarshalled data goes into the enclosing DefaultSettingsImpl instance.
         */
        public Object owner() {
            return DefaultSettingsImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            // State 0 waits for the opening tag, 1 waits for schedule, 2 waits for the closing
            // tag, and 3 means the element is finished. Unmatched events fall through to the
            // superclass.
            switch (state) {
                case  0 :
                    // The names are compared with ==, so they match only when the context passes
                    // the same String instances as these literals.
                    if (("DefaultSettings" == ___local)&&("" == ___uri)) {
                        // The pushed attributes are popped when the closing tag is seen in state
                        // 2.
                        context.pushAttributes(attrs, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("schedule" == ___local)&&("" == ___uri)) {
                        // The cast picks the inherited type's Unmarshaller, so the schedule
                        // content fills this same object. Control comes back in state 2.
                        spawnHandlerFromEnterElement(((DefaultSettingsTypeImpl) DefaultSettingsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, attrs);
                        return ;
                    }
                    break;
                case  3 :
                    // Once the element is finished, the event is handed back to the parent handler
                    // so it can process it.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    // Popping here matches the push made at the opening tag.
                    if (("DefaultSettings" == ___local)&&("" == ___uri)) {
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
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attribute events are returned to the parent only after the element is closed, and
            // all other states defer to the superclass.
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        /**
         * In states other than 3, text is ignored. A RuntimeException raised while handing text
         * back to the parent is reported through handleUnexpectedTextException.
         */
        public void handleText(String value) throws SAXException {
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        break;
                    default:
                        return ;
                }
                return ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }

        }

    }

}
