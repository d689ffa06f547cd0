/*
 * Represents the restoreJobs element by wrapping the content model inherited from
 * RestoreJobsTypeImpl. It also supplies the element's name, a nested state-machine unmarshaller,
 * serialization that wraps the inherited output in a restoreJobs tag, and a validator built from a
 * lazily cached grammar. While unmarshalling, the handler itself consumes only the start and end
 * tags. Everything between them goes to a freshly spawned RestoreJobsTypeImpl handler, which fills
 * the same enclosing object.
 */
package com.zalneren.burAdaptor.restoreJobs.impl;

import com.zalneren.burAdaptor.restoreJobs.RestoreJobs;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.UnmarshallableObject;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.UnmarshallingContext;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.UnmarshallingEventHandler;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.ValidatableObject;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.XMLSerializable;
import com.zalneren.burAdaptor.restoreJobs.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RestoreJobsImpl extends RestoreJobsTypeImpl implements RestoreJobs, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Holds the JAXBVersion class object, linking this implementation to the version constant
     * declared there.
     */
    public final static Class version = (com.zalneren.burAdaptor.restoreJobs.impl.JAXBVersion.class);

    // State machine that unmarshals the restoreJobs element and hands nested content to child handlers.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Starts in the base handler's default state with a fixed string passed to the base
         * constructor.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Chains to the public constructor first, then overrides the state so parsing can resume
         * mid-element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing RestoreJobsImpl, so this handler and any spawned type handler
         * populate the same object.
         */
        public Object owner() {
            return RestoreJobsImpl.this;
        }

        /**
         * States run 0 (expect start tag), 1 (inside, content not yet delegated), 2 (child handler
         * done, expect end tag) and 3 (element finished).
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // Matches only the local name restoreJobs with an empty namespace URI; any
                        // other element in state 0 falls through to the base handler.
                        if (("restoreJobs" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("restore" == ___local)&&("" == ___uri)) {
                            // Both branches act the same: any child element is replayed to a new
                            // RestoreJobsTypeImpl handler, which returns control here in state 2.
                            spawnHandlerFromEnterElement(((RestoreJobsTypeImpl) RestoreJobsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            spawnHandlerFromEnterElement(((RestoreJobsTypeImpl) RestoreJobsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                    case  3 :
                        // After the end tag, any further event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Reached for every state and element pair not handled above, such as a start tag in
            // state 2.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        // An empty restoreJobs element still spawns the type handler, so its
                        // content rules see the end tag before this handler moves to state 2.
                        spawnHandlerFromLeaveElement(((RestoreJobsTypeImpl) RestoreJobsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        if (("restoreJobs" == ___local)&&("" == ___uri)) {
                            // Pops the attributes pushed at the start tag, keeping the context's
                            // attribute stack balanced.
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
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
            // Unlike the element methods, attribute events are only delegated in states 1 and 3;
            // every other state goes to the base handler.
            switch (state) {
                case  1 :
                    spawnHandlerFromEnterAttribute(((RestoreJobsTypeImpl) RestoreJobsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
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
                case  1 :
                    spawnHandlerFromLeaveAttribute(((RestoreJobsTypeImpl) RestoreJobsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 0 and 2 is dropped without any call, because the switch has no default
         * and no super call.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        spawnHandlerFromText(((RestoreJobsTypeImpl) RestoreJobsImpl.this).new Unmarshaller(context), 2, value);
                        break;
                    case  3 :
                        revertToParentFromText(value);
                        break;
                }
            } catch (RuntimeException e) {
                // A runtime failure while handing text onward is routed to the context's
                // unexpected-text handling instead of propagating as-is.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Returns the empty namespace, which matches the empty URI checked by the unmarshaller.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "restoreJobs";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RestoreJobsImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Order matters: start tag, inherited namespace declarations, end of declarations,
        // inherited attributes, end of attributes, then inherited body and end tag.
        context.startElement("", "restoreJobs");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Writes nothing; the inherited attributes are already written inside this element's start tag
     * by serializeBody through super.serializeAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Writes nothing for the same reason: serializeBody emits the inherited namespace URIs itself.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Loads the RestoreJobs interface on first use and caches it in restoreJobsClass, so later
     * calls return the cached Class without another lookup.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl.restoreJobsClass = (com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl.restoreJobsClass == null)?(com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl.restoreJobsClass = classForName("com.zalneren.burAdaptor.restoreJobs.RestoreJobs")):(com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl.restoreJobsClass);
    }

    public Class getPrimaryInterface() {
        return com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl.restoreJobsClass = (com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl.restoreJobsClass == null)?(com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl.restoreJobsClass = classForName("com.zalneren.burAdaptor.restoreJobs.RestoreJobs")):(com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsImpl.restoreJobsClass);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built once and kept in a static field, then each call wraps it in a new
        // REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static private Grammar schemaFragment;
    static private java.lang.Class restoreJobsClass = null;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * callers need no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
