/*
 * Holds four mail settings (host, from address, support address and schedule) as plain strings and
 * converts them to and from XML. serializeBody writes them as four child elements in the fixed
 * order host, fromAddress, supportAddress, schedule, each without attributes. The inner
 * Unmarshaller reads them back through a numbered state machine that accepts exactly that order.
 * Parsed text goes straight into the same protected fields the getters and setters use.
 * createRawValidator and getPrimaryInterface supply the schema grammar and the interface class to
 * the surrounding runtime.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.MailType;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MailTypeImpl
    implements MailType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Each field holds the raw element text with no conversion, and stays null until it is set or
     * parsed.
     */
    protected String _Host;
    protected String _Schedule;
    protected String _SupportAddress;
    protected String _FromAddress;
    /**
     * Holds a reference to the version class object; nothing in this class reads it.
     */
    public static final Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);
    /**
     * Cached grammar shared by all instances; createRawValidator builds it on its first call and
     * reuses it after that.
     */
    private static Grammar schemaFragment;
    /**
     * Lazily filled cache of the MailType interface class, shared by PRIMARY_INTERFACE_CLASS and
     * getPrimaryInterface.
     */
    static Class mailTypeClass;

    /**
     * Returns the cached interface class, loading it by name on the first call;
     * getPrimaryInterface repeats the same logic.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return mailTypeClass == null ? (mailTypeClass = loadClass("com.zalneren.mbs.config.MailType")) : mailTypeClass;
    }

    public String getHost() {
        return _Host;
    }

    public void setHost(String value) {
        _Host = (java.lang.String) value;
    }

    public String getSchedule() {
        return _Schedule;
    }

    public void setSchedule(String value) {
        _Schedule = (java.lang.String) value;
    }

    public String getSupportAddress() {
        return _SupportAddress;
    }

    public void setSupportAddress(String value) {
        _SupportAddress = (java.lang.String) value;
    }

    public String getFromAddress() {
        return _FromAddress;
    }

    public void setFromAddress(String value) {
        _FromAddress = (java.lang.String) value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return (UnmarshallingEventHandler) new MailTypeImpl.Unmarshaller(context);
    }

    /**
     * The element order here must match the unmarshaller's states 0, 3, 6 and 9, or re-reading the
     * output would fail. A conversion failure in one element is passed to
     * Util.handlePrintConversionException, and that element is still closed with endElement.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The empty string is the namespace URI, so the child is written unqualified, matching the
        // "" URI check when unmarshalling.
        context.startElement("", "host");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _Host), "Host");
        } catch (Exception e) {
            Util.handlePrintConversionException(((Object) this), ((Exception) e), context);
        }
        context.endElement();
        context.startElement("", "fromAddress");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _FromAddress), "FromAddress");
        } catch (Exception e) {
            Util.handlePrintConversionException(((Object) this), ((Exception) e), context);
        }
        context.endElement();
        context.startElement("", "supportAddress");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _SupportAddress), "SupportAddress");
        } catch (Exception e) {
            Util.handlePrintConversionException(((Object) this), ((Exception) e), context);
        }
        context.endElement();
        context.startElement("", "schedule");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _Schedule), "Schedule");
        } catch (Exception e) {
            Util.handlePrintConversionException(((Object) this), ((Exception) e), context);
        }
        context.endElement();
    }

    /**
     * The type writes no attributes, so this body is empty.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * The type declares no namespace URIs of its own, so this body is empty.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (mailTypeClass == null ? (mailTypeClass = loadClass("com.zalneren.mbs.config.MailType")) : mailTypeClass);
    }

    /**
     * Deserializes the grammar only when the cache is null, but wraps it in a new
     * REDocumentDeclaration on every call, so each caller gets its own validator state.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return ((DocumentDeclaration)(new REDocumentDeclaration(schemaFragment)));
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, which keeps the message
     * and lets callers skip declaring the exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Consumes SAX events for one mail element. States 0, 3, 6 and 9 wait for a start tag, states
     * 1, 4, 7 and 10 wait for its text, and states 2, 5, 8 and 11 wait for its end tag. State 12
     * means all four values are read.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller start in any state, for example at 3 to skip the host element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the runtime the enclosing MailTypeImpl that this handler fills.
         */
        public Object owner() {
            return MailTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
        {
            switch (state) {
  // Each matching start tag pushes its attributes and moves to the text state. A tag that does not
  // fit the current state falls through to the superclass handler.
  case  0:
                if (("host" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return ;
                }
                break;
  case  3:
                if (("fromAddress" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 4;
                    return ;
                }
                break;
  case  6:
                if (("supportAddress" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 7;
                    return ;
                }
                break;
  case  9:
                if (("schedule" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 10;
                    return ;
                }
                break;
  // Once all four elements are read, any further start tag belongs to the parent, so control is
  // handed back.
  case  12:
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
  default:
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            switch (state) {
  // Each matching end tag pops the attributes pushed in enterElement, keeping the push and pop
  // pairs balanced, and moves on to the next element's start state. For example, closing host in
  // state 2 leads to state 3.
  case  2:
                if (("host" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
                break;
  case  5:
                if (("fromAddress" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 6;
                    return ;
                }
                break;
  case  8:
                if (("supportAddress" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 9;
                    return ;
                }
                break;
  case  11:
                if (("schedule" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 12;
                    return ;
                }
                break;
  case  12:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
  default:
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            switch (state) {
  // Attributes are only handed to the parent after completion; in every other state the superclass
  // handles them.
  case  12:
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
  case  12:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
  default:
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Stores text only in states 1, 4, 7 and 10 and moves to the matching end-tag state. In
         * state 12 the text goes to the parent. Text in any other state leaves the switch and is
         * dropped.
         */
        public void handleText(String value)
                throws SAXException
        {
            try {
                switch (state) {
  case  1:
                    eatText3(value);
                    state = 2;
                    return ;
  case  4:
                    eatText2(value);
                    state = 5;
                    return ;
  case  7:
                    eatText1(value);
                    state = 8;
                    return ;
  case  10:
                    eatText4(value);
                    state = 11;
                    return ;
  case  12:
                    revertToParentFromText(value);
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The numbering does not follow document order: eatText1 stores supportAddress, eatText2
         * stores fromAddress, eatText3 stores host and eatText4 stores schedule.
         */
        private void eatText1(String value)
                throws SAXException
        {
            try {
                _SupportAddress = (java.lang.String)value;
            } catch (Exception e) {
                // Any exception raised while storing goes to the superclass conversion handler,
                // the same path each eatText method uses.
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
                throws SAXException
        {
            try {
                _FromAddress = (java.lang.String)value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
                throws SAXException
        {
            try {
                _Host = (java.lang.String)value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
                throws SAXException
        {
            try {
                _Schedule = (java.lang.String)value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
