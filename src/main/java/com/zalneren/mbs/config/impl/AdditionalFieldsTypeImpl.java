/*
 * Holds ten optional string values and converts them to and from XML child elements named field1
 * through field10 in the empty namespace. serializeBody writes each non-null field as one element
 * in the fixed order field1, field2 and so on up to field10. The inner Unmarshaller reads them
 * back in that same order, so the two must stay in step whenever an element is added or moved. The
 * Unmarshaller is a state machine driven by callbacks from an UnmarshallingContext: enterElement,
 * enterAttribute, handleText, leaveAttribute and leaveElement each switch on one shared state
 * number, then advance it or pass the event to the base class or to the parent handler. Element
 * text is stored into the matching field, and an xsi:nil attribute clears that field to null.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.AdditionalFieldsType;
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

/**
 * Each value lives in a protected String field reached through a plain getter and setter pair; the
 * serialization, unmarshalling and validation hooks below are the only code that reads or writes
 * these fields in bulk.
 */
public class AdditionalFieldsTypeImpl implements AdditionalFieldsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Text of the field10 element. It stays null when the element is absent or never set, and
     * serializeBody then writes nothing for it. The Unmarshaller fills it through eatText18 for
     * content and clears it through eatText8 for xsi:nil, using states 35, 36, 39, 40 and 37.
     */
    protected String field10;
    /**
     * Text of the field8 element. Written by eatText19 for content and cleared by eatText9 for
     * xsi:nil, in states 29, 30, 43, 44 and 31.
     */
    protected String field8;
    /**
     * Text of the field5 element. Written by eatText16 for content and cleared by eatText6 for
     * xsi:nil, in states 16, 17, 45, 46 and 18.
     */
    protected String field5;
    /**
     * Text of the field3 element. Written by eatText14 for content and cleared by eatText4 for
     * xsi:nil, in states 8, 9, 10, 11 and 12.
     */
    protected String field3;
    /**
     * Text of the field2 element. Written by eatText11 for content and cleared by eatText1 for
     * xsi:nil, in states 5, 6, 49, 50 and 7.
     */
    protected String field2;
    /**
     * Text of the field6 element. Written by eatText12 for content and cleared by eatText2 for
     * xsi:nil, in states 19, 20, 21, 22 and 23.
     */
    protected String field6;
    /**
     * Text of the field7 element. Written by eatText15 for content and cleared by eatText5 for
     * xsi:nil, in states 24, 25, 26, 27 and 28.
     */
    protected String field7;
    /**
     * Text of the field4 element. Written by eatText17 for content and cleared by eatText7 for
     * xsi:nil, in states 13, 14, 47, 48 and 15.
     */
    protected String field4;
    /**
     * Text of the field9 element. Written by eatText20 for content and cleared by eatText10 for
     * xsi:nil, in states 32, 33, 41, 42 and 34.
     */
    protected String field9;
    /**
     * Text of the field1 element, the first one written and the first one read. Written by
     * eatText13 for content and cleared by eatText3 for xsi:nil, in states 0 to 4.
     */
    protected String field1;
    /**
     * Set once in the static initializer to the Class for JAXBVersion, loaded by name. If that
     * class cannot be found, initialization of this class fails with NoClassDefFoundError.
     */
    public final static Class version;
    /**
     * Grammar built on the first createRawValidator call and reused by every later call. Because
     * it is static, all instances share it.
     */
    private static Grammar schemaFragment;
    /**
     * Lazy cache for the JAXBVersion Class used by the static initializer; it is null until that
     * lookup runs.
     */
    static Class class$com$storage$mbs$config$impl$JAXBVersion;
    /**
     * Lazy cache for the AdditionalFieldsType interface Class. PRIMARY_INTERFACE_CLASS and
     * getPrimaryInterface share it, and whichever runs first fills it.
     */
    static Class class$com$storage$mbs$config$AdditionalFieldsType;

    /**
     * Returns the AdditionalFieldsType interface Class, loading it with class$ on first use and
     * returning the cached field afterwards. The result is the same object getPrimaryInterface
     * returns.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return (class$com$storage$mbs$config$AdditionalFieldsType == null) ? (class$com$storage$mbs$config$AdditionalFieldsType = class$("com.zalneren.mbs.config.AdditionalFieldsType")) : class$com$storage$mbs$config$AdditionalFieldsType;
    }

    public String getField10()
    {
        return field10;
    }

    /**
     * Stores the reference as given, with no check. Passing null makes serializeBody leave field10
     * out of the output, and every other setter here behaves the same way for its own field.
     */
    public void setField10(String value)
    {
        field10 = value;
    }

    public String getField8()
    {
        return field8;
    }

    public void setField8(String value)
    {
        field8 = value;
    }

    public String getField5()
    {
        return field5;
    }

    public void setField5(String value)
    {
        field5 = value;
    }

    public String getField3()
    {
        return field3;
    }

    public void setField3(String value)
    {
        field3 = value;
    }

    public String getField2()
    {
        return field2;
    }

    public void setField2(String value)
    {
        field2 = value;
    }

    public String getField6()
    {
        return field6;
    }

    public void setField6(String value)
    {
        field6 = value;
    }

    public String getField7()
    {
        return field7;
    }

    public void setField7(String value)
    {
        field7 = value;
    }

    public String getField4()
    {
        return field4;
    }

    public void setField4(String value)
    {
        field4 = value;
    }

    public String getField9()
    {
        return field9;
    }

    public void setField9(String value)
    {
        field9 = value;
    }

    public String getField1()
    {
        return field1;
    }

    /**
     * Setting field1 to null means the first element is left out on output; on input the
     * Unmarshaller then starts at the field2 entry state for the first child it sees.
     */
    public void setField1(String value)
    {
        field1 = value;
    }

    /**
     * Each call builds a fresh Unmarshaller bound to this instance, so parsed values land in this
     * object's fields. Two handlers created this way do not share a state number.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Writes the child elements in the order field1 to field10, which is the only order the
     * Unmarshaller accepts. An element named earlier that follows one named later ends the reading
     * of this object. For example, with only field3 and field7 set, the output is a field3 element
     * followed by a field7 element, each holding its string as text.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // A null field produces no element at all. On reading, an absent element and a null field
        // therefore look the same.
        if(field1 != null)
        {
            // The empty namespace URI matches the "" == ns tests in the Unmarshaller; giving the
            // element a namespace would stop it from being recognised on input.
            context.startElement("", "field1");
            if(field1 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            // Namespace declarations must be closed before attributes, and attributes before text,
            // so these calls keep that order for every element.
            context.endNamespaceDecls();
            if(field1 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field1");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            // Closes the attribute list so the element text can follow.
            context.endAttributes();
            if(field1 != null)
                if((field1 instanceof String))
                    try
                    {
                        // The string goes out as element text, passed along with the property name
                        // Field1.
                        context.text(field1, "Field1");
                    }
                    catch(Exception e)
                    {
                        // A failure while writing the text goes to
                        // Util.handlePrintConversionException instead of leaving the method from
                        // here.
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field1", field1);
            // Closes field1 before field2 starts, so the ten elements are always siblings and
            // never nest.
            context.endElement();
        }
        // field2 follows the same sequence as field1: start, close declarations, close attributes,
        // text, end.
        if(field2 != null)
        {
            context.startElement("", "field2");
            if(field2 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            context.endNamespaceDecls();
            if(field2 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field2");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(field2 != null)
                if((field2 instanceof String))
                    try
                    {
                        context.text(field2, "Field2");
                    }
                    catch(Exception e)
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field2", field2);
            context.endElement();
        }
        // field3 is written only after any field2 element; moving this block ahead of field2 would
        // make the Unmarshaller skip past field2's entry state.
        if(field3 != null)
        {
            context.startElement("", "field3");
            if(field3 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            context.endNamespaceDecls();
            if(field3 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field3");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(field3 != null)
                if((field3 instanceof String))
                    try
                    {
                        context.text(field3, "Field3");
                    }
                    catch(Exception e)
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field3", field3);
            context.endElement();
        }
        if(field4 != null)
        {
            context.startElement("", "field4");
            if(field4 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            context.endNamespaceDecls();
            if(field4 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field4");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(field4 != null)
                if((field4 instanceof String))
                    try
                    {
                        context.text(field4, "Field4");
                    }
                    catch(Exception e)
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field4", field4);
            context.endElement();
        }
        if(field5 != null)
        {
            context.startElement("", "field5");
            if(field5 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            context.endNamespaceDecls();
            if(field5 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field5");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(field5 != null)
                if((field5 instanceof String))
                    try
                    {
                        context.text(field5, "Field5");
                    }
                    catch(Exception e)
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field5", field5);
            context.endElement();
        }
        if(field6 != null)
        {
            context.startElement("", "field6");
            if(field6 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            context.endNamespaceDecls();
            if(field6 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field6");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(field6 != null)
                if((field6 instanceof String))
                    try
                    {
                        context.text(field6, "Field6");
                    }
                    catch(Exception e)
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field6", field6);
            context.endElement();
        }
        if(field7 != null)
        {
            context.startElement("", "field7");
            if(field7 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            context.endNamespaceDecls();
            if(field7 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field7");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(field7 != null)
                if((field7 instanceof String))
                    try
                    {
                        context.text(field7, "Field7");
                    }
                    catch(Exception e)
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field7", field7);
            context.endElement();
        }
        if(field8 != null)
        {
            context.startElement("", "field8");
            if(field8 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            context.endNamespaceDecls();
            if(field8 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field8");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(field8 != null)
                if((field8 instanceof String))
                    try
                    {
                        context.text(field8, "Field8");
                    }
                    catch(Exception e)
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field8", field8);
            context.endElement();
        }
        if(field9 != null)
        {
            context.startElement("", "field9");
            if(field9 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            context.endNamespaceDecls();
            if(field9 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field9");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(field9 != null)
                if((field9 instanceof String))
                    try
                    {
                        context.text(field9, "Field9");
                    }
                    catch(Exception e)
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field9", field9);
            context.endElement();
        }
        // field10 is written last. This matches state 35, the final entry state before the
        // Unmarshaller hands control back to its parent at state 38.
        if(field10 != null)
        {
            context.startElement("", "field10");
            if(field10 == null)
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            context.endNamespaceDecls();
            if(field10 == null)
            {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try
                {
                    context.text("true", "Field10");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(field10 != null)
                if((field10 instanceof String))
                    try
                    {
                        context.text(field10, "Field10");
                    }
                    catch(Exception e)
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                else
                    Util.handleTypeMismatchError(context, this, "Field10", field10);
            context.endElement();
        }
    }

    /**
     * Writes nothing, because every value of this type is element content written by
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Declares no namespace URIs; every element written by serializeBody uses the empty namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Uses the same lazy lookup and shared cache as PRIMARY_INTERFACE_CLASS. It returns the
     * AdditionalFieldsType interface, not this implementation class.
     */
    public Class getPrimaryInterface()
    {
        return (class$com$storage$mbs$config$AdditionalFieldsType == null) ? (class$com$storage$mbs$config$AdditionalFieldsType = class$("com.zalneren.mbs.config.AdditionalFieldsType")) : class$com$storage$mbs$config$AdditionalFieldsType;
    }

    /**
     * Returns a new REDocumentDeclaration over the schema grammar on each call. Each caller gets
     * its own declaration object, while the grammar itself is shared.
     */
    public DocumentDeclaration createRawValidator()
    {
        // The grammar is deserialized only when the static field is still null, so normally just
        // on the first call.
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Loads a class by name and turns the checked ClassNotFoundException into the unchecked
     * NoClassDefFoundError. That lets the static initializer and the lazy getters call it without
     * declaring a checked exception, which a static initializer cannot throw.
     */
    static Class class$(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // Only the message is carried over; the ClassNotFoundException is not attached as a
            // cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * All ten fields start as null, so a new instance serializes to no child elements until a
     * setter or the Unmarshaller fills them.
     */
    public AdditionalFieldsTypeImpl()
    {
    }

    static 
    {
        // Runs when the class is initialized, so a missing JAXBVersion class stops this class from
        // loading at all, not just one method.
        version = (class$com$storage$mbs$config$impl$JAXBVersion == null) ? (class$com$storage$mbs$config$impl$JAXBVersion = class$("com.zalneren.mbs.config.impl.JAXBVersion")) : class$com$storage$mbs$config$impl$JAXBVersion;
    }

    // State machine reading field1..field10 in order; an xsi:nil attribute sets the field to null.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The base class receives the context and a fixed string. state is left at whatever
         * initial value the base class gives it.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "---------------------------------------------------");
        }

        /**
         * Lets a handler resume partway through: state is overwritten after the normal
         * construction. For example, a startState of 38 sends the very next event straight to the
         * parent.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object whose fields every eatText method writes.
         */
        public Object owner()
        {
            return AdditionalFieldsTypeImpl.this;
        }

        /**
         * Handles the start of a child element. Each field has an entry state that waits for its
         * start tag (0, 5, 8, 13, 16, 19, 24, 29, 32, 35) and an inside state after it (1, 6, 9,
         * 14, 17, 20, 25, 30, 33, 36). State 38 means every field is behind. Example: in state 8,
         * a field5 start tag tries states 8, 13 and 16 in turn and matches at 16, so field3 and
         * field4 stay unset and state becomes 17.
         */
        public void enterElement(String ns, String local, String qname, Attributes __atts)
            throws SAXException
        {
            // The loop lets a case change state and retry the same event with continue. A case
            // that breaks falls to the base handler below, and a return ends handling of the
            // event.
            while(true)
            {
                int attIdx;
                switch(state)
                {
                case 0:
                    // Names are compared with ==. A match needs the context to pass the same
                    // String instances as these interned literals; equal but separate strings
                    // would not match.
                    if("field1" == local && "" == ns)
                    {
                        // field1's attributes are kept on the context so that the inside state can
                        // look for xsi:nil later. They are popped when the field1 end tag arrives
                        // in state 4.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    // field1 is optional. Any other element moves to the field2 entry state, and
                    // the event is retried there.
                    state = 5;
                    continue;

                case 1:
                    // A child element inside field1 first settles a pending xsi:nil from the
                    // pushed attributes. eatAttribute consumes it and field1 is cleared; with
                    // state 4 set, the retried event has no case and goes to the base handler.
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText3(v);
                        state = 4;
                        continue;
                    }
                    // Without xsi:nil, an element inside field1 is not expected and goes to the
                    // base handler.
                    break;

                // Entry state for field2. The entry, inside and skip pattern repeats for each
                // later field under its own state numbers.
                case 5:
                    if("field2" == local && "" == ns)
                    {
                        context.pushAttributes(__atts, true);
                        state = 6;
                        return;
                    }
                    state = 8;
                    continue;

                case 6:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 7;
                        continue;
                    }
                    break;

                case 8:
                    if("field3" == local && "" == ns)
                    {
                        context.pushAttributes(__atts, true);
                        state = 9;
                        return;
                    }
                    state = 13;
                    continue;

                case 9:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText4(v);
                        state = 12;
                        continue;
                    }
                    break;

                case 13:
                    if("field4" == local && "" == ns)
                    {
                        context.pushAttributes(__atts, true);
                        state = 14;
                        return;
                    }
                    state = 16;
                    continue;

                case 14:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText7(v);
                        state = 15;
                        continue;
                    }
                    break;

                case 16:
                    if("field5" == local && "" == ns)
                    {
                        context.pushAttributes(__atts, true);
                        state = 17;
                        return;
                    }
                    state = 19;
                    continue;

                case 17:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText6(v);
                        state = 18;
                        continue;
                    }
                    break;

                case 19:
                    if("field6" == local && "" == ns)
                    {
                        context.pushAttributes(__atts, true);
                        state = 20;
                        return;
                    }
                    state = 24;
                    continue;

                case 20:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 23;
                        continue;
                    }
                    break;

                case 24:
                    if("field7" == local && "" == ns)
                    {
                        context.pushAttributes(__atts, true);
                        state = 25;
                        return;
                    }
                    state = 29;
                    continue;

                case 25:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText5(v);
                        state = 28;
                        continue;
                    }
                    break;

                case 29:
                    if("field8" == local && "" == ns)
                    {
                        context.pushAttributes(__atts, true);
                        state = 30;
                        return;
                    }
                    state = 32;
                    continue;

                case 30:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText9(v);
                        state = 31;
                        continue;
                    }
                    break;

                case 32:
                    if("field9" == local && "" == ns)
                    {
                        context.pushAttributes(__atts, true);
                        state = 33;
                        return;
                    }
                    state = 35;
                    continue;

                case 33:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText10(v);
                        state = 34;
                        continue;
                    }
                    break;

                case 35:
                    if("field10" == local && "" == ns)
                    {
                        context.pushAttributes(__atts, true);
                        state = 36;
                        return;
                    }
                    state = 38;
                    continue;

                case 36:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText8(v);
                        state = 37;
                        continue;
                    }
                    break;

                // Every field has been read or skipped, so the element belongs to the parent. For
                // example, a field1 start tag that arrives after field3 was read walks states 13,
                // 16, 19, 24, 29, 32 and 35 and lands here.
                case 38:
                    revertToParentFromEnterElement(ns, local, qname, __atts);
                    return;

                // States that wait for an end tag, such as 4 or 7, send any start tag to the base
                // handler.
                default:
                    break;
                }
                super.enterElement(ns, local, qname, __atts);
                return;
            }
        }

        /**
         * Clears field2 when field2 carries xsi:nil. The attribute value passed in is not
         * examined, and the try block sends any exception to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                field2 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Clears field6 for xsi:nil on field6; the value argument is not read.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try
            {
                field6 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Clears field1 for xsi:nil on field1. It is reached from the inside state through a
         * pushed attribute and from state 2 through the attribute's text.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try
            {
                field1 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Clears field3 for xsi:nil on field3; the value argument is not read.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try
            {
                field3 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Clears field7 for xsi:nil on field7; the value argument is not read.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try
            {
                field7 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Clears field5 for xsi:nil on field5; the value argument is not read.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try
            {
                field5 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Clears field4 for xsi:nil on field4; the value argument is not read.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try
            {
                field4 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Clears field10 for xsi:nil on field10; the value argument is not read.
         */
        private void eatText8(String value)
            throws SAXException
        {
            try
            {
                field10 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Clears field8 for xsi:nil on field8; the value argument is not read.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try
            {
                field8 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Clears field9 for xsi:nil on field9; the value argument is not read.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try
            {
                field9 = null;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. Closing states (4, 7, 12, 15, 18, 23, 28, 31, 34, 37) accept the
         * matching field's end tag, pop its attributes and move to the next entry state. Entry
         * states skip forward so that the enclosing element's end tag reaches state 38. Example:
         * an empty parent element ends in state 0, runs 0, 5, 8 and on to 38, and is passed to
         * revertToParentFromLeaveElement.
         */
        public void leaveElement(String ns, String local, String qname)
            throws SAXException
        {
            while(true)
            {
                int attIdx;
                switch(state)
                {
                // The parent's end tag while field1 is still awaited means field1 and perhaps
                // later fields are absent; skipping forward lets it reach state 38.
                case 0:
                    state = 5;
                    continue;

                // An end tag right after the field1 start tag, with no text in between, still
                // honours a pushed xsi:nil. The field is cleared, state 4 is set, and the retried
                // end tag then matches as field1's end.
                case 1:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText3(v);
                        state = 4;
                        continue;
                    }
                    // With no xsi:nil and no text, the end tag goes to the base handler and field1
                    // keeps its previous value.
                    break;

                case 4:
                    if("field1" == local && "" == ns)
                    {
                        // Pops the attributes pushed when field1 started, keeping the context's
                        // attribute stack balanced for the parent.
                        context.popAttributes();
                        state = 5;
                        return;
                    }
                    // Any other end tag while field1's end is awaited goes to the base handler.
                    break;

                case 5:
                    state = 8;
                    continue;

                case 6:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 7;
                        continue;
                    }
                    break;

                case 7:
                    if("field2" == local && "" == ns)
                    {
                        context.popAttributes();
                        state = 8;
                        return;
                    }
                    break;

                case 8:
                    state = 13;
                    continue;

                case 9:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText4(v);
                        state = 12;
                        continue;
                    }
                    break;

                case 12:
                    if("field3" == local && "" == ns)
                    {
                        context.popAttributes();
                        state = 13;
                        return;
                    }
                    break;

                case 13:
                    state = 16;
                    continue;

                case 14:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText7(v);
                        state = 15;
                        continue;
                    }
                    break;

                case 15:
                    if("field4" == local && "" == ns)
                    {
                        context.popAttributes();
                        state = 16;
                        return;
                    }
                    break;

                case 16:
                    state = 19;
                    continue;

                case 17:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText6(v);
                        state = 18;
                        continue;
                    }
                    break;

                case 18:
                    if("field5" == local && "" == ns)
                    {
                        context.popAttributes();
                        state = 19;
                        return;
                    }
                    break;

                case 19:
                    state = 24;
                    continue;

                case 20:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 23;
                        continue;
                    }
                    break;

                case 23:
                    if("field6" == local && "" == ns)
                    {
                        context.popAttributes();
                        state = 24;
                        return;
                    }
                    break;

                case 24:
                    state = 29;
                    continue;

                case 25:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText5(v);
                        state = 28;
                        continue;
                    }
                    break;

                case 28:
                    if("field7" == local && "" == ns)
                    {
                        context.popAttributes();
                        state = 29;
                        return;
                    }
                    break;

                case 29:
                    state = 32;
                    continue;

                case 30:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText9(v);
                        state = 31;
                        continue;
                    }
                    break;

                case 31:
                    if("field8" == local && "" == ns)
                    {
                        context.popAttributes();
                        state = 32;
                        return;
                    }
                    break;

                case 32:
                    state = 35;
                    continue;

                case 33:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText10(v);
                        state = 34;
                        continue;
                    }
                    break;

                case 34:
                    if("field9" == local && "" == ns)
                    {
                        context.popAttributes();
                        state = 35;
                        return;
                    }
                    break;

                case 35:
                    state = 38;
                    continue;

                case 36:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText8(v);
                        state = 37;
                        continue;
                    }
                    break;

                case 37:
                    if("field10" == local && "" == ns)
                    {
                        context.popAttributes();
                        state = 38;
                        return;
                    }
                    break;

                // Every field is behind, so this end tag closes the parent's element and is handed
                // back to it.
                case 38:
                    revertToParentFromLeaveElement(ns, local, qname);
                    return;

                default:
                    break;
                }
                // Reached when no case claimed the end tag; the base class decides what to do with
                // it.
                super.leaveElement(ns, local, qname);
                return;
            }
        }

        /**
         * Handles attribute events. In an inside state, the xsi:nil attribute moves to a nil-value
         * state (2, 49, 10, 47, 45, 21, 26, 43, 41, 39 for field1 to field10), where the next text
         * is the attribute's value. Entry states skip forward as in enterElement.
         */
        public void enterAttribute(String ns, String local, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 0:
                    state = 5;
                    continue;

                case 1:
                    // The test checks both the local name and the XML Schema instance namespace,
                    // so a plain nil attribute without that namespace is not treated as xsi:nil.
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 2;
                        return;
                    }
                    // Any attribute other than xsi:nil on field1 goes to the base handler.
                    break;

                case 5:
                    state = 8;
                    continue;

                case 6:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        // field2's nil-value state is 49 rather than the next number in its run.
                        // The numbers only have to be distinct and used the same way across all
                        // the handlers.
                        state = 49;
                        return;
                    }
                    break;

                case 8:
                    state = 13;
                    continue;

                case 9:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 10;
                        return;
                    }
                    break;

                case 13:
                    state = 16;
                    continue;

                case 14:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 47;
                        return;
                    }
                    break;

                case 16:
                    state = 19;
                    continue;

                case 17:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 45;
                        return;
                    }
                    break;

                case 19:
                    state = 24;
                    continue;

                case 20:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 21;
                        return;
                    }
                    break;

                case 24:
                    state = 29;
                    continue;

                case 25:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 26;
                        return;
                    }
                    break;

                case 29:
                    state = 32;
                    continue;

                case 30:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 43;
                        return;
                    }
                    break;

                case 32:
                    state = 35;
                    continue;

                case 33:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 41;
                        return;
                    }
                    break;

                case 35:
                    state = 38;
                    continue;

                case 36:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 39;
                        return;
                    }
                    break;

                // An attribute event after every field is behind belongs to the parent.
                case 38:
                    revertToParentFromEnterAttribute(ns, local, qname);
                    return;

                default:
                    break;
                }
                super.enterAttribute(ns, local, qname);
                return;
            }
        }

        /**
         * Handles the end of an attribute. After the xsi:nil value has been read, the after-nil
         * states (3, 50, 11, 48, 46, 22, 27, 44, 42, 40) move to that field's closing state, so
         * only the end tag can follow. Inside states still check the pushed attributes for
         * xsi:nil, as the other handlers do.
         */
        public void leaveAttribute(String ns, String local, String qname)
            throws SAXException
        {
            while(true)
            {
                int attIdx;
                switch(state)
                {
                case 0:
                    state = 5;
                    continue;

                case 1:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText3(v);
                        state = 4;
                        continue;
                    }
                    break;

                // field1's xsi:nil is finished. State 4 now waits for the field1 end tag and drops
                // any further text.
                case 3:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 4;
                        return;
                    }
                    break;

                case 5:
                    state = 8;
                    continue;

                case 6:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 7;
                        continue;
                    }
                    break;

                case 8:
                    state = 13;
                    continue;

                case 9:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText4(v);
                        state = 12;
                        continue;
                    }
                    break;

                case 11:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 12;
                        return;
                    }
                    break;

                case 13:
                    state = 16;
                    continue;

                case 14:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText7(v);
                        state = 15;
                        continue;
                    }
                    break;

                case 16:
                    state = 19;
                    continue;

                case 17:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText6(v);
                        state = 18;
                        continue;
                    }
                    break;

                case 19:
                    state = 24;
                    continue;

                case 20:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 23;
                        continue;
                    }
                    break;

                case 22:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 23;
                        return;
                    }
                    break;

                case 24:
                    state = 29;
                    continue;

                case 25:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText5(v);
                        state = 28;
                        continue;
                    }
                    break;

                case 27:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 28;
                        return;
                    }
                    break;

                case 29:
                    state = 32;
                    continue;

                case 30:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText9(v);
                        state = 31;
                        continue;
                    }
                    break;

                case 32:
                    state = 35;
                    continue;

                case 33:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText10(v);
                        state = 34;
                        continue;
                    }
                    break;

                case 35:
                    state = 38;
                    continue;

                case 36:
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText8(v);
                        state = 37;
                        continue;
                    }
                    break;

                case 38:
                    revertToParentFromLeaveAttribute(ns, local, qname);
                    return;

                // field10's after-nil state returns to 37, its closing state; the same jump back
                // happens for the other fields whose nil states are numbered above 38.
                case 40:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 37;
                        return;
                    }
                    break;

                case 42:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 34;
                        return;
                    }
                    break;

                case 44:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 31;
                        return;
                    }
                    break;

                case 46:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 18;
                        return;
                    }
                    break;

                case 48:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 15;
                        return;
                    }
                    break;

                case 50:
                    if("nil" == local && "http://www.w3.org/2001/XMLSchema-instance" == ns)
                    {
                        state = 7;
                        return;
                    }
                    break;

                default:
                    break;
                }
                // Unclaimed attribute ends go to the base handler.
                super.leaveAttribute(ns, local, qname);
                return;
            }
        }

        /**
         * Handles character data. In an inside state, the text becomes the field value through
         * eatText11 to eatText20, unless a pushed xsi:nil is found first. In a nil-value state,
         * the text is the attribute's value, and the field is cleared. Example: for field4 with
         * the text abc, state 14 finds no nil, stores abc through eatText17 and moves to 15.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                while(true)
                {
                    int attIdx;
                    switch(state)
                    {
                    case 0:
                        state = 5;
                        continue;

                    // A pushed xsi:nil wins over the text. The field is cleared and state 4 is
                    // set; the retried text then reaches the default case and is dropped.
                    case 1:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 4;
                            continue;
                        }
                        // The text is stored as received, and state 4 then waits for the field1
                        // end tag.
                        eatText13(value);
                        state = 4;
                        return;

                    // Text of field1's xsi:nil attribute. eatText3 clears field1 whatever this
                    // text is, then state 3 waits for the attribute to end.
                    case 2:
                        eatText3(value);
                        state = 3;
                        return;

                    // Text that arrives while field2 is awaited skips ahead like the other entry
                    // states and can reach state 38, which hands the text to the parent.
                    case 5:
                        state = 8;
                        continue;

                    case 6:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        eatText11(value);
                        state = 7;
                        return;

                    case 8:
                        state = 13;
                        continue;

                    case 9:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 12;
                            continue;
                        }
                        eatText14(value);
                        state = 12;
                        return;

                    // Text of field3's xsi:nil attribute. It clears field3, and state 11 then
                    // waits for the attribute's end.
                    case 10:
                        eatText4(value);
                        state = 11;
                        return;

                    case 13:
                        state = 16;
                        continue;

                    case 14:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 15;
                            continue;
                        }
                        eatText17(value);
                        state = 15;
                        return;

                    case 16:
                        state = 19;
                        continue;

                    case 17:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 18;
                            continue;
                        }
                        eatText16(value);
                        state = 18;
                        return;

                    case 19:
                        state = 24;
                        continue;

                    case 20:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 23;
                            continue;
                        }
                        eatText12(value);
                        state = 23;
                        return;

                    case 21:
                        eatText2(value);
                        state = 22;
                        return;

                    case 24:
                        state = 29;
                        continue;

                    case 25:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 28;
                            continue;
                        }
                        eatText15(value);
                        state = 28;
                        return;

                    case 26:
                        eatText5(value);
                        state = 27;
                        return;

                    case 29:
                        state = 32;
                        continue;

                    case 30:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText9(v);
                            state = 31;
                            continue;
                        }
                        eatText19(value);
                        state = 31;
                        return;

                    case 32:
                        state = 35;
                        continue;

                    case 33:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText10(v);
                            state = 34;
                            continue;
                        }
                        eatText20(value);
                        state = 34;
                        return;

                    case 35:
                        state = 38;
                        continue;

                    case 36:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 37;
                            continue;
                        }
                        eatText18(value);
                        state = 37;
                        return;

                    // Every field is behind, so the text belongs to the parent.
                    case 38:
                        revertToParentFromText(value);
                        return;

                    // Text of field10's xsi:nil attribute. It clears field10 and moves to 40,
                    // which leaveAttribute maps back to closing state 37.
                    case 39:
                        eatText8(value);
                        state = 40;
                        return;

                    case 41:
                        eatText10(value);
                        state = 42;
                        return;

                    case 43:
                        eatText9(value);
                        state = 44;
                        return;

                    case 45:
                        eatText6(value);
                        state = 46;
                        return;

                    case 47:
                        eatText7(value);
                        state = 48;
                        return;

                    case 49:
                        eatText1(value);
                        state = 50;
                        return;

                    // Text in a closing or after-nil state, such as 4 or 3, is dropped without any
                    // error.
                    default:
                        return;
                    }
                }
            }
            catch(RuntimeException e)
            {
                // A RuntimeException from any step, including the hand-off to the parent, is
                // reported through handleUnexpectedTextException together with the text that
                // caused it.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores field2's element text as given. It pairs with eatText1, which clears the same
         * field for xsi:nil.
         */
        private void eatText11(String value)
            throws SAXException
        {
            try
            {
                field2 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores field6's element text; it pairs with eatText2.
         */
        private void eatText12(String value)
            throws SAXException
        {
            try
            {
                field6 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores field1's element text; it pairs with eatText3.
         */
        private void eatText13(String value)
            throws SAXException
        {
            try
            {
                field1 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores field3's element text; it pairs with eatText4.
         */
        private void eatText14(String value)
            throws SAXException
        {
            try
            {
                field3 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores field7's element text; it pairs with eatText5.
         */
        private void eatText15(String value)
            throws SAXException
        {
            try
            {
                field7 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores field5's element text; it pairs with eatText6.
         */
        private void eatText16(String value)
            throws SAXException
        {
            try
            {
                field5 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores field4's element text; it pairs with eatText7.
         */
        private void eatText17(String value)
            throws SAXException
        {
            try
            {
                field4 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores field10's element text; it pairs with eatText8.
         */
        private void eatText18(String value)
            throws SAXException
        {
            try
            {
                field10 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores field8's element text; it pairs with eatText9.
         */
        private void eatText19(String value)
            throws SAXException
        {
            try
            {
                field8 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores field9's element text; it pairs with eatText10.
         */
        private void eatText20(String value)
            throws SAXException
        {
            try
            {
                field9 = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }
    }

}
