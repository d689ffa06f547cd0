/*
 * Binds a nested XML configuration tree to objects and back. The tree is a list of
 * MetaDataCollector entries; each entry holds a CollectorHeader, a list of MetaDataCollectorChild
 * entries and an optional AdditionalFields, and each child holds a MetaDataCollectorHeader and a
 * list of childThread entries with active, schedule, task and an optional ErrorHandling. Reading
 * is driven by SAX-style events: each class has an inner Unmarshaller whose integer state advances
 * on element, attribute and text events, spawning the next level's handler when a nested structure
 * starts and taking control back when that handler reverts to its parent. Writing goes through an
 * XMLSerializer, emitting namespace URIs, then attributes, then body for every child in that fixed
 * order. Lists are created lazily, every serialize method reads a null list as empty, and
 * serializeBody writes elements in the order the unmarshallers accept.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.AdditionalFieldsType;
import com.zalneren.mbs.config.CollectorHeaderType;
import com.zalneren.mbs.config.ErrorHandlingType;
import com.zalneren.mbs.config.MetaDataCollectorHeaderType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.zalneren.mbs.config.impl.runtime.UnmarshallableObject;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingContext;
import com.zalneren.mbs.config.impl.runtime.UnmarshallingEventHandler;
import com.zalneren.mbs.config.impl.runtime.ValidatableObject;
import com.zalneren.mbs.config.impl.runtime.XMLSerializable;
import com.zalneren.mbs.config.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Root of the binding, holding only the MetaDataCollector list. Its Unmarshaller adds one spawned
 * MetaDataCollectorTypeImpl per MetaDataCollector element, and serializeBody writes one
 * MetaDataCollector element back per list entry.
 */
