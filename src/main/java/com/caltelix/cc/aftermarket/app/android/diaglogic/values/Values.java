/*
 * Defines six protocol buffer lite message types with their builders. VehicleStatus carries lists
 * of DtcCollection and MeasuredItem, each DtcCollection carries a list of Dtc, each MeasuredItem
 * may carry one Value, and DiagPreview stands alone. Bytes enter through each type's PARSER, whose
 * private constructor reads tags in a loop, records the fields that arrived as bits in bitField0_,
 * and keeps unrecognised fields as raw bytes so they are written back. Output goes through
 * writeTo, which first calls getSerializedSize so the cached sizes are ready. Builders collect or
 * merge fields and copy them into a new message in buildPartial; build also rejects a message that
 * lacks a required field.
 */
package com.caltelix.cc.aftermarket.app.android.diaglogic.values;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/*
 * ------------------------------------------------------------------------------------------------
 *
 *   Function:		The values class consists of these subclasses:
 *                  DiagPreview
 *                  VehicleStatus
 *                  DtcCollection
 *                  MeasuredItem
 *                  Value
 *                  Dtc
 *
 * ------------------------------------------------------------------------------------------------
 */
public final class Values {

    /**
     * Message with a required boolean (field 1), an optional string token (field 2) and an
     * optional boolean (field 3). All three constructors are private, so instances come only from
     * the parsing constructor, the Builder or the static default instance. Fields are public and
     * hold what was parsed. Whether a field was actually present is told by bitField0_, not by the
     * stored value, because absent fields keep the defaults set in initFields.
     */
    public static final class DiagPreview extends
            GeneratedMessageLite
            implements DiagPreviewOrBuilder {
        // Use DiagPreview.newBuilder() to construct.
        private DiagPreview(GeneratedMessageLite.Builder builder) {
            // Used by Builder.buildPartial. The unknown bytes gathered by the builder, from merged
            // messages or streams, become this message's and are written again by writeTo.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only by the static block to make the default instance. It starts with no unknown
         * bytes and, after initFields, with every presence bit clear.
         */
        private DiagPreview() {
            unknownFields = ByteString.EMPTY;
        }

        /**
         * The shared empty message, with all bits clear and defaults in every field.
         * Builder.mergeFrom compares against it by identity and returns at once, so merging it
         * changes nothing, not even the unknown bytes.
         */
        private static final DiagPreview defaultInstance;

        public static DiagPreview getDefaultInstance() {
            return defaultInstance;
        }

        public DiagPreview getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        /**
         * Reads tags until the input ends, stores each known field and sets its presence bit, and
         * copies any other field into a private buffer that becomes unknownFields. When the same
         * scalar field appears twice the last value wins, because each case simply overwrites.
         * Errors surface as InvalidProtocolBufferException carrying this half-filled object, which
         * Builder.mergeFrom(CodedInputStream) then merges.
         */
        private DiagPreview(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults must be in place before the loop, because only the fields that occur in the
            // input are assigned below.
            initFields();
            ByteString.Output unknownFieldsOutput_ =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput_ =
                    CodedOutputStream.newInstance(unknownFieldsOutput_);
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs the field number and wire type as number * 8 + type. For
                    // example, 18 is field 2 (2 * 8 = 16) with wire type 2, a length-prefixed
                    // value.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 once the input is exhausted, which ends the message.
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed is copied into the unknown buffer, including a known
                        // field number with an unexpected wire type. parseUnknownField returns
                        // false on an end-group tag, which also closes the message.
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 as a varint (1 * 8 + 0). Bit 0x1 records that
                        // cycle_completed was sent, which isInitialized requires even when the
                        // value is false.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            cycleCompleted_ = input.readBool();
                            break;
                        }
                        // Tag 18 is field 2, length-prefixed. The raw bytes are stored as they
                        // came, and getPendingActionTokenBytes returns them unchanged, so writeTo
                        // reproduces the input bytes exactly.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            pendingActionToken_ = input.readBytes();
                            break;
                        }
                        // Tag 24 is field 3 as a varint (3 * 8 + 0).
                        case 24: {
                            bitField0_ |= 0x00000004;
                            repeatable_ = input.readBool();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching this object lets the caller still reach every field that was read
                // before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Other I/O failures are wrapped into the same exception type, again with the
                // partial message attached, so callers handle one type only.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so the partial message handed out with an
                // exception also carries its unknown bytes.
                try {
                    unknownFieldsCodedOutput_.flush();
                } catch (java.io.IOException e) {
                    // Should not happen
                } finally {
                    // The flushed buffer becomes an immutable ByteString. With no unknown fields
                    // it is empty, and writeTo appends it after the known fields.
                    unknownFields = unknownFieldsOutput_.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Used by parseFrom and by Builder.mergeFrom(CodedInputStream). parsePartialFrom builds
         * the message without checking the required field; AbstractParser's parseFrom checks it
         * afterwards.
         */
        public static Parser<DiagPreview> PARSER =
                new AbstractParser<DiagPreview>() {
                    @Override
                    public DiagPreview parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new DiagPreview(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<DiagPreview> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 cycle_completed, 0x2 pending_action_token, 0x4 repeatable. A message
         * with only fields 1 and 3 has bitField0_ == 0x5. writeTo, getSerializedSize and
         * Builder.mergeFrom consult these bits, not the values, so a false boolean that was sent
         * is still written.
         */
        int bitField0_;
        // required bool cycle_completed = 1;
        public boolean cycleCompleted_;

        /**
         * <code>required bool cycle_completed = 1;</code>
         */
        public boolean hasCycleCompleted() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        // optional string pending_action_token = 2;
        public Object pendingActionToken_;

        /**
         * The field holds either a String (the default from initFields) or a ByteString (from
         * parsing or merging). A String is encoded as UTF-8 once and the ByteString is stored
         * back, so later size and write calls reuse the same bytes.
         */
        private ByteString getPendingActionTokenBytes() {
            Object ref = pendingActionToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                pendingActionToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional bool repeatable = 3;
        public boolean repeatable_;

        /**
         * Sets the values an absent field reports. It leaves bitField0_ alone, so these defaults
         * never count as present.
         */
        private void initFields() {
            cycleCompleted_ = false;
            pendingActionToken_ = "";
            repeatable_ = false;
        }

        /**
         * Cache for isInitialized: -1 not computed yet, 0 a required field is missing, 1 complete.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // cycle_completed is the only required field, so its bit alone decides the answer.
            if (!hasCycleCompleted()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            // Fills the size cache before any bytes are written; the returned value itself is not
            // needed here.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBool(1, cycleCompleted_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getPendingActionTokenBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBool(3, repeatable_);
            }
            // Unknown bytes go last, after the known fields in field-number order. A
            // parse-then-write cycle therefore keeps them, though their position relative to known
            // fields may move.
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            // Cached after the first call; -1 means not computed. Example: cycle_completed=true
            // and repeatable=false both present, token absent, gives 2 bytes for field 1 (one tag
            // byte, one value byte) plus 2 bytes for field 3, total 4, plus the unknown bytes.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBoolSize(1, cycleCompleted_);
            }
            // A 5-byte token adds 7: one tag byte, one length byte and the 5 bytes.
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getPendingActionTokenBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBoolSize(3, repeatable_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        /**
         * Hands Java serialization the replacement object produced by the superclass instead of
         * this object's fields.
         */
        @Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses a complete byte array. Throws InvalidProtocolBufferException when the bytes are
         * malformed or when cycle_completed is absent.
         */
        public static DiagPreview parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            // Copies this message into a fresh Builder through mergeFrom. For the default instance
            // mergeFrom returns at once, giving an empty Builder.
            return new Builder().mergeFrom(this);
        }

        /**
         * Mutable counterpart of DiagPreview with its own presence bits. buildPartial copies its
         * state into a new message. The builder stays usable afterwards, since booleans, Strings
         * and ByteStrings are never changed in place.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        DiagPreview, Builder>
                implements DiagPreviewOrBuilder {
            // Construct using com.caltelix.cc.aftermarket.app.android.diaglogic.values.Values.DiagPreview.newBuilder()
            private Builder() {
                super();
            }

            /**
             * Same bit layout as the message's bitField0_: 0x1, 0x2 and 0x4 for fields 1 to 3.
             */
            private int bitField0_;

            // required bool cycle_completed = 1;
            private boolean cycleCompleted_;

            /**
             * <code>required bool cycle_completed = 1;</code>
             */
            public Builder setCycleCompleted(boolean value) {
                // Setting the bit is what lets a later build succeed; the value false still counts
                // as present.
                bitField0_ |= 0x00000001;
                cycleCompleted_ = value;
                return this;
            }

            // optional string pending_action_token = 2;
            private Object pendingActionToken_ = "";

            // optional bool repeatable = 3;
            private boolean repeatable_;

            /**
             * <code>optional bool repeatable = 3;</code>
             */
            public Builder setRepeatable(boolean value) {
                bitField0_ |= 0x00000004;
                repeatable_ = value;
                return this;
            }

            /**
             * Returns each field to its default and clears its bit, so isInitialized is false
             * again until setCycleCompleted is called. super.clear resets the state held by the
             * base builder.
             */
            @Override
            public Builder clear() {
                super.clear();
                cycleCompleted_ = false;
                bitField0_ = (bitField0_ & ~0x00000001);
                pendingActionToken_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                repeatable_ = false;
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            @Override
            public Builder clone() {
                // Builds a partial message and merges it into a new Builder. The copy has the same
                // bits and values, and a required field may still be absent in it.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public DiagPreview getDefaultInstanceForType() {
                return DiagPreview.getDefaultInstance();
            }

            @Override
            public DiagPreview build() {
                // buildPartial never checks anything. build checks the result afterwards and
                // throws UninitializedMessageException when cycle_completed was never set.
                DiagPreview result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public DiagPreview buildPartial() {
                // Copies each value unconditionally but carries over only the bits that are set,
                // so an unset field arrives with its default and reads as absent.
                DiagPreview result = new DiagPreview(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.cycleCompleted_ = cycleCompleted_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.pendingActionToken_ = pendingActionToken_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.repeatable_ = repeatable_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(DiagPreview other) {
                // Identity test against the default instance. Any other message, even an equally
                // empty one, goes through the field-by-field merge.
                if (other == DiagPreview.getDefaultInstance()) return this;
                // Only fields present in other overwrite this builder; fields absent in other
                // leave existing values alone. For example, merging other={repeatable=true} into a
                // builder holding cycle_completed=false keeps cycle_completed=false and its bit.
                if (other.hasCycleCompleted()) {
                    setCycleCompleted(other.cycleCompleted_);
                }
                // The token is copied as whatever object other holds, String or ByteString,
                // without conversion.
                if (((other.bitField0_ & 0x00000002) == 0x00000002)) {
                    bitField0_ |= 0x00000002;
                    pendingActionToken_ = other.pendingActionToken_;
                }
                if (((other.bitField0_ & 0x00000004) == 0x00000004)) {
                    setRepeatable(other.repeatable_);
                }
                // Unknown bytes accumulate: this builder's come first, then other's.
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Mirrors the message's check but without a cache, because the builder's bits can
                // change between calls.
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {

                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                // Parses one whole message from the stream and merges it into this builder.
                DiagPreview parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the fields read so far are still merged by the finally
                    // block before the exception propagates, so the builder reflects the partial
                    // input.
                    parsedMessage = (DiagPreview) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        static {
            // Runs once when the class loads. initFields fills the defaults while bitField0_ stays
            // 0.
            defaultInstance = new DiagPreview();
            defaultInstance.initFields();
        }
    }


    /**
     * Marker interface shared by the message and its Builder; it adds nothing beyond
     * MessageLiteOrBuilder.
     */
    public interface DiagPreviewOrBuilder extends
            MessageLiteOrBuilder {

    }

    /**
     * Message with three optional strings (assigned_vin, error_code_as_string, error_message) and
     * two repeated nested messages: DtcCollection as field 4 and MeasuredItem as field 5. It has
     * no required field of its own, but isInitialized fails if any nested element lacks one of its
     * required fields. Its lists are unmodifiable whether the message was parsed, built or is the
     * default.
     */
    public static final class VehicleStatus extends
            GeneratedMessageLite
            implements VehicleStatusOrBuilder {
        private VehicleStatus(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private VehicleStatus() {
            unknownFields = ByteString.EMPTY;
        }

        private static final VehicleStatus defaultInstance;

        public static VehicleStatus getDefaultInstance() {
            return defaultInstance;
        }

        public VehicleStatus getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        private VehicleStatus(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            // Local record of which lists this parse has replaced with a fresh ArrayList: 0x8 for
            // dtc_collection, 0x10 for measured_item. initFields leaves both lists as the shared
            // immutable empty list, so the first element of each field allocates a new list and
            // later elements reuse it.
            int mutable_bitField0_ = 0;
            ByteString.Output unknownFieldsOutput_ =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput_ =
                    CodedOutputStream.newInstance(unknownFieldsOutput_);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1, length-prefixed (1 * 8 + 2). The string is kept as
                        // raw bytes, as are fields 2 and 3 below.
                        case 10: {
                            bitField0_ |= 0x00000001;
                            assignedVin_ = input.readBytes();
                            break;
                        }
                        case 18: {
                            bitField0_ |= 0x00000002;
                            errorCodeAsString_ = input.readBytes();
                            break;
                        }
                        case 26: {
                            bitField0_ |= 0x00000004;
                            errorMessage_ = input.readBytes();
                            break;
                        }
                        // Tag 34 is field 4 (4 * 8 + 2). Each occurrence appends one DtcCollection
                        // parsed with that type's PARSER, so element order follows the input.
                        case 34: {
                            if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                                dtcCollection_ = new java.util.ArrayList<DtcCollection>();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            dtcCollection_.add(input.readMessage(DtcCollection.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 42 is field 5 (5 * 8 + 2). Each occurrence appends one MeasuredItem.
                        case 42: {
                            if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                                measuredItem_ = new java.util.ArrayList<MeasuredItem>();
                                mutable_bitField0_ |= 0x00000010;
                            }
                            measuredItem_.add(input.readMessage(MeasuredItem.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps only the lists this parse allocated; an untouched field still holds the
                // immutable empty list. Because this runs in finally, the partial message attached
                // to an exception also has read-only lists.
                if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                    dtcCollection_ = java.util.Collections.unmodifiableList(dtcCollection_);
                }
                if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                    measuredItem_ = java.util.Collections.unmodifiableList(measuredItem_);
                }
                try {
                    unknownFieldsCodedOutput_.flush();
                } catch (java.io.IOException e) {
                    // Should not happen
                } finally {
                    unknownFields = unknownFieldsOutput_.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static Parser<VehicleStatus> PARSER =
                new AbstractParser<VehicleStatus>() {
                    @Override
                    public VehicleStatus parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new VehicleStatus(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<VehicleStatus> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the three strings only: 0x1 assigned_vin, 0x2 error_code_as_string,
         * 0x4 error_message. The lists need no bit, because an empty list means absent.
         */
        int bitField0_;
        // optional string assigned_vin = 1;
        public Object assignedVin_;

        /**
         * Same String-or-ByteString scheme as the other string fields: a String is encoded as
         * UTF-8 once and the ByteString takes its place.
         */
        private ByteString getAssignedVinBytes() {
            Object ref = assignedVin_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                assignedVin_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string error_code_as_string = 2;
        public Object errorCodeAsString_;

        /**
         * <code>optional string error_code_as_string = 2;</code>
         */
        public boolean hasErrorCodeAsString() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        private ByteString getErrorCodeAsStringBytes() {
            Object ref = errorCodeAsString_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                errorCodeAsString_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string error_message = 3;
        public Object errorMessage_;

        /**
         * <code>optional string error_message = 3;</code>
         */
        public boolean hasErrorMessage() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        private ByteString getErrorMessageBytes() {
            Object ref = errorMessage_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                errorMessage_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // repeated DtcCollection dtc_collection = 4;
        public java.util.List<DtcCollection> dtcCollection_;

        /**
         * Number of nested DtcCollection messages; isInitialized loops over them with it.
         */
        public int getDtcCollectionCount() {
            return dtcCollection_.size();
        }

        public DtcCollection getDtcCollection(int index) {
            return dtcCollection_.get(index);
        }

        // repeated MeasuredItem measured_item = 5;
        public java.util.List<MeasuredItem> measuredItem_;

        /**
         * Both lists start as the shared immutable empty list. Parsing and Builder merging replace
         * them rather than adding to them.
         */
        private void initFields() {
            assignedVin_ = "";
            errorCodeAsString_ = "";
            errorMessage_ = "";
            dtcCollection_ = java.util.Collections.emptyList();
            measuredItem_ = java.util.Collections.emptyList();
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Each nested element answers with its own cached isInitialized, and one failing
            // element is enough to store 0 here.
            for (int i = 0; i < getDtcCollectionCount(); i++) {
                if (!getDtcCollection(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < measuredItem_.size(); i++) {
                if (!measuredItem_.get(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getAssignedVinBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getErrorCodeAsStringBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getErrorMessageBytes());
            }
            // Each list element is written as a separate occurrence of its field, as tag, length
            // and the element's bytes, in list order after the three strings.
            for (int i = 0; i < dtcCollection_.size(); i++) {
                output.writeMessage(4, dtcCollection_.get(i));
            }
            for (int i = 0; i < measuredItem_.size(); i++) {
                output.writeMessage(5, measuredItem_.get(i));
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getAssignedVinBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getErrorCodeAsStringBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getErrorMessageBytes());
            }
            // computeMessageSize adds the tag, the length varint and the element's own memoized
            // size. For example, an element of 40 bytes adds 1 + 1 + 40 = 42.
            for (int i = 0; i < dtcCollection_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(4, dtcCollection_.get(i));
            }
            for (int i = 0; i < measuredItem_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(5, measuredItem_.get(i));
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses a full byte array. Throws InvalidProtocolBufferException if the bytes are
         * malformed or any nested element lacks a required field.
         */
        public static VehicleStatus parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        VehicleStatus, Builder>
                implements VehicleStatusOrBuilder {
            private Builder() {
                super();
            }

            /**
             * Bits 0x1 to 0x4 mark the three strings, as in the message. Bits 0x8 and 0x10 mean
             * something else: that dtcCollection_ or measuredItem_ is an ArrayList owned by this
             * builder and may be added to directly. When such a bit is clear, the list may be
             * shared with a message and must be copied before it changes.
             */
            private int bitField0_;

            // optional string assigned_vin = 1;
            private Object assignedVin_ = "";

            // optional string error_code_as_string = 2;
            private Object errorCodeAsString_ = "";

            // optional string error_message = 3;
            private Object errorMessage_ = "";

            // repeated DtcCollection dtc_collection = 4;
            private java.util.List<DtcCollection> dtcCollection_ = java.util.Collections.emptyList();

            // repeated MeasuredItem measured_item = 5;
            private java.util.List<MeasuredItem> measuredItem_ = java.util.Collections.emptyList();

            @Override
            public Builder clear() {
                super.clear();
                assignedVin_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                errorCodeAsString_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                errorMessage_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                // Resetting a list also clears its ownership bit, because the shared empty list
                // cannot be added to.
                dtcCollection_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
                measuredItem_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000010);

                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public VehicleStatus getDefaultInstanceForType() {
                return VehicleStatus.getDefaultInstance();
            }

            @Override
            public VehicleStatus build() {
                VehicleStatus result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public VehicleStatus buildPartial() {
                // Does not check nested elements; build calls this and then isInitialized.
                VehicleStatus result = new VehicleStatus(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.assignedVin_ = assignedVin_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.errorCodeAsString_ = errorCodeAsString_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.errorMessage_ = errorMessage_;
                // A list owned by the builder is wrapped as unmodifiable and its ownership bit
                // cleared. The message and the builder then share one read-only list, and the next
                // merge into this builder copies it first instead of altering the built message.
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    dtcCollection_ = java.util.Collections.unmodifiableList(dtcCollection_);
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.dtcCollection_ = dtcCollection_;
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    measuredItem_ = java.util.Collections.unmodifiableList(measuredItem_);
                    bitField0_ = (bitField0_ & ~0x00000010);
                }
                result.measuredItem_ = measuredItem_;
                // Only the string bits travel to the message; bits 0x8 and 0x10 belong to the
                // builder and were handled above.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(VehicleStatus other) {
                if (other == VehicleStatus.getDefaultInstance()) return this;
                // String fields from other replace the builder's only when other marks them
                // present, keeping whichever String or ByteString form other holds.
                if (((other.bitField0_ & 0x00000001) == 0x00000001)) {
                    bitField0_ |= 0x00000001;
                    assignedVin_ = other.assignedVin_;
                }
                if (other.hasErrorCodeAsString()) {
                    bitField0_ |= 0x00000002;
                    errorCodeAsString_ = other.errorCodeAsString_;
                }
                if (other.hasErrorMessage()) {
                    bitField0_ |= 0x00000004;
                    errorMessage_ = other.errorMessage_;
                }
                // Lists are concatenated, not replaced. Example: the builder holds [a] shared from
                // an earlier merge (bit 0x8 clear) and other holds [b, c]. The list is copied into
                // a new ArrayList, the bit is set, and addAll gives [a, b, c]. If the builder's
                // list is empty, other's list is adopted as is and the bit is cleared, so a later
                // merge copies it before adding.
                if (!other.dtcCollection_.isEmpty()) {
                    if (dtcCollection_.isEmpty()) {
                        dtcCollection_ = other.dtcCollection_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
                            dtcCollection_ = new java.util.ArrayList<DtcCollection>(dtcCollection_);
                            bitField0_ |= 0x00000008;
                        }
                        dtcCollection_.addAll(other.dtcCollection_);
                    }

                }
                if (!other.measuredItem_.isEmpty()) {
                    if (measuredItem_.isEmpty()) {
                        measuredItem_ = other.measuredItem_;
                        bitField0_ = (bitField0_ & ~0x00000010);
                    } else {
                        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
                            measuredItem_ = new java.util.ArrayList<MeasuredItem>(measuredItem_);
                            bitField0_ |= 0x00000010;
                        }
                        measuredItem_.addAll(other.measuredItem_);
                    }

                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // No required fields here; the builder is complete when every element of both
                // lists is complete.
                for (int i = 0; i < dtcCollection_.size(); i++) {
                    if (!dtcCollection_.get(i).isInitialized()) {

                        return false;
                    }
                }
                for (int i = 0; i < measuredItem_.size(); i++) {
                    if (!measuredItem_.get(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                VehicleStatus parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The message read up to the error is merged in the finally block, and only
                    // then is the exception rethrown.
                    parsedMessage = (VehicleStatus) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        static {
            // Default instance with empty lists, empty strings and no bits set.
            defaultInstance = new VehicleStatus();
            defaultInstance.initFields();
        }
    }


    /**
     * Marker interface shared by VehicleStatus and its Builder.
     */
    public interface VehicleStatusOrBuilder extends
            MessageLiteOrBuilder {

    }


    /**
     * Message with a required string requested_device_id (field 1) and a repeated Dtc list (field
     * 2). It is complete only when the id is present and every Dtc in the list is complete.
     */
    public static final class DtcCollection extends
            GeneratedMessageLite
            implements DtcCollectionOrBuilder {
        private DtcCollection(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private DtcCollection() {
            unknownFields = ByteString.EMPTY;
        }

        private static final DtcCollection defaultInstance;

        public static DtcCollection getDefaultInstance() {
            return defaultInstance;
        }

        public DtcCollection getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        private DtcCollection(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            ByteString.Output unknownFieldsOutput_ =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput_ =
                    CodedOutputStream.newInstance(unknownFieldsOutput_);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            bitField0_ |= 0x00000001;
                            requestedDeviceId_ = input.readBytes();
                            break;
                        }
                        case 18: {
                            // Tag 18 is field 2, length-prefixed (2 * 8 + 2). Bit 0x2 of the local
                            // mask marks that dtc_ has been replaced with a fresh ArrayList, so
                            // only the first Dtc allocates it.
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                dtc_ = new java.util.ArrayList<Dtc>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            dtc_.add(input.readMessage(Dtc.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps only a list allocated during this parse; the initial shared empty list is
                // already immutable.
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    dtc_ = java.util.Collections.unmodifiableList(dtc_);
                }
                try {
                    unknownFieldsCodedOutput_.flush();
                } catch (java.io.IOException e) {
                    // Should not happen
                } finally {
                    unknownFields = unknownFieldsOutput_.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Also used by VehicleStatus's parsing constructor, through readMessage, for each field-4
         * element.
         */
        public static Parser<DtcCollection> PARSER =
                new AbstractParser<DtcCollection>() {
                    @Override
                    public DtcCollection parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new DtcCollection(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<DtcCollection> getParserForType() {
            return PARSER;
        }

        /**
         * The message uses only bit 0x1, for requested_device_id; the list has no presence bit.
         */
        private int bitField0_;
        // required string requested_device_id = 1;
        private Object requestedDeviceId_;

        /**
         * <code>required string requested_device_id = 1;</code>
         */
        public boolean hasRequestedDeviceId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required string requested_device_id = 1;</code>
         */
        public String getRequestedDeviceId() {
            // Returns the id as a String. A stored ByteString is decoded as UTF-8, and the String
            // replaces the stored bytes only when they are valid UTF-8. Otherwise the bytes stay,
            // so writeTo emits exactly what was received while callers get the decoded text with
            // replacement characters.
            Object ref = requestedDeviceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    requestedDeviceId_ = s;
                }
                return s;
            }
        }

        /**
         * The reverse conversion: a stored String is encoded once and replaced by its bytes, which
         * getRequestedDeviceId may later turn back into a String. The field holds whichever form
         * the last call produced.
         */
        private ByteString getRequestedDeviceIdBytes() {
            Object ref = requestedDeviceId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                requestedDeviceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // repeated Dtc dtc = 2;
        public java.util.List<Dtc> dtc_;

        private void initFields() {
            requestedDeviceId_ = "";
            dtc_ = java.util.Collections.emptyList();
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // The id must be present, even as an empty string. An empty Dtc list passes the loop
            // below.
            if (!hasRequestedDeviceId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < dtc_.size(); i++) {
                if (!dtc_.get(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getRequestedDeviceIdBytes());
            }
            // Each Dtc becomes its own field-2 entry, in list order.
            for (int i = 0; i < dtc_.size(); i++) {
                output.writeMessage(2, dtc_.get(i));
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getRequestedDeviceIdBytes());
            }
            for (int i = 0; i < dtc_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, dtc_.get(i));
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }


        /**
         * Mutable counterpart of DtcCollection. Bit 0x1 marks the id as set, and bit 0x2 marks
         * that dtc_ is an ArrayList owned by this builder rather than a list shared with a
         * message.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        DtcCollection, Builder>
                implements DtcCollectionOrBuilder {
            private Builder() {
                super();
            }

            private int bitField0_;

            // required string requested_device_id = 1;
            private Object requestedDeviceId_ = "";

            // repeated Dtc dtc = 2;
            private java.util.List<Dtc> dtc_ = java.util.Collections.emptyList();

            @Override
            public Builder clear() {
                super.clear();
                requestedDeviceId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                dtc_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);

                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public DtcCollection getDefaultInstanceForType() {
                return DtcCollection.getDefaultInstance();
            }

            @Override
            public DtcCollection build() {
                DtcCollection result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public DtcCollection buildPartial() {
                DtcCollection result = new DtcCollection(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.requestedDeviceId_ = requestedDeviceId_;
                // Freezing the owned list and clearing its bit lets the built message and the
                // builder share it; a later merge into this builder copies the list before adding.
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    dtc_ = java.util.Collections.unmodifiableList(dtc_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.dtc_ = dtc_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(DtcCollection other) {
                if (other == DtcCollection.getDefaultInstance()) return this;
                // requested_device_id from other replaces this builder's only when present in
                // other, and keeps its String or ByteString form.
                if (other.hasRequestedDeviceId()) {
                    bitField0_ |= 0x00000001;
                    requestedDeviceId_ = other.requestedDeviceId_;
                }
                // Dtc lists are appended. An empty builder list adopts other's list without
                // copying. Otherwise the builder's list is copied into an owned ArrayList once,
                // and other's elements are added after its own.
                if (!other.dtc_.isEmpty()) {
                    if (dtc_.isEmpty()) {
                        dtc_ = other.dtc_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                            dtc_ = new java.util.ArrayList<Dtc>(dtc_);
                            bitField0_ |= 0x00000002;
                        }
                        dtc_.addAll(other.dtc_);
                    }

                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Checks the id bit first, then each Dtc in order; the first failure answers
                // false.
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {

                    return false;
                }
                for (int i = 0; i < dtc_.size(); i++) {
                    if (!dtc_.get(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                DtcCollection parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DtcCollection) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        static {
            defaultInstance = new DtcCollection();
            defaultInstance.initFields();
        }
    }


    public interface DtcCollectionOrBuilder extends
            MessageLiteOrBuilder {

    }

    /**
     * Message with a required string data_id (field 1), an optional string unit (field 2) and an
     * optional nested Value (field 3). It is complete when data_id is present and, if a Value is
     * present, that Value has its value_type.
     */
    public static final class MeasuredItem extends
            GeneratedMessageLite
            implements MeasuredItemOrBuilder {
        private MeasuredItem(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private MeasuredItem() {
            unknownFields = ByteString.EMPTY;
        }

        private static final MeasuredItem defaultInstance;

        public static MeasuredItem getDefaultInstance() {
            return defaultInstance;
        }

        public MeasuredItem getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        private MeasuredItem(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput_ =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput_ =
                    CodedOutputStream.newInstance(unknownFieldsOutput_);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            bitField0_ |= 0x00000001;
                            dataId_ = input.readBytes();
                            break;
                        }
                        case 18: {
                            bitField0_ |= 0x00000002;
                            unit_ = input.readBytes();
                            break;
                        }
                        // Tag 26 is field 3, length-prefixed (3 * 8 + 2). If a Value was already
                        // read, the new one is merged into it rather than replacing it. Example: a
                        // first Value with value_type LONG and long_value 5, followed by a second
                        // holding only double_value 2.5, gives LONG, 5 and 2.5, since the second
                        // lacks value_type and leaves the first's in place.
                        case 26: {
                            Value.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = Value.newBuilder(value_);
                            }
                            value_ = input.readMessage(Value.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(value_);
                                value_ = subBuilder.buildPartial();
                            }
                            // The bit is set after the merge, so the check above sees only earlier
                            // occurrences of field 3.
                            bitField0_ |= 0x00000004;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsCodedOutput_.flush();
                } catch (java.io.IOException e) {
                    // Should not happen
                } finally {
                    unknownFields = unknownFieldsOutput_.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Also used by VehicleStatus's parsing constructor, through readMessage, for each field-5
         * element.
         */
        public static Parser<MeasuredItem> PARSER =
                new AbstractParser<MeasuredItem>() {
                    @Override
                    public MeasuredItem parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new MeasuredItem(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<MeasuredItem> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 data_id, 0x2 unit, 0x4 value.
         */
        int bitField0_;
        // required string data_id = 1;
        private Object dataId_;

        /**
         * <code>required string data_id = 1;</code>
         */
        public boolean hasDataId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required string data_id = 1;</code>
         */
        public String getDataId() {
            // Decodes stored bytes as UTF-8 and caches the String only when the bytes are valid
            // UTF-8, so invalid input is still written back byte for byte.
            Object ref = dataId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    dataId_ = s;
                }
                return s;
            }
        }

        private ByteString getDataIdBytes() {
            Object ref = dataId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                dataId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string unit = 2;
        public Object unit_;

        /**
         * Encodes a String unit once and stores the ByteString in its place for later size and
         * write calls.
         */
        private ByteString getUnitBytes() {
            Object ref = unit_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                unit_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional Value value = 3;
        public Value value_;

        /**
         * <code>optional Value value = 3;</code>
         */
        public boolean hasValue() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        private void initFields() {
            dataId_ = "";
            unit_ = "";
            // The shared default Value stands in while field 3 is absent; hasValue, not this
            // object, tells whether a Value was sent.
            value_ = Value.getDefaultInstance();
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasDataId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (hasValue()) {
                if (!value_.isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getDataIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getUnitBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Written as tag 26, the length and the Value's bytes; writeMessage takes the
                // length from the Value's memoized size.
                output.writeMessage(3, value_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getDataIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getUnitBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, value_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public Builder newBuilderForType() {
            return new Builder();
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        /**
         * Mutable counterpart of MeasuredItem. Its Value is held as an immutable message and is
         * replaced, never edited, when merged.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MeasuredItem, Builder>
                implements MeasuredItemOrBuilder {
            private Builder() {
                super();
            }

            private int bitField0_;

            // required string data_id = 1;
            private Object dataId_ = "";

            // optional string unit = 2;
            private Object unit_ = "";

            // optional Value value = 3;
            private Value value_ = Value.getDefaultInstance();

            @Override
            public Builder clear() {
                super.clear();
                dataId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                unit_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                value_ = Value.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public MeasuredItem getDefaultInstanceForType() {
                return MeasuredItem.getDefaultInstance();
            }

            @Override
            public MeasuredItem build() {
                MeasuredItem result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MeasuredItem buildPartial() {
                MeasuredItem result = new MeasuredItem(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.dataId_ = dataId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.unit_ = unit_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.value_ = value_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(MeasuredItem other) {
                if (other == MeasuredItem.getDefaultInstance()) return this;
                if (other.hasDataId()) {
                    bitField0_ |= 0x00000001;
                    dataId_ = other.dataId_;
                }
                if (((other.bitField0_ & 0x00000002) == 0x00000002)) {
                    bitField0_ |= 0x00000002;
                    unit_ = other.unit_;
                }
                if (other.hasValue()) {
                    Value value = other.value_;
                    if (((bitField0_ & 0x00000004) == 0x00000004)
                            && value_ != Value.getDefaultInstance()) {
                        value_ = Value.newBuilder(value_).mergeFrom(value).buildPartial();
                    } else {
                        value_ = value;
                    }
                    bitField0_ |= 0x00000004;
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Same rules as the message's isInitialized, evaluated on each call because the
             * builder's bits can change.
             */
            public final boolean isInitialized() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {

                    return false;
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    if (!value_.isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                MeasuredItem parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MeasuredItem) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        static {
            defaultInstance = new MeasuredItem();
            defaultInstance.initFields();
        }
    }


    public interface MeasuredItemOrBuilder extends
            MessageLiteOrBuilder {

    }

    /**
     * Message for one measured value: a required Type (field 1) and one optional slot per kind,
     * boolean, double, int64, string and bytes as fields 2 to 6. isInitialized checks only
     * value_type, so which slot is filled, and whether it matches the type, is left to the caller.
     */
    public static final class Value extends
            GeneratedMessageLite
            implements ValueOrBuilder {
        private Value(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private Value() {
            unknownFields = ByteString.EMPTY;
        }

        private static final Value defaultInstance;

        public static Value getDefaultInstance() {
            return defaultInstance;
        }

        public Value getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        private Value(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput_ =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput_ =
                    CodedOutputStream.newInstance(unknownFieldsOutput_);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            // Tag 8 is field 1 as a varint. The number is mapped through
                            // Type.forNumber, and a number outside 1 to 5 is not stored in
                            // valueType_.
                            int rawValue = input.readEnum();
                            Type value = Type.forNumber(rawValue);
                            if (value == null) {
                                // An unrecognised number is kept by writing its tag and value back
                                // as raw varints. For example, value 9 adds the bytes 0x08 and
                                // 0x09 to the unknown fields, and writeTo emits them again. Unless
                                // a valid value_type also appears, hasValueType stays false and
                                // isInitialized fails.
                                unknownFieldsCodedOutput_.writeRawVarint32(tag);
                                unknownFieldsCodedOutput_.writeRawVarint32(rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                valueType_ = value;
                            }
                            break;
                        }
                        // Tag 16 is field 2 as a varint (2 * 8 + 0).
                        case 16: {
                            bitField0_ |= 0x00000002;
                            booleanValue_ = input.readBool();
                            break;
                        }
                        // Tag 25 is field 3 with wire type 1 (3 * 8 + 1), a fixed 8-byte
                        // little-endian value read as a double.
                        case 25: {
                            bitField0_ |= 0x00000004;
                            doubleValue_ = input.readDouble();
                            break;
                        }
                        // Tag 32 is field 4 as a varint. readInt64 accepts the full signed range,
                        // and negative numbers take ten bytes on the wire.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            longValue_ = input.readInt64();
                            break;
                        }
                        // Tag 42 is field 5, length-prefixed. The string stays as raw bytes, so
                        // invalid UTF-8 round-trips unchanged.
                        case 42: {
                            bitField0_ |= 0x00000010;
                            stringValue_ = input.readBytes();
                            break;
                        }
                        // Tag 50 is field 6, length-prefixed; the bytes are stored unchanged.
                        case 50: {
                            bitField0_ |= 0x00000020;
                            bytesValue_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsCodedOutput_.flush();
                } catch (java.io.IOException e) {
                    // Should not happen
                } finally {
                    unknownFields = unknownFieldsOutput_.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static Parser<Value> PARSER =
                new AbstractParser<Value>() {
                    @Override
                    public Value parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Value(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<Value> getParserForType() {
            return PARSER;
        }

        /**
         * Value kinds with their wire numbers 1 to 5. The number, not the ordinal, is what is
         * written and read.
         */
        public enum Type
                implements Internal.EnumLite {
            /**
             * <code>BOOLEAN = 1;</code>
             */
            BOOLEAN(1),
            /**
             * <code>DOUBLE = 2;</code>
             */
            DOUBLE(2),
            /**
             * <code>LONG = 3;</code>
             */
            LONG(3),
            /**
             * <code>STRING = 4;</code>
             */
            STRING(4),
            /**
             * <code>BYTEARRAY = 5;</code>
             */
            BYTEARRAY(5),
            ;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Maps a wire number to its constant. Any other number, including 0 and negatives,
             * gives null, which the parser treats as unknown.
             */
            public static Type forNumber(int value) {
                switch (value) {
                    case 1:
                        return BOOLEAN;
                    case 2:
                        return DOUBLE;
                    case 3:
                        return LONG;
                    case 4:
                        return STRING;
                    case 5:
                        return BYTEARRAY;
                    default:
                        return null;
                }
            }

            /**
             * Number-to-constant lookup in the EnumLiteMap form; it delegates to forNumber.
             */
            private static Internal.EnumLiteMap<Type>
                    internalValueMap =
                    new Internal.EnumLiteMap<Type>() {
                        @Override
                        public Type findValueByNumber(int number) {
                            return Type.forNumber(number);
                        }
                    };

            /**
             * Wire number returned by getNumber and written by writeTo.
             */
            private final int value;

            private Type(int value) {
                this.value = value;
            }
        }

        /**
         * Presence bits: 0x1 value_type, 0x2 boolean, 0x4 double, 0x8 long, 0x10 string, 0x20
         * bytes. For example, a LONG value with long_value set has 0x9.
         */
        private int bitField0_;
        // required Type value_type = 1;
        public Type valueType_;

        /**
         * <code>required Type value_type = 1;</code>
         */
        public boolean hasValueType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        // optional bool boolean_value = 2;
        public boolean booleanValue_;

        /**
         * <code>optional bool boolean_value = 2;</code>
         */
        public boolean hasBooleanValue() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        // optional double double_value = 3;
        public double doubleValue_;

        /**
         * <code>optional double double_value = 3;</code>
         */
        public boolean hasDoubleValue() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        // optional int64 long_value = 4;
        public long longValue_;

        /**
         * <code>optional int64 long_value = 4;</code>
         */
        public boolean hasLongValue() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        // optional string string_value = 5;
        public Object stringValue_;

        /**
         * <code>optional string string_value = 5;</code>
         */
        public boolean hasStringValue() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        private ByteString getStringValueBytes() {
            Object ref = stringValue_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                stringValue_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional bytes bytes_value = 6;
        public ByteString bytesValue_;

        /**
         * <code>optional bytes bytes_value = 6;</code>
         */
        public boolean hasBytesValue() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        private void initFields() {
            // BOOLEAN is what an absent value_type reads as; hasValueType is needed to tell that
            // apart from a real BOOLEAN.
            valueType_ = Type.BOOLEAN;
            booleanValue_ = false;
            doubleValue_ = 0D;
            longValue_ = 0L;
            stringValue_ = "";
            bytesValue_ = ByteString.EMPTY;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Only value_type is required; a Value with a type but no filled slot still passes.
            if (!hasValueType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, valueType_.getNumber());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBool(2, booleanValue_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeDouble(3, doubleValue_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt64(4, longValue_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getStringValueBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, bytesValue_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeEnumSize(1, valueType_.getNumber());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBoolSize(2, booleanValue_);
            }
            // A double is fixed width: one tag byte plus 8 bytes, 9 in total whatever the value.
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeDoubleSize(3, doubleValue_);
            }
            // An int64 is a varint. The value 5 costs 1 tag byte + 1 byte = 2, while -1 costs 1 +
            // 10 = 11, because negative numbers are sign-extended to 64 bits.
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeInt64Size(4, longValue_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getStringValueBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(6, bytesValue_);
            }
            // The unknown bytes include any unrecognised value_type number the parser kept.
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Starts a builder already holding prototype's present fields and unknown bytes.
         * MeasuredItem uses it to merge a Value that arrives more than once.
         */
        public static Builder newBuilder(Value prototype) {
            return new Builder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        /**
         * Mutable counterpart of Value. Every field is primitive or immutable, so buildPartial can
         * pass its values straight to the message.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Value, Builder>
                implements ValueOrBuilder {
            private Builder() {
                super();
            }

            private int bitField0_;

            // required Type value_type = 1;
            private Type valueType_ = Type.BOOLEAN;

            // optional bool boolean_value = 2;
            private boolean booleanValue_;

            // optional double double_value = 3;
            private double doubleValue_;

            // optional int64 long_value = 4;
            private long longValue_;

            // optional string string_value = 5;
            private Object stringValue_ = "";

            // optional bytes bytes_value = 6;
            private ByteString bytesValue_ = ByteString.EMPTY;

            @Override
            public Builder clear() {
                super.clear();
                valueType_ = Type.BOOLEAN;
                bitField0_ = (bitField0_ & ~0x00000001);
                booleanValue_ = false;
                bitField0_ = (bitField0_ & ~0x00000002);
                doubleValue_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000004);
                longValue_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000008);
                stringValue_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                bytesValue_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000020);
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Value getDefaultInstanceForType() {
                return Value.getDefaultInstance();
            }

            @Override
            public Value build() {
                Value result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Present bits are copied one by one, and values are copied unconditionally, so absent
             * slots carry their defaults into the message.
             */
            public Value buildPartial() {
                Value result = new Value(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.valueType_ = valueType_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.booleanValue_ = booleanValue_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.doubleValue_ = doubleValue_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.longValue_ = longValue_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.stringValue_ = stringValue_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.bytesValue_ = bytesValue_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(Value other) {
                if (other == Value.getDefaultInstance()) return this;
                if (other.hasValueType()) {
                    Type valueType = other.valueType_;
                    // A Type or ByteString field that other marks present but holds null makes the
                    // merge throw NullPointerException. Fields merged before it have already
                    // changed.
                    if (valueType == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000001;
                    valueType_ = valueType;
                }
                if (other.hasBooleanValue()) {
                    bitField0_ |= 0x00000002;
                    booleanValue_ = other.booleanValue_;
                }
                if (other.hasDoubleValue()) {
                    bitField0_ |= 0x00000004;
                    doubleValue_ = other.doubleValue_;
                }
                if (other.hasLongValue()) {
                    bitField0_ |= 0x00000008;
                    longValue_ = other.longValue_;
                }
                // The string value is copied in whichever form other holds, String or ByteString.
                if (other.hasStringValue()) {
                    bitField0_ |= 0x00000010;
                    stringValue_ = other.stringValue_;
                }
                if (other.hasBytesValue()) {
                    ByteString bytesValue = other.bytesValue_;
                    if (bytesValue == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000020;
                    bytesValue_ = bytesValue;
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Complete as soon as value_type has been set; the value slots are not checked.
             */
            public final boolean isInitialized() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {

                    return false;
                }
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                Value parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Value) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        static {
            // Default instance: BOOLEAN type, zero and empty values, no bits set, so it is not
            // initialized.
            defaultInstance = new Value();
            defaultInstance.initFields();
        }
    }


    public interface ValueOrBuilder extends
            MessageLiteOrBuilder {

    }

    /**
     * Message with a required trouble_code string (field 1) and a required sporadic_flag of type
     * Flag (field 2), plus optional display_text and responded_device_id strings (fields 3 and 4).
     */
    public static final class Dtc extends
            GeneratedMessageLite
            implements DtcOrBuilder {
        private Dtc(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private Dtc() {
            unknownFields = ByteString.EMPTY;
        }

        private static final Dtc defaultInstance;

        public static Dtc getDefaultInstance() {
            return defaultInstance;
        }

        public Dtc getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        private Dtc(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput_ =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput_ =
                    CodedOutputStream.newInstance(unknownFieldsOutput_);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            bitField0_ |= 0x00000001;
                            troubleCode_ = input.readBytes();
                            break;
                        }
                        // Tag 16 is field 2 as a varint. Numbers other than 1 and 2 are kept as
                        // raw unknown bytes (tag, then value) instead of being stored, which
                        // leaves hasSporadicFlag false.
                        case 16: {
                            int rawValue = input.readEnum();
                            Flag value = Flag.forNumber(rawValue);
                            if (value == null) {
                                unknownFieldsCodedOutput_.writeRawVarint32(tag);
                                unknownFieldsCodedOutput_.writeRawVarint32(rawValue);
                            } else {
                                bitField0_ |= 0x00000002;
                                sporadicFlag_ = value;
                            }
                            break;
                        }
                        // Tags 26 and 34 are fields 3 and 4 (3 * 8 + 2 and 4 * 8 + 2), both
                        // strings kept as raw bytes.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            displayText_ = input.readBytes();
                            break;
                        }
                        case 34: {
                            bitField0_ |= 0x00000008;
                            respondedDeviceId_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsCodedOutput_.flush();
                } catch (java.io.IOException e) {
                    // Should not happen
                } finally {
                    unknownFields = unknownFieldsOutput_.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Also used by DtcCollection's parsing constructor, through readMessage, for each field-2
         * element.
         */
        public static Parser<Dtc> PARSER =
                new AbstractParser<Dtc>() {
                    @Override
                    public Dtc parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Dtc(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<Dtc> getParserForType() {
            return PARSER;
        }

        /**
         * The two flag values with wire numbers 1 and 2; the number is what goes on the wire.
         */
        public enum Flag
                implements Internal.EnumLite {
            /**
             * <code>SPORADIC = 1;</code>
             */
            SPORADIC(1),
            /**
             * <code>STATIC = 2;</code>
             */
            STATIC(2),
            ;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Any number other than 1 or 2 gives null, which the parser treats as unknown.
             */
            public static Flag forNumber(int value) {
                switch (value) {
                    case 1:
                        return SPORADIC;
                    case 2:
                        return STATIC;
                    default:
                        return null;
                }
            }

            private static Internal.EnumLiteMap<Flag>
                    internalValueMap =
                    new Internal.EnumLiteMap<Flag>() {
                        @Override
                        public Flag findValueByNumber(int number) {
                            return Flag.forNumber(number);
                        }
                    };

            private final int value;

            private Flag(int value) {
                this.value = value;
            }
        }

        /**
         * Presence bits: 0x1 trouble_code, 0x2 sporadic_flag, 0x4 display_text, 0x8
         * responded_device_id.
         */
        int bitField0_;
        // required string trouble_code = 1;
        public Object troubleCode_;

        /**
         * <code>required string trouble_code = 1;</code>
         */
        public boolean hasTroubleCode() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        private ByteString getTroubleCodeBytes() {
            Object ref = troubleCode_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                troubleCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // required Flag sporadic_flag = 2;
        public Flag sporadicFlag_;

        /**
         * <code>required Flag sporadic_flag = 2;</code>
         */
        public boolean hasSporadicFlag() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        // optional string display_text = 3;
        private Object displayText_;

        /**
         * Encodes a String display_text once and stores the ByteString in its place.
         */
        private ByteString getDisplayTextBytes() {
            Object ref = displayText_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                displayText_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string responded_device_id = 4;
        public Object respondedDeviceId_;

        private ByteString getRespondedDeviceIdBytes() {
            Object ref = respondedDeviceId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                respondedDeviceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            troubleCode_ = "";
            // SPORADIC is what an absent flag reads as; only hasSporadicFlag tells it from a
            // SPORADIC that was sent.
            sporadicFlag_ = Flag.SPORADIC;
            displayText_ = "";
            respondedDeviceId_ = "";
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Both required fields are checked. A Dtc whose flag number was unrecognised fails
            // here even when trouble_code was read.
            if (!hasTroubleCode()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSporadicFlag()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getTroubleCodeBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // The flag is written by its wire number, never by its ordinal.
                output.writeEnum(2, sporadicFlag_.getNumber());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getDisplayTextBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getRespondedDeviceIdBytes());
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getTroubleCodeBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, sporadicFlag_.getNumber());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getDisplayTextBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getRespondedDeviceIdBytes());
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }


        /**
         * Mutable counterpart of Dtc, with the same four presence bits; every field is a String,
         * ByteString or enum constant, so buildPartial passes them on directly.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Dtc, Builder>
                implements DtcOrBuilder {
            private Builder() {
                super();
            }

            private int bitField0_;

            // required string trouble_code = 1;
            private Object troubleCode_ = "";

            // required Flag sporadic_flag = 2;
            private Flag sporadicFlag_ = Flag.SPORADIC;

            // optional string display_text = 3;
            private Object displayText_ = "";

            // optional string responded_device_id = 4;
            private Object respondedDeviceId_ = "";

            @Override
            public Builder clear() {
                super.clear();
                troubleCode_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                sporadicFlag_ = Flag.SPORADIC;
                bitField0_ = (bitField0_ & ~0x00000002);
                displayText_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                respondedDeviceId_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Dtc getDefaultInstanceForType() {
                return Dtc.getDefaultInstance();
            }

            @Override
            public Dtc build() {
                Dtc result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Dtc buildPartial() {
                Dtc result = new Dtc(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.troubleCode_ = troubleCode_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.sporadicFlag_ = sporadicFlag_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.displayText_ = displayText_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.respondedDeviceId_ = respondedDeviceId_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(Dtc other) {
                if (other == Dtc.getDefaultInstance()) return this;
                if (other.hasTroubleCode()) {
                    bitField0_ |= 0x00000001;
                    troubleCode_ = other.troubleCode_;
                }
                if (other.hasSporadicFlag()) {
                    Flag sporadicFlag = other.sporadicFlag_;
                    // A flag that other marks present but holds null makes the merge throw
                    // NullPointerException, after trouble_code may already have been taken.
                    if (sporadicFlag == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000002;
                    sporadicFlag_ = sporadicFlag;
                }
                // display_text and responded_device_id are copied only when present in other,
                // keeping their String or ByteString form.
                if (((other.bitField0_ & 0x00000004) == 0x00000004)) {
                    bitField0_ |= 0x00000004;
                    displayText_ = other.displayText_;
                }
                if (((other.bitField0_ & 0x00000008) == 0x00000008)) {
                    bitField0_ |= 0x00000008;
                    respondedDeviceId_ = other.respondedDeviceId_;
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Both required bits must be set; the optional strings play no part.
             */
            public final boolean isInitialized() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {

                    return false;
                }
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {

                    return false;
                }
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                Dtc parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The Dtc read up to the error is merged in the finally block before the
                    // exception propagates.
                    parsedMessage = (Dtc) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        static {
            // Default instance with empty strings, SPORADIC and no bits set, so it is not
            // initialized.
            defaultInstance = new Dtc();
            defaultInstance.initFields();
        }
    }


    /**
     * Marker interface shared by Dtc and its Builder.
     */
    public interface DtcOrBuilder extends
            MessageLiteOrBuilder {

    }
}
