/*
 * Holds a protocol buffer message with two optional string fields (numbers 3 and 4) and five
 * optional int32 fields (numbers 5 to 9), and converts it to and from the wire format. A Builder
 * collects values plus one presence bit per field in its own bitField0_, and buildPartial copies
 * both into a new message that is not changed afterwards. Parsing runs through PARSER, whose
 * parsePartialFrom calls the stream constructor; that constructor reads tag by tag, sets presence
 * bits and keeps unrecognised data in unknownFields. Serialization, size, equals and hashCode all
 * test the presence bits, so a field counts only once it is set, even when it holds its default.
 */
package cn.ixrerix.ng.android;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code cn.ixrerix.ng.android.WaterfallPage}
 */
public  final class WaterfallPage extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:cn.ixrerix.ng.android.WaterfallPage)
        WaterfallPageOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use WaterfallPage.newBuilder() to construct.
    private WaterfallPage(GeneratedMessageV3.Builder<?> builder) {
        // Only the base state comes from the builder here; Builder.buildPartial assigns every
        // field value and bitField0_ directly on the new object after this returns.
        super(builder);
    }
    /**
     * Sets every field to its declared default and leaves all presence bits clear. It builds
     * DEFAULT_INSTANCE and is the starting point of the parsing constructor, which calls this()
     * first.
     */
    private WaterfallPage() {
        smn_ = "_";
        smnid_ = "_";
        smnt_ = -99;
        smnp_ = -99;
        x_ = -99;
        y_ = -99;
        pos_ = -99;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Holds fields the parser did not recognise; writeTo, getSerializedSize, equals and
        // hashCode all include them.
        return this.unknownFields;
    }
    private WaterfallPage(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starting from defaults means fields absent from the input keep -99 or "_" and keep their
        // presence bits clear.
        this();
        // Fails fast on a null registry, even though the registry is only passed on to
        // parseUnknownField.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            // The loop ends on tag 0 or when parseUnknownField reports that no more fields belong
            // to this message.
            boolean done = false;
            while (!done) {
                // A tag is (field number << 3) | wire type. For example, field 3 with the
                // length-delimited wire type 2 gives 3*8+2 = 26, and field 5 as a varint (type 0)
                // gives 5*8+0 = 40.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the message normally.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any tag not matched below is stored in unknownFields, including a known
                        // field number sent with an unexpected wire type (for example field 3 as a
                        // varint, tag 24). A false result, given on an end-group tag, stops the
                        // loop.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 26: {
                        // Keeps the raw bytes without checking UTF-8; getSmn decodes them on first
                        // read.
                        ByteString bs = input.readBytes();
                        // Bit layout: 0x01 for field 3, 0x02 for 4, 0x04 for 5, and so on up to
                        // 0x40 for field 9. If a tag repeats in the input, the later value
                        // overwrites the earlier one.
                        bitField0_ |= 0x00000001;
                        smn_ = bs;
                        break;
                    }
                    case 34: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000002;
                        smnid_ = bs;
                        break;
                    }
                    case 40: {
                        bitField0_ |= 0x00000004;
                        // Reads a varint; a negative value such as -99 occupies ten bytes on the
                        // wire because it is sign-extended to 64 bits.
                        smnt_ = input.readInt32();
                        break;
                    }
                    case 48: {
                        bitField0_ |= 0x00000008;
                        smnp_ = input.readInt32();
                        break;
                    }
                    case 56: {
                        bitField0_ |= 0x00000010;
                        x_ = input.readInt32();
                        break;
                    }
                    case 64: {
                        bitField0_ |= 0x00000020;
                        y_ = input.readInt32();
                        break;
                    }
                    case 72: {
                        bitField0_ |= 0x00000040;
                        pos_ = input.readInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so that Builder.mergeFrom can recover the fields
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Wraps any other stream error, so the constructor throws only
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so an unfinished message handed out by the
            // exception also carries the unknown fields read so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is held in Ngpb; hashCode mixes it in, and reflective access uses it.
        return Ngpb.internal_static_cn_ixrerix_WaterfallPage_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder the first time they
        // are needed.
        return Ngpb.internal_static_cn_ixrerix_WaterfallPage_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        WaterfallPage.class, Builder.class);
    }

    /**
     * One presence bit per field, in field-number order. Only the parsing constructor and
     * buildPartial write it.
     */
    private int bitField0_;
    public static final int SMN_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString. It is volatile so that a form cached by one thread's
     * getter is visible to the others.
     */
    private volatile Object smn_;
    /**
     * <code>optional string smn = 3 [default = "_"];</code>
     */
    public boolean hasSmn() {
        // True only if the field was parsed or set on the builder. A field explicitly set to "_"
        // still reports true, while getSmn returns "_" either way.
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string smn = 3 [default = "_"];</code>
     */
    public String getSmn() {
        // Reads the field once into a local, because a concurrent getter may switch it between
        // String and ByteString.
        Object ref = smn_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // toStringUtf8 replaces malformed sequences. The String is therefore cached only when
            // the bytes are valid; otherwise every call decodes again and the original bytes are
            // kept for writeTo.
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                smn_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string smn = 3 [default = "_"];</code>
     */
    public ByteString
    getSmnBytes() {
        // Encodes a String once and caches the ByteString in its place; the next getSmn call then
        // decodes it and caches the String again.
        Object ref = smn_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            smn_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SMNID_FIELD_NUMBER = 4;
    private volatile Object smnid_;
    /**
     * <code>optional string smnid = 4 [default = "_"];</code>
     */
    public boolean hasSmnid() {
        // Same presence, caching and conversion rules as smn, using bit 0x02.
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string smnid = 4 [default = "_"];</code>
     */
    public String getSmnid() {
        Object ref = smnid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // Invalid UTF-8 leaves the bytes in place, so each call decodes again.
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                smnid_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string smnid = 4 [default = "_"];</code>
     */
    public ByteString
    getSmnidBytes() {
        Object ref = smnid_;
        if (ref instanceof String) {
            // Caches the encoded form, as getSmnBytes does.
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            smnid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SMNT_FIELD_NUMBER = 5;
    private int smnt_;
    /**
     * <code>optional int32 smnt = 5 [default = -99];</code>
     */
    public boolean hasSmnt() {
        // Bit 0x04. getSmnt returns -99 when the field is unset, so only hasSmnt tells an explicit
        // -99 apart from absence.
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional int32 smnt = 5 [default = -99];</code>
     */
    public int getSmnt() {
        return smnt_;
    }

    public static final int SMNP_FIELD_NUMBER = 6;
    private int smnp_;
    /**
     * <code>optional int32 smnp = 6 [default = -99];</code>
     */
    public boolean hasSmnp() {
        // Bit 0x08; getSmnp returns -99 when the field is unset.
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional int32 smnp = 6 [default = -99];</code>
     */
    public int getSmnp() {
        return smnp_;
    }

    public static final int X_FIELD_NUMBER = 7;
    private int x_;
    /**
     * <code>optional int32 x = 7 [default = -99];</code>
     */
    public boolean hasX() {
        // Bit 0x10; getX returns -99 when the field is unset.
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional int32 x = 7 [default = -99];</code>
     */
    public int getX() {
        return x_;
    }

    public static final int Y_FIELD_NUMBER = 8;
    private int y_;
    /**
     * <code>optional int32 y = 8 [default = -99];</code>
     */
    public boolean hasY() {
        // Bit 0x20; getY returns -99 when the field is unset.
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional int32 y = 8 [default = -99];</code>
     */
    public int getY() {
        return y_;
    }

    public static final int POS_FIELD_NUMBER = 9;
    private int pos_;
    /**
     * <code>optional int32 pos = 9 [default = -99];</code>
     */
    public boolean hasPos() {
        // Bit 0x40; getPos returns -99 when the field is unset.
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional int32 pos = 9 [default = -99];</code>
     */
    public int getPos() {
        return pos_;
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is required, so the check always succeeds and caches 1.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes only the fields whose presence bit is set, in field-number order, followed by the
     * unknown fields. The byte count equals getSerializedSize.
     */
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // writeString accepts either the String or the ByteString form currently held in smn_.
            writeString(output, 3, smn_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            writeString(output, 4, smnid_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeInt32(5, smnt_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeInt32(6, smnp_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeInt32(7, x_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeInt32(8, y_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeInt32(9, pos_);
        }
        // Appending the unknown fields lets data this code does not recognise survive a
        // parse-and-write round trip.
        unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // -1 means not yet computed. The cache stays correct because the message is not changed
        // after it is built.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // For example, smn set to "_" costs 1 tag byte + 1 length byte + 1 data byte = 3.
            size += computeStringSize(3, smn_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += computeStringSize(4, smnid_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            // For example, a value of 5 costs 1 tag byte + 1 varint byte = 2, while -99 costs 1 +
            // 10 = 11.
            size += CodedOutputStream
                    .computeInt32Size(5, smnt_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeInt32Size(6, smnp_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeInt32Size(7, x_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream
                    .computeInt32Size(8, y_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream
                    .computeInt32Size(9, pos_);
        }
        // Unknown fields are counted too, so the size matches what writeTo emits.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares field by field: presence first, then value, then unknown fields. A field set to
        // its default is not equal to the same field left unset.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WaterfallPage)) {
            // Messages of another class are left to the base class comparison.
            return super.equals(obj);
        }
        WaterfallPage other = (WaterfallPage) obj;

        boolean result = true;
        result = result && (hasSmn() == other.hasSmn());
        if (hasSmn()) {
            // getSmn decodes either side if it still holds bytes, so equality follows the decoded
            // text, not the stored form.
            result = result && getSmn()
                    .equals(other.getSmn());
        }
        result = result && (hasSmnid() == other.hasSmnid());
        if (hasSmnid()) {
            result = result && getSmnid()
                    .equals(other.getSmnid());
        }
        result = result && (hasSmnt() == other.hasSmnt());
        if (hasSmnt()) {
            result = result && (getSmnt()
                    == other.getSmnt());
        }
        result = result && (hasSmnp() == other.hasSmnp());
        if (hasSmnp()) {
            result = result && (getSmnp()
                    == other.getSmnp());
        }
        result = result && (hasX() == other.hasX());
        if (hasX()) {
            result = result && (getX()
                    == other.getX());
        }
        result = result && (hasY() == other.hasY());
        if (hasY()) {
            result = result && (getY()
                    == other.getY());
        }
        result = result && (hasPos() == other.hasPos());
        if (hasPos()) {
            result = result && (getPos()
                    == other.getPos());
        }
        // Two messages that differ only in unrecognised data are also unequal.
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; a hash that happens to come out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each present field mixes in its number (times 37) and then its value (times 53), so the
        // same value in different fields hashes differently. Absent fields add nothing, which
        // matches equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasSmn()) {
            hash = (37 * hash) + SMN_FIELD_NUMBER;
            hash = (53 * hash) + getSmn().hashCode();
        }
        if (hasSmnid()) {
            hash = (37 * hash) + SMNID_FIELD_NUMBER;
            hash = (53 * hash) + getSmnid().hashCode();
        }
        if (hasSmnt()) {
            hash = (37 * hash) + SMNT_FIELD_NUMBER;
            hash = (53 * hash) + getSmnt();
        }
        if (hasSmnp()) {
            hash = (37 * hash) + SMNP_FIELD_NUMBER;
            hash = (53 * hash) + getSmnp();
        }
        if (hasX()) {
            hash = (37 * hash) + X_FIELD_NUMBER;
            hash = (53 * hash) + getX();
        }
        if (hasY()) {
            hash = (37 * hash) + Y_FIELD_NUMBER;
            hash = (53 * hash) + getY();
        }
        if (hasPos()) {
            hash = (37 * hash) + POS_FIELD_NUMBER;
            hash = (53 * hash) + getPos();
        }
        // Unknown fields are mixed in last, matching their part in equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each byte-based parseFrom goes to PARSER and throws InvalidProtocolBufferException on
     * malformed input.
     */
    public static WaterfallPage parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static WaterfallPage parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WaterfallPage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static WaterfallPage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WaterfallPage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static WaterfallPage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream variants use parseWithIOException, which lets the stream's own IOException propagate
     * instead of wrapping it.
     */
    public static WaterfallPage parseFrom(InputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static WaterfallPage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix before the message, so several messages can follow each other
     * on one stream.
     */
    public static WaterfallPage parseDelimitedFrom(InputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static WaterfallPage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from the current position of an already open CodedInputStream.
     */
    public static WaterfallPage parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static WaterfallPage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Starts from the default instance, so the builder begins with no fields set.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(WaterfallPage prototype) {
        // Only the fields set in prototype are copied over the defaults.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
        // Skips the merge for the default instance, which has no fields set.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent builder is passed to the base class for use when this message is nested in
        // another.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code cn.ixrerix.ng.android.WaterfallPage}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:cn.ixrerix.ng.android.WaterfallPage)
            WaterfallPageOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return Ngpb.internal_static_cn_ixrerix_WaterfallPage_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Ngpb.internal_static_cn_ixrerix_WaterfallPage_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            WaterfallPage.class, Builder.class);
        }

        /**
         * A Builder starts with every field at its default and bitField0_ at 0. Setters set a
         * value and its bit, and clear methods reset both.
         */
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (WaterfallPage.alwaysUseFieldBuilders) {
            }
        }
        public Builder clear() {
            // The base clear also drops unknown fields, so a cleared builder builds a message
            // equal to the default instance.
            super.clear();
            smn_ = "_";
            bitField0_ = (bitField0_ & ~0x00000001);
            smnid_ = "_";
            bitField0_ = (bitField0_ & ~0x00000002);
            smnt_ = -99;
            bitField0_ = (bitField0_ & ~0x00000004);
            smnp_ = -99;
            bitField0_ = (bitField0_ & ~0x00000008);
            x_ = -99;
            bitField0_ = (bitField0_ & ~0x00000010);
            y_ = -99;
            bitField0_ = (bitField0_ & ~0x00000020);
            pos_ = -99;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        public Descriptors.Descriptor
        getDescriptorForType() {
            return Ngpb.internal_static_cn_ixrerix_WaterfallPage_descriptor;
        }

        public WaterfallPage getDefaultInstanceForType() {
            return WaterfallPage.getDefaultInstance();
        }

        /**
         * isInitialized always returns true for this type, so build produces the same result as
         * buildPartial.
         */
        public WaterfallPage build() {
            WaterfallPage result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public WaterfallPage buildPartial() {
            // Values are copied even when their bit is clear, so an unset field carries the
            // builder's default, and only set bits reach the message. String fields are passed in
            // whatever form the builder holds.
            WaterfallPage result = new WaterfallPage(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.smn_ = smn_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.smnid_ = smnid_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.smnt_ = smnt_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.smnp_ = smnp_;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                to_bitField0_ |= 0x00000010;
            }
            result.x_ = x_;
            if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                to_bitField0_ |= 0x00000020;
            }
            result.y_ = y_;
            if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                to_bitField0_ |= 0x00000040;
            }
            result.pos_ = pos_;
            // The bits are written after all values so that the message's presence matches exactly
            // what was set on the builder.
            result.bitField0_ = to_bitField0_;
            onBuilt();
            return result;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (Builder) super.setField(field, value);
        }
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }
        public Builder mergeFrom(Message other) {
            // Messages of this class use the typed merge below; any other message goes to the base
            // class's reflective merge.
            if (other instanceof WaterfallPage) {
                return mergeFrom((WaterfallPage)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(WaterfallPage other) {
            // Merging the default instance changes nothing, so it returns at once without calling
            // onChanged.
            if (other == WaterfallPage.getDefaultInstance()) return this;
            if (other.hasSmn()) {
                bitField0_ |= 0x00000001;
                // Copies the stored object directly, keeping the other message's String or
                // ByteString form without decoding it.
                smn_ = other.smn_;
                onChanged();
            }
            if (other.hasSmnid()) {
                bitField0_ |= 0x00000002;
                smnid_ = other.smnid_;
                onChanged();
            }
            if (other.hasSmnt()) {
                // Set fields in other overwrite this builder's values and unset ones leave them
                // alone; for example, merging {x=3} into {x=1, y=2} gives {x=3, y=2}.
                setSmnt(other.getSmnt());
            }
            if (other.hasSmnp()) {
                setSmnp(other.getSmnp());
            }
            if (other.hasX()) {
                setX(other.getX());
            }
            if (other.hasY()) {
                setY(other.getY());
            }
            if (other.hasPos()) {
                setPos(other.getPos());
            }
            // Unknown fields are merged rather than replaced, so both sides' unrecognised data is
            // kept.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            WaterfallPage parsedMessage = null;
            try {
                // Parses into a fresh message and then merges it, so a failed parse never leaves
                // this builder half-overwritten field by field.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure the partial message from the exception is merged in the finally block
                // before the error propagates, keeping the fields read before the failure.
                parsedMessage = (WaterfallPage) e.getUnfinishedMessage();
                // Rethrows the underlying IOException when the failure came from the stream, or
                // otherwise this exception.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * The builder's own presence bits, using the same layout as the message's field.
         */
        private int bitField0_;

        /**
         * Holds a String or a ByteString, like the message field, but is not volatile.
         */
        private Object smn_ = "_";
        /**
         * <code>optional string smn = 3 [default = "_"];</code>
         */
        public boolean hasSmn() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional string smn = 3 [default = "_"];</code>
         */
        public String getSmn() {
            Object ref = smn_;
            // Same lazy decoding as WaterfallPage.getSmn: the decoded String is cached only for
            // valid UTF-8.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    smn_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>optional string smn = 3 [default = "_"];</code>
         */
        public ByteString
        getSmnBytes() {
            // Caches the encoded bytes in place of the String until getSmn decodes them again.
            Object ref = smn_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                smn_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>optional string smn = 3 [default = "_"];</code>
         */
        public Builder setSmn(
                String value) {
            // Null is rejected; clearSmn is the way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            smn_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>optional string smn = 3 [default = "_"];</code>
         */
        public Builder clearSmn() {
            bitField0_ = (bitField0_ & ~0x00000001);
            // Takes the default from the default instance, which holds "_".
            smn_ = getDefaultInstance().getSmn();
            onChanged();
            return this;
        }
        /**
         * <code>optional string smn = 3 [default = "_"];</code>
         */
        public Builder setSmnBytes(
                ByteString value) {
            // Stores the bytes without a UTF-8 check; if they are invalid, getSmn returns text
            // with replacement characters while writeTo emits the original bytes.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            smn_ = value;
            onChanged();
            return this;
        }

        private Object smnid_ = "_";
        /**
         * <code>optional string smnid = 4 [default = "_"];</code>
         */
        public boolean hasSmnid() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string smnid = 4 [default = "_"];</code>
         */
        public String getSmnid() {
            // Same lazy decoding as getSmn, applied to smnid_.
            Object ref = smnid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    smnid_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>optional string smnid = 4 [default = "_"];</code>
         */
        public ByteString
        getSmnidBytes() {
            Object ref = smnid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                smnid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>optional string smnid = 4 [default = "_"];</code>
         */
        public Builder setSmnid(
                String value) {
            // Null is rejected; clearSmnid is the way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            smnid_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>optional string smnid = 4 [default = "_"];</code>
         */
        public Builder clearSmnid() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // Restores "_", taken from the default instance.
            smnid_ = getDefaultInstance().getSmnid();
            onChanged();
            return this;
        }
        /**
         * <code>optional string smnid = 4 [default = "_"];</code>
         */
        public Builder setSmnidBytes(
                ByteString value) {
            // Stores the bytes unchecked, as setSmnBytes does.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            smnid_ = value;
            onChanged();
            return this;
        }

        private int smnt_ = -99;
        /**
         * <code>optional int32 smnt = 5 [default = -99];</code>
         */
        public boolean hasSmnt() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional int32 smnt = 5 [default = -99];</code>
         */
        public int getSmnt() {
            return smnt_;
        }
        /**
         * <code>optional int32 smnt = 5 [default = -99];</code>
         */
        public Builder setSmnt(int value) {
            // Accepts any int32, including -99, and marks the field present either way.
            bitField0_ |= 0x00000004;
            smnt_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>optional int32 smnt = 5 [default = -99];</code>
         */
        public Builder clearSmnt() {
            bitField0_ = (bitField0_ & ~0x00000004);
            // Restores -99 and clears the bit, so hasSmnt becomes false.
            smnt_ = -99 ;
            onChanged();
            return this;
        }

        private int smnp_ = -99;
        /**
         * <code>optional int32 smnp = 6 [default = -99];</code>
         */
        public boolean hasSmnp() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional int32 smnp = 6 [default = -99];</code>
         */
        public int getSmnp() {
            return smnp_;
        }
        /**
         * <code>optional int32 smnp = 6 [default = -99];</code>
         */
        public Builder setSmnp(int value) {
            // Accepts any int32 and marks field 6 present.
            bitField0_ |= 0x00000008;
            smnp_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>optional int32 smnp = 6 [default = -99];</code>
         */
        public Builder clearSmnp() {
            // Restores -99 and clears bit 0x08.
            bitField0_ = (bitField0_ & ~0x00000008);
            smnp_ = -99 ;
            onChanged();
            return this;
        }

        private int x_ = -99;
        /**
         * <code>optional int32 x = 7 [default = -99];</code>
         */
        public boolean hasX() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * <code>optional int32 x = 7 [default = -99];</code>
         */
        public int getX() {
            return x_;
        }
        /**
         * <code>optional int32 x = 7 [default = -99];</code>
         */
        public Builder setX(int value) {
            // Accepts any int32 and marks field 7 present.
            bitField0_ |= 0x00000010;
            x_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>optional int32 x = 7 [default = -99];</code>
         */
        public Builder clearX() {
            // Restores -99 and clears bit 0x10.
            bitField0_ = (bitField0_ & ~0x00000010);
            x_ = -99 ;
            onChanged();
            return this;
        }

        private int y_ = -99;
        /**
         * <code>optional int32 y = 8 [default = -99];</code>
         */
        public boolean hasY() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        /**
         * <code>optional int32 y = 8 [default = -99];</code>
         */
        public int getY() {
            return y_;
        }
        /**
         * <code>optional int32 y = 8 [default = -99];</code>
         */
        public Builder setY(int value) {
            // Accepts any int32 and marks field 8 present.
            bitField0_ |= 0x00000020;
            y_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>optional int32 y = 8 [default = -99];</code>
         */
        public Builder clearY() {
            // Restores -99 and clears bit 0x20.
            bitField0_ = (bitField0_ & ~0x00000020);
            y_ = -99 ;
            onChanged();
            return this;
        }

        private int pos_ = -99;
        /**
         * <code>optional int32 pos = 9 [default = -99];</code>
         */
        public boolean hasPos() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        /**
         * <code>optional int32 pos = 9 [default = -99];</code>
         */
        public int getPos() {
            return pos_;
        }
        /**
         * <code>optional int32 pos = 9 [default = -99];</code>
         */
        public Builder setPos(int value) {
            // Accepts any int32 and marks field 9 present.
            bitField0_ |= 0x00000040;
            pos_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>optional int32 pos = 9 [default = -99];</code>
         */
        public Builder clearPos() {
            // Restores -99 and clears bit 0x40, so hasPos becomes false.
            bitField0_ = (bitField0_ & ~0x00000040);
            pos_ = -99 ;
            onChanged();
            return this;
        }
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces all unknown fields, unlike mergeUnknownFields, which combines them.
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Combines the given unknown fields with those already held; mergeFrom relies on this.
            return super.mergeUnknownFields(unknownFields);
        }
    }

    // @@protoc_insertion_point(class_scope:cn.ixrerix.ng.android.WaterfallPage)
    private static final WaterfallPage DEFAULT_INSTANCE;
    static {
        // Built by the no-argument constructor, so every field holds its default with no presence
        // bits. newBuilder, toBuilder, mergeFrom and getDefaultInstanceForType all return or
        // compare against this single object.
        DEFAULT_INSTANCE = new WaterfallPage();
    }

    public static WaterfallPage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every parse builds a new message through the stream constructor. parsePartialFrom does not
     * check isInitialized, which makes no difference here because no field is required.
     */
    @Deprecated public static final Parser<WaterfallPage>
            PARSER = new AbstractParser<WaterfallPage>() {
        public WaterfallPage parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new WaterfallPage(input, extensionRegistry);
        }
    };

    public static Parser<WaterfallPage> parser() {
        // Returns the same shared PARSER object as getParserForType.
        return PARSER;
    }

    @Override
    public Parser<WaterfallPage> getParserForType() {
        return PARSER;
    }

    public WaterfallPage getDefaultInstanceForType() {
        // Returns the shared default instance, never a fresh empty message.
        return DEFAULT_INSTANCE;
    }

}