public class MetaDataCollectorsTypeImpl implements MetaDataCollectorsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /** Field _MetaDataCollector type: ListImpl */
    protected ListImpl _MetaDataCollector;

    /** public static final field holding the version of the JAXB engine. */
    public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);
    /**
     * Grammar shared by every instance of this class, built on the first createRawValidator call
     * and reused afterwards; each nested class keeps its own cache of the same kind.
     */
    private static Grammar schemaFragment;
    /**
     * Class caches used by the unmarshallers when spawning child handlers. Each stays null until
     * class$ first resolves its type; after that the stored Class is reused, so Class.forName runs
     * once per field.
     */
    static java.lang.Class class$com$storage$mbs$config$impl$JAXBVersion;
    static java.lang.Class class$com$storage$mbs$config$MetaDataCollectorsType;
    static java.lang.Class class$com$storage$mbs$config$MetaDataCollectorsType$MetaDataCollectorType;
    static java.lang.Class class$com$storage$mbs$config$MetaDataCollectorsType$MetaDataCollectorType$MetaDataCollectorChildType;
    static java.lang.Class class$com$storage$mbs$config$MetaDataCollectorsType$MetaDataCollectorType$MetaDataCollectorChildType$ChildThreadType;
    static java.lang.Class class$com$storage$mbs$config$impl$ErrorHandlingTypeImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$ErrorHandlingImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$MetaDataCollectorHeaderImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl$ChildThreadTypeImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$MetaDataCollectorHeaderTypeImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$CollectorHeaderTypeImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$AdditionalFieldsImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$CollectorHeaderImpl;
    static java.lang.Class class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl;


    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return com.zalneren.mbs.config.MetaDataCollectorsType.class;
    }


    /**
     * Creates the backing list on first access, so an object that never had entries keeps a null
     * field, which every serialize method reads as zero entries; unmarshalling adds through this
     * method, so the list exists before the first add.
     */
    protected ListImpl _getMetaDataCollector() {
        if (_MetaDataCollector == null) {
            _MetaDataCollector = new ListImpl(new ArrayList());
        }
        return _MetaDataCollector;
    }


    /**
     * Returns the stored list object itself, not a copy, so entries a caller adds are the ones
     * serializeBody later writes.
     */
    public List getMetaDataCollector() {
        return _getMetaDataCollector();
    }


    /**
     * The handler is an inner instance bound to this object, so every value it parses lands in
     * this object's fields rather than in a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MetaDataCollectorsTypeImpl.Unmarshaller(context);
    }


    /**
     * Writes one MetaDataCollector element per list entry, in list order. For each entry the
     * serializer receives namespace URIs, then the end of namespace declarations, then attributes,
     * then the end of attributes, then body, and only then the closing tag; moving a step out of
     * this order breaks the serializer's call protocol.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // With a null list len_0 is 0 and the loop never runs, so nothing is written; with two
        // entries it runs twice and writes two sibling elements.
        int idx_0 = 0;
        int len_0 = ((_MetaDataCollector == null)?0 :_MetaDataCollector.size());
        while (idx_0 != len_0) {
            context.startElement("", "MetaDataCollector");
            // idx_1 and idx_2 copy idx_0 so that the URI pass and the attribute pass read the same
            // entry as the body pass. With entries A and B, the first iteration reads A three
            // times and leaves idx_0 at 1.
            int idx_1 = idx_0;
            context.childAsURIs(((JAXBObject)_MetaDataCollector.get(idx_1 ++)), "MetaDataCollector");
            context.endNamespaceDecls();
            int idx_2 = idx_0;
            context.childAsAttributes(((JAXBObject)_MetaDataCollector.get(idx_2 ++)), "MetaDataCollector");
            context.endAttributes();
            // Incrementing idx_0 here is the loop's only progress step; without it the loop would
            // never move past the first entry.
            context.childAsBody(((JAXBObject)_MetaDataCollector.get(idx_0 ++)), "MetaDataCollector");
            context.endElement();
        }
    }


    /**
     * Adds nothing to the enclosing element, because each entry's attributes are written inside
     * its own MetaDataCollector element by serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_0 = 0;
        int len_1 = ((_MetaDataCollector == null)?0 :_MetaDataCollector.size());
        while (idx_0 != len_1) {
            idx_0 ++;
        }
    }


    /**
     * Declares no namespace URIs at this level for the same reason; each entry's URIs are produced
     * in serializeBody right after its startElement.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_2 = 0;
        int len_2 = ((_MetaDataCollector == null)?0 :_MetaDataCollector.size());
        while (idx_2 != len_2) {
            idx_2 ++;
        }
    }


    public java.lang.Class getPrimaryInterface() {
        return (com.zalneren.mbs.config.MetaDataCollectorsType.class);
    }


    /**
     * Builds the grammar only while the static cache is null and then wraps it in a new
     * REDocumentDeclaration on every call, so each caller gets its own validator over one shared
     * grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }


    /**
     * Event-driven state machine that fills the enclosing object. State 0 is the start; 1 means
     * inside a MetaDataCollector start tag and awaiting its CollectorHeader; 2 means back from the
     * spawned entry handler and awaiting the MetaDataCollector end tag; 3 follows a complete
     * entry, where another MetaDataCollector starts a new entry and anything else returns control
     * to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }


        /**
         * Starts the machine at a given state instead of the initial one; after this.state is set,
         * every event method dispatches from that state.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }


        /**
         * Returns the enclosing instance as the object this handler fills.
         */
        public Object owner() {
            return MetaDataCollectorsTypeImpl.this;
        }


        /**
         * Each case either consumes the event and returns, changes state and uses continue to
         * re-dispatch the same event, or breaks so the base class gets it. Names are compared with
         * ==, so a match requires the local name and namespace URI to be the very String instances
         * held by these literals.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // A MetaDataCollector start pushes its attributes onto the context and moves
                    // to state 1. Any other element moves to state 3 and is re-dispatched there,
                    // so a document with no MetaDataCollector entries passes straight back to the
                    // parent.
                    case  0:
                        if (("MetaDataCollector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  1:
                        if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                            // A CollectorHeader start begins one entry: a
                            // MetaDataCollectorTypeImpl handler is spawned and its object appended
                            // to the list. That handler's own state 0 matches CollectorHeader, the
                            // element that triggered the spawn. The 2 passed along matches the
                            // state whose leaveElement case closes the MetaDataCollector tag after
                            // the entry handler reverts.
                            _getMetaDataCollector().add(((MetaDataCollectorTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl == null)?(class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl = class$("com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl")):class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl) , 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                            _getMetaDataCollector().add(((MetaDataCollectorTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl == null)?(class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl = class$("com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl")):class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl) , 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other element inside a MetaDataCollector start tag falls through to
                        // the base class handler.
                        break;
                    // After a finished entry, another MetaDataCollector starts the next one
                    // exactly as in state 0. Any other element ends the list and is handed, with
                    // all its arguments, to revertToParentFromEnterElement.
                    case  3:
                        if (("MetaDataCollector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                // Reached only through a break: events that no case accepts go to the base class.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }


        /**
         * In state 0 (no entries seen) and state 3 (after an entry), an end tag reverts to the
         * parent, so the parent's closing tag ends this list; state 2 consumes the
         * MetaDataCollector end tag itself.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        state = 3;
                        continue;
                    // Pops the attributes pushed when this MetaDataCollector started. The push in
                    // state 0 or 3 and this pop must stay paired, one of each per entry.
                    case  2:
                        if (("MetaDataCollector" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }


        /**
         * Attributes are not taken at this level: in state 0 or 3 the event goes back to the
         * parent, and in every other state the base class handles it.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        state = 3;
                        continue;
                    case  3:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }


        /**
         * Mirrors enterAttribute for the end of an attribute, with the same state routing.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        state = 3;
                        continue;
                    case  3:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }


        /**
         * Text matters here only as a signal to leave: states 0 and 3 hand it to the parent, and
         * every other state drops it without effect, which absorbs text between child elements.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  0:
                            state = 3;
                            continue;
                        case  3:
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }


    /**
     * One MetaDataCollector entry in a fixed order: one CollectorHeader, zero or more
     * MetaDataCollectorChild elements, and at most one AdditionalFields. Its Unmarshaller accepts
     * only this sequence, and serializeBody writes the same sequence.
     */
    public static class MetaDataCollectorTypeImpl implements MetaDataCollectorsType.MetaDataCollectorType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        /** Field _AdditionalFields type: AdditionalFieldsType */
        protected AdditionalFieldsType _AdditionalFields;
        /** Field _CollectorHeader type: CollectorHeaderType */
        protected CollectorHeaderType _CollectorHeader;
        /** Field _MetaDataCollectorChild type: ListImpl */
        protected ListImpl _MetaDataCollectorChild;

        /** public static final field holding the version of the JAXB engine. */
        public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);
        /**
         * Grammar cache for this class, separate from the outer class's cache and filled the same
         * way.
         */
        private static Grammar schemaFragment;


        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.class;
        }


        public AdditionalFieldsType getAdditionalFields() {
            return _AdditionalFields;
        }


        public void setAdditionalFields(AdditionalFieldsType value) {
            _AdditionalFields = value;
        }


        public CollectorHeaderType getCollectorHeader() {
            return _CollectorHeader;
        }


        public void setCollectorHeader(CollectorHeaderType value) {
            _CollectorHeader = value;
        }


        /**
         * Lazily created child list with the same rule as the outer list: a null field means no
         * children and counts as size 0 when serializing.
         */
        protected ListImpl _getMetaDataCollectorChild() {
            if (_MetaDataCollectorChild == null) {
                _MetaDataCollectorChild = new ListImpl(new ArrayList());
            }
            return _MetaDataCollectorChild;
        }


        /**
         * Returns the stored list itself, so additions made through it appear in serializeBody.
         */
        public List getMetaDataCollectorChild() {
            return _getMetaDataCollectorChild();
        }


        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.Unmarshaller(context);
        }


        /**
         * Writes the CollectorHeader first, then one MetaDataCollectorChild element per child,
         * then AdditionalFields when it is set; this is the order the Unmarshaller accepts.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int idx_0 = 0;
            int len_0 = ((_MetaDataCollectorChild == null)?0 :_MetaDataCollectorChild.size());
            // The while(true) with a break on every path acts as a block that can be left early. A
            // header that is a javax.xml.bind.Element goes straight to childAsBody with no wrapper
            // element here; any other header is wrapped below.
            while (true) {
                if (_CollectorHeader instanceof Element) {
                    context.childAsBody(((JAXBObject) _CollectorHeader), "CollectorHeader");
                    break;
                }
                // Non-Element header: the full URI, attribute and body sequence runs inside a
                // CollectorHeader element that this method opens and closes.
                context.startElement("", "CollectorHeader");
                context.childAsURIs(((JAXBObject) _CollectorHeader), "CollectorHeader");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _CollectorHeader), "CollectorHeader");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _CollectorHeader), "CollectorHeader");
                context.endElement();
                break;
            }
            // Each child gets the same triple read as in the outer class: idx_1 and idx_2 copy
            // idx_0, and only the body pass advances it.
            while (idx_0 != len_0) {
                context.startElement("", "MetaDataCollectorChild");
                int idx_1 = idx_0;
                context.childAsURIs(((JAXBObject)_MetaDataCollectorChild.get(idx_1 ++)), "MetaDataCollectorChild");
                context.endNamespaceDecls();
                int idx_2 = idx_0;
                context.childAsAttributes(((JAXBObject)_MetaDataCollectorChild.get(idx_2 ++)), "MetaDataCollectorChild");
                context.endAttributes();
                context.childAsBody(((JAXBObject)_MetaDataCollectorChild.get(idx_0 ++)), "MetaDataCollectorChild");
                context.endElement();
            }
            while (true) {
                // AdditionalFields is optional. When it is null nothing is written; otherwise it
                // is written like the header, unwrapped if it is an Element and wrapped in an
                // AdditionalFields element if not.
                if (_AdditionalFields == null) {
                    break;
                } else {
                    while (true) {
                        if (_AdditionalFields instanceof Element) {
                            context.childAsBody(((JAXBObject) _AdditionalFields), "AdditionalFields");
                            break;
                        }
                        context.startElement("", "AdditionalFields");
                        context.childAsURIs(((JAXBObject) _AdditionalFields), "AdditionalFields");
                        context.endNamespaceDecls();
                        context.childAsAttributes(((JAXBObject) _AdditionalFields), "AdditionalFields");
                        context.endAttributes();
                        context.childAsBody(((JAXBObject) _AdditionalFields), "AdditionalFields");
                        context.endElement();
                        break;
                    }
                    break;
                }
            }
        }


        /**
         * Only an Element-typed header or AdditionalFields forwards attributes at this level,
         * because serializeBody writes no wrapper for those; wrapped children get their attributes
         * inside their own wrapper element.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx_3 = 0;
            int len_3 = ((_MetaDataCollectorChild == null)?0 :_MetaDataCollectorChild.size());
            while (true) {
                if (_CollectorHeader instanceof Element) {
                    context.childAsAttributes(((JAXBObject) _CollectorHeader), "CollectorHeader");
                    break;
                }
                break;
            }
            while (idx_3 != len_3) {
                idx_3 ++;
            }
            while (true) {
                if (_AdditionalFields == null) {
                    break;
                } else {
                    while (true) {
                        if (_AdditionalFields instanceof Element) {
                            context.childAsAttributes(((JAXBObject) _AdditionalFields), "AdditionalFields");
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
        }


        /**
         * Same split for namespace URIs: only an Element-typed header or AdditionalFields
         * contributes them at this level.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx_4 = 0;
            int len_4 = ((_MetaDataCollectorChild == null)?0 :_MetaDataCollectorChild.size());
            while (true) {
                if (_CollectorHeader instanceof Element) {
                    context.childAsURIs(((JAXBObject) _CollectorHeader), "CollectorHeader");
                    break;
                }
                break;
            }
            while (idx_4 != len_4) {
                idx_4 ++;
            }
            while (true) {
                if (_AdditionalFields == null) {
                    break;
                } else {
                    while (true) {
                        if (_AdditionalFields instanceof Element) {
                            context.childAsURIs(((JAXBObject) _AdditionalFields), "AdditionalFields");
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
        }


        public java.lang.Class getPrimaryInterface() {
            return (com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.class);
        }


        /**
         * Same lazy grammar caching as the outer class, using this class's own static field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }


        /**
         * Handler for one entry. State 0 expects CollectorHeader; 1 follows the header; 2 is
         * inside a MetaDataCollectorChild start tag; 3 is back from a spawned child handler and
         * awaits the MetaDataCollectorChild end tag; 4 follows a complete child; 5 means done,
         * with every event going to the parent; 6 and 7 are inside an AdditionalFields element,
         * and 8 and 9 inside a CollectorHeader element, whose attributes were pushed.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------");
            }


            protected Unmarshaller(UnmarshallingContext context, int state) {
                this(context);
                this.state = state;
            }


            public Object owner() {
                return MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.this;
            }


            /**
             * Example trace: CollectorHeader spawns CollectorHeaderImpl (state 1);
             * MetaDataCollectorChild pushes attributes (2); MetaDataCollectorHeader spawns the
             * child object (3); the child's end tag pops (4); then the MetaDataCollector end tag
             * moves 4 to 5 in leaveElement and reverts to the outer handler.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0:
                            // The header object comes from a CollectorHeaderImpl handler spawned
                            // for this element, and this handler continues in state 1 once that
                            // handler returns control.
                            if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                                _CollectorHeader = ((CollectorHeaderImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$CollectorHeaderImpl == null)?(class$com$storage$mbs$config$impl$CollectorHeaderImpl = class$("com.zalneren.mbs.config.impl.CollectorHeaderImpl")):class$com$storage$mbs$config$impl$CollectorHeaderImpl) , 1, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 8;
                                return ;
                            }
                            break;
                        // After the header, a MetaDataCollectorChild start opens a child. Anything
                        // else falls to state 4 and is re-dispatched there, so an entry may have
                        // zero children.
                        case  1:
                            if (("MetaDataCollectorChild" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 2;
                                return ;
                            }
                            state = 4;
                            continue;
                        case  2:
                            if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                // A MetaDataCollectorHeader start is the first element of a child:
                                // a MetaDataCollectorChildTypeImpl handler is spawned, its object
                                // is appended, and state 3 then waits for the
                                // MetaDataCollectorChild end tag.
                                _getMetaDataCollectorChild().add(((MetaDataCollectorChildTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl == null)?(class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl = class$("com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl")):class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl) , 3, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                _getMetaDataCollectorChild().add(((MetaDataCollectorChildTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl == null)?(class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl = class$("com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl")):class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl) , 3, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            break;
                        // After a child, another MetaDataCollectorChild loops back through state
                        // 2, and AdditionalFields spawns AdditionalFieldsImpl and continues in
                        // state 5. Any other element moves to state 5 and is returned to the
                        // parent, so AdditionalFields, if present, must come after every child.
                        case  4:
                            if (("MetaDataCollectorChild" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 2;
                                return ;
                            }
                            if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsImpl) , 5, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 6;
                                return ;
                            }
                            state = 5;
                            continue;
                        case  5:
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        // Inside an AdditionalFields element, field1 to field10, and through the
                        // final unconditional spawn any other element as well, create an
                        // AdditionalFieldsTypeImpl handler that continues in state 7. The
                        // element's content is therefore left entirely to that type.
                        case  6:
                            if (("field1" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field2" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field3" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field4" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field5" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field6" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field7" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field8" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field9" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field10" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        // Inside a CollectorHeader element, an ID start spawns
                        // CollectorHeaderTypeImpl, which continues in state 9; other elements go
                        // to the base class.
                        case  8:
                            if (("ID" == ___local)&&("" == ___uri)) {
                                _CollectorHeader = ((CollectorHeaderTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$CollectorHeaderTypeImpl == null)?(class$com$storage$mbs$config$impl$CollectorHeaderTypeImpl = class$("com.zalneren.mbs.config.impl.CollectorHeaderTypeImpl")):class$com$storage$mbs$config$impl$CollectorHeaderTypeImpl) , 9, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            break;
                        default:
                            break;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }


            /**
             * An end tag in state 1 or 4 means the entry is complete and is returned to the parent
             * through state 5, so an entry may end right after its header or after its last child.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  1:
                            state = 4;
                            continue;
                        // Closes a child and pops the attributes pushed in state 1 or 4 when that
                        // MetaDataCollectorChild started.
                        case  3:
                            if (("MetaDataCollectorChild" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 4;
                                return ;
                            }
                            break;
                        case  4:
                            state = 5;
                            continue;
                        case  5:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        // An AdditionalFields element with no content still creates an
                        // AdditionalFieldsTypeImpl, spawned from the end tag itself.
                        case  6:
                            _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromLeaveElement(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname));
                            return ;
                        // Pops the attributes pushed when AdditionalFields started and finishes
                        // the entry in state 5.
                        case  7:
                            if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 5;
                                return ;
                            }
                            break;
                        // Pops the CollectorHeader attributes and resumes after the header in
                        // state 1.
                        case  9:
                            if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 1;
                                return ;
                            }
                            break;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }


            /**
             * States 1 and 4 step forward to 5 and return the attribute to the parent, state 6
             * lets AdditionalFieldsTypeImpl take an attribute of AdditionalFields, and every other
             * state passes the attribute to the base class.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  1:
                            state = 4;
                            continue;
                        case  4:
                            state = 5;
                            continue;
                        case  5:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        case  6:
                            _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromEnterAttribute(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname));
                            return ;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                }
            }


            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  1:
                            state = 4;
                            continue;
                        case  4:
                            state = 5;
                            continue;
                        case  5:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        case  6:
                            _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromLeaveAttribute(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, ___uri, ___local, ___qname));
                            return ;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                }
            }


            /**
             * Text in state 1 or 4 ends the entry and goes to the parent, text in state 6 creates
             * the AdditionalFieldsTypeImpl, and text in any other state is ignored.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            case  1:
                                state = 4;
                                continue;
                            case  4:
                                state = 5;
                                continue;
                            case  5:
                                revertToParentFromText(value);
                                return ;
                            case  6:
                                _AdditionalFields = ((AdditionalFieldsTypeImpl)spawnChildFromText(((class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl == null)?(class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl = class$("com.zalneren.mbs.config.impl.AdditionalFieldsTypeImpl")):class$com$storage$mbs$config$impl$AdditionalFieldsTypeImpl) , 7, value));
                                return ;
                            default:
                                return ;
                        }
                    }
                } catch (RuntimeException e) {
                    // Runtime failures while routing text are reported through
                    // handleUnexpectedTextException together with the text.
                    handleUnexpectedTextException(value, e);
                }
            }

        }


        /**
         * One MetaDataCollectorChild: one MetaDataCollectorHeader followed by zero or more
         * childThread elements, each read into a ChildThreadTypeImpl.
         */
        public static class MetaDataCollectorChildTypeImpl implements MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

            /** Field _ChildThread type: ListImpl */
            protected ListImpl _ChildThread;
            /** Field _MetaDataCollectorHeader type: MetaDataCollectorHeaderType */
            protected MetaDataCollectorHeaderType _MetaDataCollectorHeader;

            /** public static final field holding the version of the JAXB engine. */
            public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);
            private static Grammar schemaFragment;


            private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
                return com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.class;
            }


            /**
             * Lazily created thread list; null means no threads and counts as size 0 in every
             * serialize method.
             */
            protected ListImpl _getChildThread() {
                if (_ChildThread == null) {
                    _ChildThread = new ListImpl(new ArrayList());
                }
                return _ChildThread;
            }


            public List getChildThread() {
                return _getChildThread();
            }


            public MetaDataCollectorHeaderType getMetaDataCollectorHeader() {
                return _MetaDataCollectorHeader;
            }


            public void setMetaDataCollectorHeader(MetaDataCollectorHeaderType value) {
                _MetaDataCollectorHeader = value;
            }


            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl.Unmarshaller(context);
            }


            /**
             * Writes the header, then one childThread element per list entry. The tag is spelled
             * childThread, which is what the Unmarshaller matches, while "ChildThread" is the name
             * passed to the childAs calls.
             */
            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
                int idx_0 = 0;
                int len_0 = ((_ChildThread == null)?0 :_ChildThread.size());
                while (true) {
                    // An Element-typed header goes straight to childAsBody; any other header is
                    // wrapped in a MetaDataCollectorHeader element with the URI, attribute and
                    // body sequence.
                    if (_MetaDataCollectorHeader instanceof Element) {
                        context.childAsBody(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                        break;
                    }
                    context.startElement("", "MetaDataCollectorHeader");
                    context.childAsURIs(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                    context.endNamespaceDecls();
                    context.childAsAttributes(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                    context.endElement();
                    break;
                }
                while (idx_0 != len_0) {
                    context.startElement("", "childThread");
                    // As in the other lists, idx_1 and idx_2 copy idx_0 so all three passes see
                    // the same thread, and only the body pass advances the index.
                    int idx_1 = idx_0;
                    context.childAsURIs(((JAXBObject)_ChildThread.get(idx_1 ++)), "ChildThread");
                    context.endNamespaceDecls();
                    int idx_2 = idx_0;
                    context.childAsAttributes(((JAXBObject)_ChildThread.get(idx_2 ++)), "ChildThread");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject)_ChildThread.get(idx_0 ++)), "ChildThread");
                    context.endElement();
                }
            }


            /**
             * Only an Element-typed header contributes attributes at this level; childThread
             * entries are wrapped in serializeBody and carry their attributes there.
             */
            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
                int idx_3 = 0;
                int len_2 = ((_ChildThread == null)?0 :_ChildThread.size());
                while (true) {
                    if (_MetaDataCollectorHeader instanceof Element) {
                        context.childAsAttributes(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                        break;
                    }
                    break;
                }
                while (idx_3 != len_2) {
                    idx_3 ++;
                }
            }


            /**
             * Same rule for namespace URIs: only an Element-typed header contributes them here.
             */
            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
                int idx_4 = 0;
                int len_3 = ((_ChildThread == null)?0 :_ChildThread.size());
                while (true) {
                    if (_MetaDataCollectorHeader instanceof Element) {
                        context.childAsURIs(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                        break;
                    }
                    break;
                }
                while (idx_4 != len_3) {
                    idx_4 ++;
                }
            }


            public java.lang.Class getPrimaryInterface() {
                return (com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.class);
            }


            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
                }
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
            }


            /**
             * One childThread: three required text elements, active, schedule and task, in that
             * order, then an optional ErrorHandling. _Active is an int, so has_Active records
             * whether a value was ever set or parsed, since 0 alone cannot mark absence.
             */
            public static class ChildThreadTypeImpl implements MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

                /** Field _Task type: String */
                protected String _Task;
                /** Field _Active type: int */
                protected int _Active;
                /** Field has_Active type: boolean */
                protected boolean has_Active;
                /** Field _Schedule type: String */
                protected String _Schedule;
                /** Field _ErrorHandling type: ErrorHandlingType */
                protected ErrorHandlingType _ErrorHandling;

                /** public static final field holding the version of the JAXB engine. */
                public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);
                private static Grammar schemaFragment;


                private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
                    return com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType.class;
                }


                public String getTask() {
                    return _Task;
                }


                public void setTask(String value) {
                    _Task = value;
                }


                public int getActive() {
                    return _Active;
                }


                /**
                 * Setting any value, 0 included, marks Active as present, which stops the
                 * missing-value report in the serialize methods.
                 */
                public void setActive(int value) {
                    _Active = value;
                    has_Active = true;
                }


                public String getSchedule() {
                    return _Schedule;
                }


                public void setSchedule(String value) {
                    _Schedule = value;
                }


                public ErrorHandlingType getErrorHandling() {
                    return _ErrorHandling;
                }


                public void setErrorHandling(ErrorHandlingType value) {
                    _ErrorHandling = value;
                }


                public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                    return new MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl.ChildThreadTypeImpl.Unmarshaller(context);
                }


                /**
                 * Writes active, schedule and task as text elements with no attributes, in the
                 * order the Unmarshaller requires, then ErrorHandling if it is set.
                 */
                public void serializeBody(XMLSerializer context)
                    throws SAXException
                {
                    // A missing Active is reported to the context, but writing continues, so the
                    // output still carries _Active's current value, 0 when it was never set or
                    // parsed.
                    if (!has_Active) {
                        context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
                    }
                    context.startElement("", "active");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        // printInt produces the lexical form of the int, for example 3 becomes
                        // "3"; a conversion failure goes to handlePrintConversionException instead
                        // of ending the method.
                        context.text(javax.xml.bind.DatatypeConverter.printInt(_Active), "Active");
                    } catch (Exception e) {
                        com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                    context.startElement("", "schedule");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        // Schedule and task strings are written as stored; a failure while writing
                        // the text goes to the same handler.
                        context.text(((String) _Schedule), "Schedule");
                    } catch (Exception e) {
                        com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                    context.startElement("", "task");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        context.text(((String) _Task), "Task");
                    } catch (Exception e) {
                        com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                    // ErrorHandling is optional and follows the same Element-or-wrapper rule as
                    // the other child objects.
                    while (true) {
                        if (_ErrorHandling == null) {
                            break;
                        } else {
                            while (true) {
                                if (_ErrorHandling instanceof Element) {
                                    context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
                                    break;
                                }
                                context.startElement("", "ErrorHandling");
                                context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
                                context.endNamespaceDecls();
                                context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
                                context.endAttributes();
                                context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
                                context.endElement();
                                break;
                            }
                            break;
                        }
                    }
                }


                /**
                 * Each of the three serialize methods checks Active on its own, so a full write of
                 * an object without Active can report it up to three times; only an Element-typed
                 * ErrorHandling forwards attributes here.
                 */
                public void serializeAttributes(XMLSerializer context)
                    throws SAXException
                {
                    if (has_Active) {
                    } else {
                        context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
                    }
                    while (true) {
                        if (_ErrorHandling == null) {
                            break;
                        } else {
                            while (true) {
                                if (_ErrorHandling instanceof Element) {
                                    context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                    }
                }


                /**
                 * Same Active check for the URI pass; only an Element-typed ErrorHandling
                 * contributes namespace URIs.
                 */
                public void serializeURIs(XMLSerializer context)
                    throws SAXException
                {
                    if (has_Active) {
                    } else {
                        context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
                    }
                    while (true) {
                        if (_ErrorHandling == null) {
                            break;
                        } else {
                            while (true) {
                                if (_ErrorHandling instanceof Element) {
                                    context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                    }
                }


                public java.lang.Class getPrimaryInterface() {
                    return (com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType.class);
                }


                public DocumentDeclaration createRawValidator() {
                    if (schemaFragment == null) {
                        schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
                    }
                    return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
                }


                /**
                 * Handler for one childThread. State 0 awaits active, 1 is inside it awaiting
                 * text, 2 awaits its end tag; states 3 to 5 do the same for schedule and 6 to 8
                 * for task. State 9 follows task and allows an optional ErrorHandling, 10 means
                 * done, and 11 and 12 are inside an ErrorHandling element whose attributes were
                 * pushed.
                 */
                public class Unmarshaller
                    extends AbstractUnmarshallingEventHandlerImpl
                {


                    public Unmarshaller(UnmarshallingContext context) {
                        super(context, "-------------");
                    }


                    protected Unmarshaller(UnmarshallingContext context, int state) {
                        this(context);
                        this.state = state;
                    }


                    public Object owner() {
                        return ChildThreadTypeImpl.this;
                    }


                    /**
                     * Each text element is matched only in its own waiting state, so the order
                     * active, schedule, task is fixed; an element out of order goes to the base
                     * class.
                     */
                    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                        throws SAXException
                    {
                        while (true) {
                            switch (state) {
                                // Opening active pushes its attributes for the popAttributes in
                                // leaveElement state 2 and waits in state 1 for the value text.
                                case  0:
                                    if (("active" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, true);
                                        state = 1;
                                        return ;
                                    }
                                    break;
                                case  3:
                                    if (("schedule" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, true);
                                        state = 4;
                                        return ;
                                    }
                                    break;
                                case  6:
                                    if (("task" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, true);
                                        state = 7;
                                        return ;
                                    }
                                    break;
                                // After task, ErrorHandling spawns ErrorHandlingImpl and finishes
                                // in state 10. Any other element means there is no ErrorHandling,
                                // so it moves to 10 and is returned to the parent.
                                case  9:
                                    if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                        _ErrorHandling = ((ErrorHandlingImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$ErrorHandlingImpl == null)?(class$com$storage$mbs$config$impl$ErrorHandlingImpl = class$("com.zalneren.mbs.config.impl.ErrorHandlingImpl")):class$com$storage$mbs$config$impl$ErrorHandlingImpl) , 10, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, false);
                                        state = 11;
                                        return ;
                                    }
                                    state = 10;
                                    continue;
                                case  10:
                                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                    return ;
                                // Inside an ErrorHandling element, an errorRetry start spawns
                                // ErrorHandlingTypeImpl, which continues in state 12.
                                case  11:
                                    if (("errorRetry" == ___local)&&("" == ___uri)) {
                                        _ErrorHandling = ((ErrorHandlingTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$ErrorHandlingTypeImpl == null)?(class$com$storage$mbs$config$impl$ErrorHandlingTypeImpl = class$("com.zalneren.mbs.config.impl.ErrorHandlingTypeImpl")):class$com$storage$mbs$config$impl$ErrorHandlingTypeImpl) , 12, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            super.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                    }


                    /**
                     * Each end tag pops the attributes pushed by its start tag; an end tag
                     * arriving in another waiting state goes to the base class.
                     */
                    public void leaveElement(String ___uri, String ___local, String ___qname)
                        throws SAXException
                    {
                        while (true) {
                            switch (state) {
                                // Example: <active> 3 </active> moves 0 to 1 on the start tag, 1
                                // to 2 after eatText1 stores 3, and 2 to 3 here.
                                case  2:
                                    if (("active" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 3;
                                        return ;
                                    }
                                    break;
                                case  5:
                                    if (("schedule" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 6;
                                        return ;
                                    }
                                    break;
                                case  8:
                                    if (("task" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 9;
                                        return ;
                                    }
                                    break;
                                // A closing tag right after task, normally the childThread end,
                                // means there is no ErrorHandling: state 10 returns it to the
                                // parent, whose state 5 pops the childThread attributes.
                                case  9:
                                    state = 10;
                                    continue;
                                case  10:
                                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                    return ;
                                // Pops the ErrorHandling attributes pushed in state 9 and finishes
                                // in state 10.
                                case  12:
                                    if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 10;
                                        return ;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            super.leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                    }


                    /**
                     * Only after task, in state 9 or 10, is an attribute handed back to the
                     * parent; in every other state the base class handles it.
                     */
                    public void enterAttribute(String ___uri, String ___local, String ___qname)
                        throws SAXException
                    {
                        while (true) {
                            switch (state) {
                                case  9:
                                    state = 10;
                                    continue;
                                case  10:
                                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                    return ;
                                default:
                                    super.enterAttribute(___uri, ___local, ___qname);
                                    return ;
                            }
                        }
                    }


                    public void leaveAttribute(String ___uri, String ___local, String ___qname)
                        throws SAXException
                    {
                        while (true) {
                            switch (state) {
                                case  9:
                                    state = 10;
                                    continue;
                                case  10:
                                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                    return ;
                                default:
                                    super.leaveAttribute(___uri, ___local, ___qname);
                                    return ;
                            }
                        }
                    }


                    /**
                     * Text is consumed only in the three value states, each storing it and
                     * advancing to the matching end-tag state; states 9 and 10 return text to the
                     * parent, and every other state ignores it.
                     */
                    public void handleText(String value)
                        throws SAXException
                    {
                        try {
                            while (true) {
                                switch (state) {
                                    // eatText1 fills Active, eatText3 fills Schedule and eatText2
                                    // fills Task.
                                    case  1:
                                        eatText1(value);
                                        state = 2;
                                        return ;
                                    case  4:
                                        eatText3(value);
                                        state = 5;
                                        return ;
                                    case  7:
                                        eatText2(value);
                                        state = 8;
                                        return ;
                                    case  9:
                                        state = 10;
                                        continue;
                                    case  10:
                                        revertToParentFromText(value);
                                        return ;
                                    default:
                                        return ;
                                }
                            }
                        } catch (RuntimeException e) {
                            // Runtime failures while handling text are reported through
                            // handleUnexpectedTextException together with the text.
                            handleUnexpectedTextException(value, e);
                        }
                    }


                    /**
                     * Collapses whitespace before parsing, so " 42 " becomes 42, and then sets
                     * has_Active. A non-numeric value goes to handleParseConversionException and
                     * leaves both _Active and has_Active unchanged.
                     */
                    private void eatText1(String value)
                        throws SAXException
                    {
                        try {
                            _Active = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                            has_Active = true;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }


                    /**
                     * Task keeps the text exactly as received, with no whitespace processing.
                     */
                    private void eatText2(String value)
                        throws SAXException
                    {
                        try {
                            _Task = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }


                    /**
                     * Schedule likewise keeps the raw text, with no whitespace processing.
                     */
                    private void eatText3(String value)
                        throws SAXException
                    {
                        try {
                            _Schedule = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }

                }

            }


            /**
             * Handler for one MetaDataCollectorChild. State 0 expects MetaDataCollectorHeader; 1
             * and 2 are inside a MetaDataCollectorHeader element whose attributes were pushed; 3
             * follows the header; 4 is inside a childThread start tag; 5 is back from a
             * ChildThreadTypeImpl handler and awaits the childThread end tag; 6 follows a thread
             * and accepts another childThread or returns to the parent.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "-------");
                }


                protected Unmarshaller(UnmarshallingContext context, int state) {
                    this(context);
                    this.state = state;
                }


                public Object owner() {
                    return MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl.this;
                }


                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    while (true) {
                        switch (state) {
                            // A MetaDataCollectorHeaderImpl handler is spawned for this element,
                            // and this handler continues in state 3 after it.
                            case  0:
                                if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                    _MetaDataCollectorHeader = ((MetaDataCollectorHeaderImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$MetaDataCollectorHeaderImpl == null)?(class$com$storage$mbs$config$impl$MetaDataCollectorHeaderImpl = class$("com.zalneren.mbs.config.impl.MetaDataCollectorHeaderImpl")):class$com$storage$mbs$config$impl$MetaDataCollectorHeaderImpl) , 3, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 1;
                                    return ;
                                }
                                break;
                            // Inside a MetaDataCollectorHeader element whose attributes were
                            // pushed, an active start spawns MetaDataCollectorHeaderTypeImpl,
                            // continuing in state 2, where the header's end tag pops those
                            // attributes.
                            case  1:
                                if (("active" == ___local)&&("" == ___uri)) {
                                    _MetaDataCollectorHeader = ((MetaDataCollectorHeaderTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$MetaDataCollectorHeaderTypeImpl == null)?(class$com$storage$mbs$config$impl$MetaDataCollectorHeaderTypeImpl = class$("com.zalneren.mbs.config.impl.MetaDataCollectorHeaderTypeImpl")):class$com$storage$mbs$config$impl$MetaDataCollectorHeaderTypeImpl) , 2, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                break;
                            // After the header, a childThread start opens a thread. Anything else
                            // moves to state 6 and is re-dispatched, so a child may have zero
                            // threads.
                            case  3:
                                if (("childThread" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 4;
                                    return ;
                                }
                                state = 6;
                                continue;
                            // The first element inside childThread is active, which
                            // ChildThreadTypeImpl's handler also matches in its own state 0. The
                            // new object is appended, and state 5 waits for the childThread end
                            // tag.
                            case  4:
                                if (("active" == ___local)&&("" == ___uri)) {
                                    _getChildThread().add(((ChildThreadTypeImpl)spawnChildFromEnterElement(((class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl$ChildThreadTypeImpl == null)?(class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl$ChildThreadTypeImpl = class$("com.zalneren.mbs.config.impl.MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl$ChildThreadTypeImpl")):class$com$storage$mbs$config$impl$MetaDataCollectorsTypeImpl$MetaDataCollectorTypeImpl$MetaDataCollectorChildTypeImpl$ChildThreadTypeImpl) , 5, ___uri, ___local, ___qname, __atts)));
                                    return ;
                                }
                                break;
                            case  6:
                                if (("childThread" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 4;
                                    return ;
                                }
                                // Any element other than childThread ends this child and is handed
                                // to the parent handler.
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            default:
                                break;
                        }
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }


                /**
                 * In state 3 or 6, an end tag, normally the MetaDataCollectorChild end, returns
                 * control to the parent, which pops that child's attributes in its state 3.
                 */
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    while (true) {
                        switch (state) {
                            // The MetaDataCollectorHeader end tag pops the attributes pushed in
                            // state 0 and moves on to state 3.
                            case  2:
                                if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 3;
                                    return ;
                                }
                                break;
                            case  3:
                                state = 6;
                                continue;
                            // The childThread end tag pops the attributes pushed in state 3 or 6
                            // and waits for another thread in state 6.
                            case  5:
                                if (("childThread" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 6;
                                    return ;
                                }
                                break;
                            case  6:
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return ;
                            default:
                                break;
                        }
                        super.leaveElement(___uri, ___local, ___qname);
                        return ;
                    }
                }


                /**
                 * Attributes after the header or after a thread go back to the parent; in every
                 * other state the base class handles them.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    while (true) {
                        switch (state) {
                            case  3:
                                state = 6;
                                continue;
                            case  6:
                                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                return ;
                            default:
                                super.enterAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                    }
                }


                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    while (true) {
                        switch (state) {
                            case  3:
                                state = 6;
                                continue;
                            case  6:
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return ;
                            default:
                                super.leaveAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                    }
                }


                /**
                 * Text after the header or after a thread goes to the parent; in every other state
                 * it is ignored.
                 */
                public void handleText(String value)
                    throws SAXException
                {
                    try {
                        while (true) {
                            switch (state) {
                                case  3:
                                    state = 6;
                                    continue;
                                case  6:
                                    revertToParentFromText(value);
                                    return ;
                                default:
                                    return ;
                            }
                        }
                    } catch (RuntimeException e) {
                        // Runtime failures while routing text go to handleUnexpectedTextException
                        // together with the text.
                        handleUnexpectedTextException(value, e);
                    }
                }

            }

        }

    }

    /**
     * Resolves a class by its binary name, with $ separating nested classes, to fill the static
     * caches. It converts the checked ClassNotFoundException into the unchecked
     * NoClassDefFoundError, so callers can use it inside expressions in methods that declare only
     * SAXException.
     */
    static java.lang.Class class$(java.lang.String name) {
        java.lang.Class class_;
        try {
            class_ = java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException x) {
            throw new java.lang.NoClassDefFoundError(x.getMessage());
        }
        return class_;
    }


}
