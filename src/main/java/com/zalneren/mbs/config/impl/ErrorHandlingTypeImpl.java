/*
 * Holds three integer retry settings as a bound configuration node: the total send-error retry
 * count, the database-error retry count and the wait time between retries. Each value is paired
 * with a flag that records whether it was ever set. Setters and the inner Unmarshaller both write
 * a value and raise its flag. serializeBody writes the values as errorRetry, dbErrorRetry and
 * errorRetryWaitTime child elements in that fixed order, and each serialize pass first reports any
 * value whose flag is still false. The Unmarshaller walks states 0 to 8 through the same three
 * elements in the same order, then uses state 9 to hand events back to its parent.
 */
package com.zalneren.mbs.config.impl;

import com.zalneren.mbs.config.ErrorHandlingType;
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
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 错误重试处理节点
 */
public class ErrorHandlingTypeImpl implements ErrorHandlingType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Each has_ flag is raised by the matching setter or by a successful parse, and the serialize
     * methods check it; the int alone cannot tell an unset value from a real 0.
     */
    protected boolean has_ErrorRetryWaitTime;
    protected int _ErrorRetryWaitTime;
    protected boolean has_DbErrorRetry;
    protected int _DbErrorRetry;
    protected boolean has_ErrorRetry;
    protected int _ErrorRetry;
    public final static Class version = (com.zalneren.mbs.config.impl.JAXBVersion.class);
    /**
     * Shared by all instances, null until the first createRawValidator call fills it.
     */
    private static Grammar schemaFragment;
    /**
     * Supplies the interface class that getPrimaryInterface reports for this implementation.
     */
    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return com.zalneren.mbs.config.ErrorHandlingType.class;
    }

    /**
     * 发送错误重试之间的等待时间
     */
    public int getErrorRetryWaitTime() {
        return _ErrorRetryWaitTime;
    }

    /**
     * 发送错误重试之间的等待时间
     */
    public void setErrorRetryWaitTime(int value) {
        // Raising the flag together with the value is what stops the serialize methods from
        // reporting ErrorRetryWaitTime as missing; the other two setters follow the same rule.
        _ErrorRetryWaitTime = value;
        has_ErrorRetryWaitTime = true;
    }

    /**
     * 数据库错误重试次数
     */
    public int getDbErrorRetry() {
        return _DbErrorRetry;
    }

    /**
     * 数据库错误重试次数
     */
    public void setDbErrorRetry(int value) {
        _DbErrorRetry = value;
        has_DbErrorRetry = true;
    }

    /**
     * 数据发送错误重试总次数
     */
    public int getErrorRetry() {
        return _ErrorRetry;
    }

    /**
     * 数据发送错误重试总次数
     */
    public void setErrorRetry(int value) {
        _ErrorRetry = value;
        has_ErrorRetry = true;
    }

    /**
     * Each call returns a fresh handler starting in state 0 and bound to this instance, so parsed
     * values land in this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ErrorHandlingTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // A missing value is only reported and serialization goes on, so an unset field is still
        // written with its current int value, 0 if it was never assigned.
        if (has_ErrorRetryWaitTime == false) {
            context.reportError(Util.createMissingObjectError(this, "ErrorRetryWaitTime"));
        }
        if (has_DbErrorRetry == false) {
            context.reportError(Util.createMissingObjectError(this, "DbErrorRetry"));
        }
        if (has_ErrorRetry == false) {
            context.reportError(Util.createMissingObjectError(this, "ErrorRetry"));
        }
        // The element order errorRetry, dbErrorRetry, errorRetryWaitTime must match the order the
        // Unmarshaller's states expect, or the written document would not read back.
        context.startElement("", "errorRetry");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // printInt renders for example 3 as "3"; a conversion failure goes to the runtime
            // handler and the remaining elements are still written.
            context.text(DatatypeConverter.printInt(_ErrorRetry), "ErrorRetry");
        } catch (Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "dbErrorRetry");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(DatatypeConverter.printInt(_DbErrorRetry), "DbErrorRetry");
        } catch (Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "errorRetryWaitTime");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(DatatypeConverter.printInt(_ErrorRetryWaitTime), "ErrorRetryWaitTime");
        } catch (Exception e) {
            com.zalneren.mbs.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * No attributes are written for this node; this pass only repeats the missing-value checks.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (has_ErrorRetryWaitTime == false) {
            context.reportError(Util.createMissingObjectError(this, "ErrorRetryWaitTime"));
        }
        if (has_DbErrorRetry == false) {
            context.reportError(Util.createMissingObjectError(this, "DbErrorRetry"));
        }
        if (has_ErrorRetry == false) {
            context.reportError(Util.createMissingObjectError(this, "ErrorRetry"));
        }
    }

    /**
     * No namespace URIs are declared here either; only the missing-value checks run.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (has_ErrorRetryWaitTime == false) {
            context.reportError(Util.createMissingObjectError(this, "ErrorRetryWaitTime"));
        }
        if (has_DbErrorRetry == false) {
            context.reportError(Util.createMissingObjectError(this, "DbErrorRetry"));
        }
        if (has_ErrorRetry == false) {
            context.reportError(Util.createMissingObjectError(this, "ErrorRetry"));
        }
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The grammar is built only while the static field is null, so later calls and other instances
     * reuse it, but every call returns a new REDocumentDeclaration around it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States run 0 expect errorRetry, 1 its text, 2 its close, 3 to 5 the same for dbErrorRetry, 6
     * to 8 for errorRetryWaitTime, and 9 finished.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super((context), "----------");
        }

        /**
         * Lets a caller resume parsing at a chosen state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ErrorHandlingTypeImpl.this;
        }

        /**
         * Only states 0, 3 and 6 accept an opening tag, and only the expected local name in the
         * empty namespace; any other element in any other state goes to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  9:
                    // In state 9 all three children are read, so the event belongs to the
                    // enclosing element and control returns to the parent handler.
                    revertToParentFromEnterElement(___uri,___local,___qname,__atts);
                    return;
                case  0:
                    if (("errorRetry" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                case  3:
                    if (("dbErrorRetry" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    break;
                case  6:
                    if (("errorRetryWaitTime" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    break;
            }
            super.enterElement(___uri,___local,___qname,__atts);
        }

        /**
         * States 2, 5 and 8 accept the matching closing tag; popAttributes balances the
         * pushAttributes done when that element was entered.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  9:
                    revertToParentFromLeaveElement(___uri,___local,___qname);
                    return;
                case  2:
                    if (("errorRetry" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  5:
                    if (("dbErrorRetry" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case  8:
                    if (("errorRetryWaitTime" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
            }
            super.leaveElement(___uri,___local,___qname);
        }

        /**
         * This node has no attributes of its own, so attribute events are consumed only as the
         * hand-back in state 9.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  9:
                    revertToParentFromEnterAttribute(___uri,___local,___qname);
                    return;
            }
            super.enterAttribute(___uri,___local,___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  9:
                    revertToParentFromLeaveAttribute(___uri,___local,___qname);
                    return;
            }
            super.leaveAttribute(___uri,___local,___qname);
        }

        /**
         * Text in states 1, 4 and 7 is parsed into the field of the element just opened and the
         * state advances. For example, in state 3 the input "<dbErrorRetry> 5 </dbErrorRetry>"
         * goes to 4, then text " 5 " sets _DbErrorRetry to 5 and goes to 5, then the close goes to
         * 6.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  9:
                        revertToParentFromText(value);
                        return;
                    case  1:
                        eatText3(value);
                        state = 2;
                        break;
                    case  4:
                        eatText1(value);
                        state = 5;
                        return;
                    case  7:
                        eatText2(value);
                        state = 8;
                        return;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while handling text is passed to
                // handleUnexpectedTextException and is not rethrown from here.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Fills _DbErrorRetry after collapsing whitespace. The flag is raised only after parseInt
         * succeeds, so text like "abc" leaves has_DbErrorRetry false and goes to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _DbErrorRetry = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_DbErrorRetry = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Fills _ErrorRetryWaitTime the same way, raising its flag only when parsing succeeds.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _ErrorRetryWaitTime = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_ErrorRetryWaitTime = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Fills _ErrorRetry, the first element read, raising its flag only when parsing succeeds.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _ErrorRetry = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_ErrorRetry = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
