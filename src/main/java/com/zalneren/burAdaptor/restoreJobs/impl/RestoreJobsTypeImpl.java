/*
 * Converts a list of restore-job records between Java objects and XML. RestoreJobsTypeImpl holds a
 * lazily created list of RestoreTypeImpl records. Its serializeBody writes each record as a
 * "restore" element, and each record then writes its thirteen child elements in a fixed order.
 * Reading goes through two nested state machines fed by element, attribute and text events. The
 * outer machine accepts repeated "restore" elements and, on each "requestId", passes the event to
 * a new RestoreTypeImpl handler and adds that record to the list. The record machine walks its
 * fields in the same fixed order as serializeBody, stores each text value, and hands every further
 * event back to its parent once it reaches state 39.
 */
package com.zalneren.burAdaptor.restoreJobs.impl;

import com.zalneren.burAdaptor.restoreJobs.RestoreJobsType;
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
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Top-level object that owns the record list. It ties together the accessor, the writer
 * (serializeBody), the reader (Unmarshaller) and validation (createRawValidator).
 */
public class RestoreJobsTypeImpl implements RestoreJobsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Stays null until _getRestore first runs. The serialize methods read this field directly and
     * treat null as an empty list, so writing an untouched object never allocates a list.
     */
    protected ListImpl _Restore;
    public final static Class version = (com.zalneren.burAdaptor.restoreJobs.impl.JAXBVersion.class);

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (RestoreJobsType.class);
    }

    /**
     * Creates the backing list on first use and then returns the same instance every time. Every
     * caller, and the unmarshaller, therefore adds to one shared list.
     */
    protected ListImpl _getRestore() {
        if (_Restore == null) {
            _Restore = new ListImpl(new ArrayList());
        }
        return _Restore;
    }

    /**
     * Returns the backing list itself, not a copy. Records added or removed through it are exactly
     * what serializeBody later writes.
     */
    public List getRestore() {
        return this._getRestore();
    }

    /**
     * Each call builds a fresh handler whose owner is this instance. Events fed to that handler
     * append records to this object's list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RestoreJobsTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one "restore" element per list entry. The calls follow a strict order: start tag, the
     * child's namespace URIs, endNamespaceDecls, the child's attributes, endAttributes, the
     * child's body, then endElement. Each entry is cast to JAXBObject, so a list element of any
     * other type fails with ClassCastException partway through the output.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len;
        len = ((this._Restore == null)? 0 :this._Restore.size());
        // With two records, the first pass uses entry 0 for all three child calls and leaves idx
        // at 1. The second pass uses entry 1 and leaves idx at 2, which equals len and ends the
        // loop.
        while (idx!= len) {
            context.startElement("", "restore");
            // The copy lets the URI step read the current entry without advancing idx. The
            // attribute and body steps must see the same record.
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) this._Restore.get(idx_0++)), "Restore");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) this._Restore.get(idx_1++)), "Restore");
            context.endAttributes();
            // Only this post-increment moves the loop forward, after all three child calls for the
            // entry have used the same index.
            context.childAsBody(((JAXBObject) this._Restore.get(idx++)), "Restore");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int len = ((this._Restore == null)? 0 :this._Restore.size());
        int idx = 0;
        while (idx!= len) {
            idx += 1;
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len = ((this._Restore == null)? 0 :this._Restore.size());
        int idx = 0;
        while (idx!= len) {
            idx += 1;
        }
    }

    public Class getPrimaryInterface() {
        return (RestoreJobsType.class);
    }

    /**
     * Shared by every instance of the outer class. It is filled on the first validator request and
     * reused afterwards.
     */
    private static Grammar schemaFragment;

    /**
     * Deserializes the grammar once and caches it in the static field. Each call then wraps that
     * cached grammar in a new REDocumentDeclaration, so callers never share a declaration object.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Caches the record class after the outer unmarshaller first loads it by name through
     * loadClass, so later "requestId" events skip the lookup.
     */
    static Class restoreTypeImplClass;

    /**
     * One restore request: twelve text fields and one int field, PolicyType. The text fields are
     * stored exactly as read, with no parsing. Only PolicyType is converted and tracked as set or
     * unset.
     */
    public static class RestoreTypeImpl implements RestoreJobsType.RestoreType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        protected String _SourceServer;
        protected String _DateRequested;
        protected String _SourcePathname;
        protected String _DestinationServer;
        protected String _SourceServerId;
        protected String _RequestId;
        protected String _SearchBackupStartDate;
        protected String _DestinationServerId;
        protected String _DestinationPathname;
        protected String _RequestorId;
        protected String _RequestStatus;
        protected String _SearchBackupEndDate;
        /**
         * An int cannot be null, so has_PolicyType records whether a value was ever supplied.
         * Without it, the default 0 would look like a real value.
         */
        protected int _PolicyType;
        /**
         * Becomes true through setPolicyType or after a successful parse in eatText11. Nothing
         * shown here resets it to false.
         */
        protected boolean has_PolicyType;
        public final static Class version = (com.zalneren.burAdaptor.restoreJobs.impl.JAXBVersion.class);

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return (RestoreType.class);
        }

        public String getSourceServer() {
            return this._SourceServer;
        }

        public void setSourceServer(String value) {
            this._SourceServer = value;
        }

        public String getDateRequested() {
            return this._DateRequested;
        }

        public void setDateRequested(String value) {
            this._DateRequested = value;
        }

        public String getSourcePathname() {
            return this._SourcePathname;
        }

        public void setSourcePathname(String value) {
            this._SourcePathname = value;
        }

        public String getDestinationServer() {
            return this._DestinationServer;
        }

        public void setDestinationServer(String value) {
            this._DestinationServer = value;
        }

        public String getSourceServerId() {
            return this._SourceServerId;
        }

        public void setSourceServerId(String value) {
            this._SourceServerId = value;
        }

        public String getRequestId() {
            return this._RequestId;
        }

        public void setRequestId(String value) {
            this._RequestId = value;
        }

        public String getSearchBackupStartDate() {
            return this._SearchBackupStartDate;
        }

        public void setSearchBackupStartDate(String value) {
            this._SearchBackupStartDate = value;
        }

        public String getDestinationServerId() {
            return this._DestinationServerId;
        }

        public void setDestinationServerId(String value) {
            this._DestinationServerId = value;
        }

        public String getDestinationPathname() {
            return this._DestinationPathname;
        }

        public void setDestinationPathname(String value) {
            this._DestinationPathname = value;
        }

        public String getRequestorId() {
            return this._RequestorId;
        }

        public void setRequestorId(String value) {
            this._RequestorId = value;
        }

        public String getRequestStatus() {
            return this._RequestStatus;
        }

        public void setRequestStatus(String value) {
            this._RequestStatus = value;
        }

        public String getSearchBackupEndDate() {
            return this._SearchBackupEndDate;
        }

        public void setSearchBackupEndDate(String value) {
            this._SearchBackupEndDate = value;
        }

        public int getPolicyType() {
            return this._PolicyType;
        }

        /**
         * Marks the field as present even when the value is 0. After this call the serialize
         * methods no longer report PolicyType as missing.
         */
        public void setPolicyType(int value) {
            this._PolicyType = value;
            has_PolicyType = true;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new RestoreTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes the thirteen child elements in the order the record unmarshaller expects them:
         * requestId, requestorId, dateRequested, requestStatus, sourceServerId, sourceServer,
         * destinationServerId, destinationServer, sourcePathname, destinationPathname,
         * searchBackupStartDate, searchBackupEndDate, policyType. Reordering these calls would
         * produce XML that this class's own reader rejects at the first out-of-place element.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            // A missing PolicyType is reported but writing continues. If it was never set, the
            // policyType element is still written, with the int default printed as "0".
            if (!has_PolicyType) {
                context.reportError(Util.createMissingObjectError(this, "PolicyType"));
            }
            context.startElement("", "requestId");
            context.endNamespaceDecls();
            context.endAttributes();
            // Each text write has its own try block, so a conversion failure on one field goes to
            // handlePrintConversionException and the remaining elements are still attempted.
            try {
                context.text(this._RequestId, "RequestId");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "requestorId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._RequestorId, "RequestorId");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "dateRequested");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._DateRequested, "DateRequested");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "requestStatus");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._RequestStatus, "RequestStatus");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "sourceServerId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._SourceServerId, "SourceServerId");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "sourceServer");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._SourceServer, "SourceServer");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "destinationServerId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._DestinationServerId, "DestinationServerId");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "destinationServer");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._DestinationServer, "DestinationServer");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "sourcePathname");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._SourcePathname, "SourcePathname");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "destinationPathname");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._DestinationPathname, "DestinationPathname");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "searchBackupStartDate");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._SearchBackupStartDate, "SearchBackupStartDate");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "searchBackupEndDate");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._SearchBackupEndDate, "SearchBackupEndDate");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "policyType");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // The int becomes lexical text through DatatypeConverter; for example, 42 is
                // written as "42". The other fields need no such step because they are already
                // strings.
                context.text(DatatypeConverter.printInt(this._PolicyType), "PolicyType");
            } catch (Exception e) {
                com.zalneren.burAdaptor.restoreJobs.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * Has no attributes to write and only repeats the PolicyType check. When the outer
         * serializeBody drives the URI, attribute and body steps for one record, an unset
         * PolicyType is reported once by each of the three methods.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            if (!has_PolicyType) {
                context.reportError(Util.createMissingObjectError(this, "PolicyType"));
            }
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            if (!has_PolicyType) {
                context.reportError(Util.createMissingObjectError(this, "PolicyType"));
            }
        }

        public Class getPrimaryInterface() {
            return (RestoreType.class);
        }

        private static Grammar schemaFragment;

        /**
         * Same lazy grammar caching as the outer class, but in this class's own static field, so
         * each class keeps its own cached grammar.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Reads one record. Every field uses three consecutive states: n waits for the field's
         * start tag, n+1 waits for its text, and n+2 waits for its end tag. For example,
         * sourceServer moves 15 to 16 on the start tag, 16 to 17 on text via eatText3, and 17 to
         * 18 on the end tag. State 39, after policyType closes, returns every event to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------------------------------------");
            }

            /**
             * Lets a caller resume the machine at a given state instead of the base class's
             * starting state.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the enclosing record, which is the object the eatText methods fill and which
             * the parent adds to its list.
             */
            public Object owner() {
                return RestoreTypeImpl.this;
            }

            /**
             * Accepts only the one start tag expected in the current state (states 0, 3, 6 … 36,
             * stepping by three). Any other tag, or a start tag in a text or end state, goes to
             * the base handler.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                    switch (state) {
                        // The first field, requestId, must come first. Attributes are pushed here
                        // and popped again in the matching leaveElement case.
                        case  0:
                            if (("requestId" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        // The record is complete, so the start tag belongs to the parent's
                        // content. It is handed back instead of being treated as an error.
                        case  39:
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            break;
                        case  3:
                            if (("requestorId" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  30:
                            if (("searchBackupStartDate" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 31;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  33:
                            if (("searchBackupEndDate" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 34;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  9:
                            if (("requestStatus" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  27:
                            if (("destinationPathname" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 28;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  6:
                            if (("dateRequested" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  24:
                            if (("sourcePathname" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 25;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  21:
                            if (("destinationServer" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 22;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  18:
                            if (("destinationServerId" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 19;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  15:
                            if (("sourceServer" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 16;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  12:
                            if (("sourceServerId" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 13;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        case  36:
                            if (("policyType" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 37;
                            } else {
                                super.enterElement(___uri, ___local, ___qname, __atts);
                            }
                            break;
                        // Covers the text and end-tag states, for example a nested element
                        // arriving in state 1 while requestId text is still expected.
                        default:
                            super.enterElement(___uri, ___local, ___qname, __atts);
                            break;
                    }
            }

            /**
             * Closes the field opened three states earlier. The popAttributes here balances the
             * pushAttributes from enterElement, so each field leaves the attribute stack as it
             * found it.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                    switch (state) {
                        case  5:
                            if (("requestorId" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  39:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            break;
                        case  26:
                            if (("sourcePathname" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 27;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  23:
                            if (("destinationServer" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 24;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  2:
                            if (("requestId" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  29:
                            if (("destinationPathname" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 30;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  20:
                            if (("destinationServerId" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 21;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  11:
                            if (("requestStatus" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 12;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  35:
                            if (("searchBackupEndDate" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 36;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  17:
                            if (("sourceServer" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 18;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  14:
                            if (("sourceServerId" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 15;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        // Closing policyType finishes the record. State 39 makes every following
                        // event go to the parent.
                        case  38:
                            if (("policyType" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 39;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  32:
                            if (("searchBackupStartDate" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 33;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        case  8:
                            if (("dateRequested" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                            } else {
                                super.leaveElement(___uri, ___local, ___qname);
                            }
                            break;
                        // Reached by any end tag outside states 2, 5 … 38. For example, an empty
                        // element such as <requestId/> sends no text, so the machine is still in
                        // state 1 when the end tag arrives and it falls through to the base
                        // handler.
                        default:
                            super.leaveElement(___uri, ___local, ___qname);
                            break;
                    }
            }

            /**
             * The record defines no attributes of its own. Only the finished state passes
             * attribute events back to the parent; every other state gives them to the base
             * handler.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                    switch (state) {
                        case  39:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            break;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            break;
                    }
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                    switch (state) {
                        case  39:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            break;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            break;
                    }
            }

            /**
             * Stores the text for the field whose start tag was just accepted and then moves to
             * that field's end state. The eatText methods are numbered independently of the
             * states: state 25 uses eatText1 for sourcePathname, and state 1 uses eatText4 for
             * requestId.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    // There is no default case, so text in a start or end state, such as
                    // whitespace between fields in state 3, is dropped without any call.
                    switch (state) {
                        case  25:
                            eatText1(value);
                            state = 26;
                            break;
                        case  37:
                            eatText11(value);
                            state = 38;
                            break;
                        case  10:
                            eatText7(value);
                            state = 11;
                            break;
                        case  34:
                            eatText9(value);
                            state = 35;
                            break;
                        case  4:
                            eatText10(value);
                            state = 5;
                            break;
                        case  28:
                            eatText2(value);
                            state = 29;
                            break;
                        case  1:
                            eatText4(value);
                            state = 2;
                            break;
                        case  13:
                            eatText6(value);
                            state = 14;
                            break;
                        case  19:
                            eatText12(value);
                            state = 20;
                            break;
                        case  7:
                            eatText13(value);
                            state = 8;
                            break;
                        case  31:
                            eatText8(value);
                            state = 32;
                            break;
                        case  16:
                            eatText3(value);
                            state = 17;
                            break;
                        case  22:
                            eatText5(value);
                            state = 23;
                            break;
                        case  39:
                            revertToParentFromText(value);
                            break;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * The String eatText methods assign the raw text unchanged, keeping leading and
             * trailing whitespace. Only eatText11 normalises its input.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    _SourcePathname = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText2(String value)
                throws SAXException
            {
                try {
                    _DestinationPathname = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText3(String value)
                throws SAXException
            {
                try {
                    _SourceServer = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText4(String value)
                throws SAXException
            {
                try {
                    _RequestId = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText5(String value)
                throws SAXException
            {
                try {
                    _DestinationServer = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText6(String value)
                throws SAXException
            {
                try {
                    _SourceServerId = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText7(String value)
                throws SAXException
            {
                try {
                    _RequestStatus = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText8(String value)
                throws SAXException
            {
                try {
                    _SearchBackupStartDate = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText9(String value)
                throws SAXException
            {
                try {
                    _SearchBackupEndDate = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText10(String value)
                throws SAXException
            {
                try {
                    _RequestorId = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses PolicyType as an int after collapsing whitespace. For example, "  42 "
             * collapses to "42" and is stored as 42.
             */
            private void eatText11(String value)
                throws SAXException
            {
                try {
                    _PolicyType = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    // Set only after parseInt succeeds. Text such as "abc" goes to
                    // handleParseConversionException and leaves the flag as it was, so a later
                    // serialize still reports the value as missing.
                    has_PolicyType = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText12(String value)
                throws SAXException
            {
                try {
                    _DestinationServerId = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText13(String value)
                throws SAXException
            {
                try {
                    _DateRequested = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Reads the list of records. State 0 is the start, state 1 expects a record's first field,
     * state 2 waits for "restore" to close after the record handler returns, and state 3 accepts
     * another "restore" or returns control to the parent. Through states 1, 2 and 3 the machine
     * accepts zero or more records.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return RestoreJobsTypeImpl.this;
        }

        /**
         * For events other than the expected "restore", state 0 moves to state 3 and dispatches
         * again, so the same event is then handled once by the state 3 rules.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
                switch (state) {
                    // "requestId" is the record's first field, so it starts a new record. Any
                    // other tag here goes to the base handler.
                    case  1:
                        if (("requestId" == ___local)&&("" == ___uri)) {
                            // The record class is loaded by name on first use and cached in
                            // restoreTypeImplClass. The event is passed to
                            // spawnChildFromEnterElement, and the new record is added to the list
                            // right away, before its fields are read. The value 2 is the state
                            // whose leaveElement case closes "restore".
                            _getRestore().add(((RestoreJobsTypeImpl.RestoreTypeImpl)spawnChildFromEnterElement(((restoreTypeImplClass == null)?(restoreTypeImplClass = loadClass("com.zalneren.burAdaptor.restoreJobs.impl.RestoreJobsTypeImpl$RestoreTypeImpl")):restoreTypeImplClass), 2, ___uri, ___local, ___qname, __atts)));
                        } else {
                            super.enterElement(___uri, ___local, ___qname, __atts);
                        }
                        break;
                    // After a record, another "restore" starts the next one. Any other tag means
                    // the list is over and goes to the parent.
                    case  3:
                        if (("restore" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                        } else {
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        }
                        break;
                    // For example, a parent element that begins directly with an unrelated tag
                    // gives an empty list: state becomes 3, the dispatch is repeated, and state 3
                    // hands the tag to the parent.
                    case  0:
                        if (("restore" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                        } else {
                            // Redispatching after the state change lets state 3 decide between the
                            // two cases without duplicating its logic.
                            state = 3;
                            enterElement(___uri, ___local, ___qname, __atts);
                        }
                        break;
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        break;
                }
        }

        /**
         * Only state 2 closes "restore", popping the attributes pushed when it opened and moving
         * to 3 so another record may follow.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
                switch (state) {
                    case  2:
                        if (("restore" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                        } else {
                            super.leaveElement(___uri, ___local, ___qname);
                        }
                        break;
                    case  3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        break;
                    // An end tag before any record means the enclosing element has ended with an
                    // empty list. Moving to state 3 and redispatching passes that end tag to the
                    // parent.
                    case  0:
                        state = 3;
                        leaveElement(___uri, ___local, ___qname);
                        break;
                    default:
                        super.leaveElement(___uri, ___local, ___qname);
                        break;
                }
        }

        /**
         * The list element has no attributes of its own. States 0 and 3 hand attribute events to
         * the parent, using the same state 0 to state 3 redispatch as enterElement.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
                switch (state) {
                    case  3:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        break;
                    case  0:
                        state = 3;
                        enterAttribute(___uri, ___local, ___qname);
                        break;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        break;
                }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
                switch (state) {
                    case  3:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        break;
                    case  0:
                        state = 3;
                        leaveAttribute(___uri, ___local, ___qname);
                        break;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                }
        }

        /**
         * The list has no text content. In state 0 or 3 text goes to the parent, and in states 1
         * and 2 it is ignored because no case matches.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  3:
                        revertToParentFromText(value);
                        break;
                    case  0:
                        state = 3;
                        handleText(value);
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Resolves a class by fully qualified name. A missing class becomes a NoClassDefFoundError
     * carrying the original message, so callers do not have to handle a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
