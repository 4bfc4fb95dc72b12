/*
 * Defines an immutable protocol buffer message with one int32 field (number 1) and fourteen string
 * fields (numbers 2 to 15), along with a nested mutable Builder and a shared PARSER. Incoming
 * bytes go through the private parsing constructor, which reads tags from a CodedInputStream,
 * stores string fields as raw ByteString values and sets one presence bit per field in bitField0_.
 * Outgoing bytes come from writeTo and getSerializedSize, which emit only fields whose presence
 * bit is set. A Builder gathers values through setX calls, and build or buildPartial copies those
 * values and their bits into a new Base. Each string field is held as an Object that switches
 * lazily between its ByteString and String forms. isInitialized passes only when every field
 * except number 3 is present.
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
 * Instances are not changed after construction, apart from the cached String/ByteString
 * conversions and the memoized size, hash and initialization results; changes go through a Builder
 * instead.
 */
public final class Base extends
        GeneratedMessageV3 implements
        BaseOrBuilder {
    /**
     * Pinned to zero so the Java-serialization identity of the class does not depend on a computed
     * default.
     */
    private static final long serialVersionUID = 0L;

    // Use Base.newBuilder() to construct.
    private Base(GeneratedMessageV3.Builder<?> builder) {
        // The base class takes its state, including unknown fields, from the builder here;
        // buildPartial then assigns every field value and the presence bits directly.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and as the first step of the parsing constructor; bitField0_ stays
     * 0, so no field counts as present and each getter falls back to the value set here.
     */
    private Base() {
        a_ = 0;
        p_ = "";
        // Field 3 is the only string field whose default is not empty, so getPV on a message that
        // lacks field 3 returns this value rather than "".
        pV_ = "5.7.5.01";
        mC_ = "";
        hM_ = "";
        ls_ = "";
        uI_ = "";
        os_ = "";
        re_ = "";
        v_ = "";
        sTBID_ = "";
        tS_ = "";
        hmci_ = "";
        hmcn_ = "";
        region_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Holds every field whose tag matched no case in the parsing switch; writeTo appends
        // these, so data from unknown field numbers survives a parse and re-serialize round trip.
        return this.unknownFields;
    }

    private Base(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the no-arg constructor first so that fields missing from the input keep their
        // defaults and their presence bits stay clear.
        this();
        // A null registry is rejected before any bytes are read, because parseUnknownField
        // receives it for every unmatched tag.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Unknown fields are collected here and frozen in the finally block, whether or not
        // parsing succeeds.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Each tag packs the field number and wire type as (number << 3) | type; readTag
                // returns 0 once the input or its current limit is used up.
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag marks the end of the input and ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    // Java matches case labels by value, so placing default before the numbered
                    // cases does not change which branch runs; parseUnknownField returns false on
                    // an end-group tag, which also ends this message.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is (1 << 3) | 0, meaning field 1 as a varint; its presence bit is 0x1.
                    // A repeated occurrence overwrites the earlier value, so the last one wins.
                    case 8: {
                        bitField0_ |= 0x00000001;
                        a_ = input.readInt32();
                        break;
                    }
                    //18
                    case 18: {
                        // Tag 18 is (2 << 3) | 2, meaning field 2 as a length-delimited value; the
                        // bytes are stored without a UTF-8 check, and decoding is deferred until
                        // getP is called.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000002;
                        p_ = bs;
                        break;
                    }
                    //26
                    case 26: {
                        // Tag 26 is (3 << 3) | 2; when present it replaces the non-empty default
                        // set by the no-arg constructor, with presence bit 0x4.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000004;
                        pV_ = bs;
                        break;
                    }
                    //34
                    case 34: {
                        // Tag 34 is (4 << 3) | 2, meaning field 4, with presence bit 0x8.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000008;
                        mC_ = bs;
                        break;
                    }
                    //42
                    case 42: {
                        // Tag 42 is (5 << 3) | 2, meaning field 5, with presence bit 0x10.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000010;
                        hM_ = bs;
                        break;
                    }
                    //50
                    case 50: {
                        // Tag 50 is (6 << 3) | 2, meaning field 6, with presence bit 0x20.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000020;
                        ls_ = bs;
                        break;
                    }
                    //58
                    case 58: {
                        // Tag 58 is (7 << 3) | 2, meaning field 7, with presence bit 0x40.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000040;
                        uI_ = bs;
                        break;
                    }
                    //66
                    case 66: {
                        // Tag 66 is (8 << 3) | 2, meaning field 8, with presence bit 0x80.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000080;
                        os_ = bs;
                        break;
                    }
                    //74
                    case 74: {
                        // Tag 74 is (9 << 3) | 2, meaning field 9, with presence bit 0x100.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000100;
                        re_ = bs;
                        break;
                    }
                    //82
                    case 82: {
                        // Tag 82 is (10 << 3) | 2, meaning field 10, with presence bit 0x200.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000200;
                        v_ = bs;
                        break;
                    }
                    //90
                    case 90: {
                        // Tag 90 is (11 << 3) | 2, meaning field 11, with presence bit 0x400.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000400;
                        sTBID_ = bs;
                        break;
                    }
                    //98
                    case 98: {
                        // Tag 98 is (12 << 3) | 2, meaning field 12, with presence bit 0x800.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000800;
                        tS_ = bs;
                        break;
                    }
                    //106
                    case 106: {
                        // Tag 106 is (13 << 3) | 2, meaning field 13, with presence bit 0x1000.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00001000;
                        hmci_ = bs;
                        break;
                    }
                    //114
                    case 114: {
                        // Tag 114 is (14 << 3) | 2, meaning field 14, with presence bit 0x2000.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00002000;
                        hmcn_ = bs;
                        break;
                    }
                    //122
                    case 122: {
                        // Tag 122 is (15 << 3) | 2, meaning field 15, with presence bit 0x4000 (1
                        // << 14), the highest bit used. The same field number sent with another
                        // wire type matches no case and goes to the unknown fields.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00004000;
                        region_ = bs;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled message to the exception, so Builder.mergeFrom can
            // recover whatever fields were read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped so every parse error reaches the caller as
            // InvalidProtocolBufferException that carries the unfinished message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs even after a failure, so an unfinished message handed out by the catch blocks
            // still has its unknown fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is a static in Ngpb, and Base and Builder both return the same object.
        return cn.ixrerix.ng.android.Ngpb.internal_static_cn_ixrerix_Base_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to Base and Builder on first use; reflective calls
        // such as setField and getField on the Builder rely on this table.
        return cn.ixrerix.ng.android.Ngpb.internal_static_cn_ixrerix_Base_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Base.class, Builder.class);
    }

    /**
     * Presence bits: field n uses bit 1 << (n - 1), so fields 1 to 15 occupy 0x1 through 0x4000.
     * Only the parsing constructor and buildPartial write this field.
     */
    private int bitField0_;
    //1
    public static final int A_FIELD_NUMBER = 1;
    /**
     * Defaults to 0; because 0 is also a valid value, hasA is the only way to tell an unset field
     * from an explicit zero.
     */
    private int a_;

    @Override
    public boolean hasA() {
        // Returns true only if field 1 was read from input or set on the builder, even when its
        // value is 0.
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public int getA() {
        // Returns 0 when the field is absent.
        return a_;
    }

    //2

    public static final int P_FIELD_NUMBER = 2;
    /**
     * Holds either the raw ByteString from parsing or the decoded String; volatile so that a
     * reference cached by one thread's getter is seen whole by another thread.
     */
    private volatile Object p_;

    @Override
    public boolean hasP() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override
    public String getP() {
        // The field is read once into a local, so the instanceof test and the cast act on the same
        // object even if another thread swaps the cached form in between.
        final Object ref = p_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            // Caches the String only when the bytes are valid UTF-8. Invalid bytes stay as a
            // ByteString, so writeTo re-emits the original bytes, while each getP call decodes
            // again and returns a string that may not match those bytes.
            if (bs.isValidUtf8()) {
                p_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getPBytes() {
        final Object ref = p_;
        if (ref instanceof String) {
            // Encodes and caches the ByteString form; a later getP call decodes it again and can
            // cache a String back, so the stored form follows whichever getter ran last.
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            p_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //3
    public static final int PV_FIELD_NUMBER = 3;
    /**
     * Field 3 uses the same String/ByteString caching as field 2; its default is the non-empty
     * value from the no-arg constructor.
     */
    private volatile Object pV_;

    @Override
    public boolean hasPV() {
        // Bit 0x4 is set only when field 3 was actually read or set, so a message whose field 3
        // holds the default value reports false here.
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public String getPV() {
        // Decodes on first call and caches the String when the bytes are valid UTF-8, as for field
        // 2.
        final Object ref = pV_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                pV_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getPVBytes() {
        // Returns the cached bytes, or encodes the String once and caches the result.
        final Object ref = pV_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            pV_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 4 holds a String or ByteString, with presence bit 0x8.
     */
    public static final int MC_FIELD_NUMBER = 4;
    private volatile Object mC_;
    @Override
    public boolean hasMC() {
        // Field 4 is required by isInitialized, so a false result here makes build() throw.
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    @Override
    public String getMC() {
        // Same lazy decoding as field 2: a valid UTF-8 result replaces the stored bytes, and an
        // invalid one is decoded again on each call.
        final Object ref = mC_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                mC_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getMCBytes() {
        // Caching the encoded bytes means later serialization reuses them without encoding again.
        final Object ref = mC_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            mC_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //5
    public static final int HM_FIELD_NUMBER = 5;
    /**
     * Field 5 holds a String or ByteString, with presence bit 0x10.
     */
    private volatile Object hM_;

    @Override
    public boolean hasHM() {
        // Field 5 is required by isInitialized.
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    @Override
    public String getHM() {
        // Decodes lazily and caches only valid UTF-8, as for field 2.
        final Object ref = hM_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                hM_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getHMBytes() {
        // Returns the bytes form, converting and caching on the first call.
        final Object ref = hM_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            hM_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //6
    public static final int LS_FIELD_NUMBER = 6;
    /**
     * Field 6 holds a String or ByteString, with presence bit 0x20.
     */
    private volatile Object ls_;

    @Override
    public boolean hasLs() {
        // Field 6 is required by isInitialized.
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    @Override
    public String getLs() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = ls_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                ls_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getLsBytes() {
        // Encodes once and caches the bytes.
        final Object ref = ls_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            ls_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //7
    public static final int UI_FIELD_NUMBER = 7;
    /**
     * Field 7 holds a String or ByteString, with presence bit 0x40.
     */
    private volatile Object uI_;

    @Override
    public boolean hasUI() {
        // Field 7 is required by isInitialized.
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    @Override
    public String getUI() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = uI_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                uI_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getUIBytes() {
        // Encodes once and caches the bytes.
        final Object ref = uI_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            uI_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //8
    public static final int OS_FIELD_NUMBER = 8;
    /**
     * Field 8 holds a String or ByteString, with presence bit 0x80.
     */
    private volatile Object os_;

    @Override
    public boolean hasOs() {
        // Field 8 is required by isInitialized.
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    @Override
    public String getOs() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = os_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                os_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getOsBytes() {
        // Encodes once and caches the bytes.
        final Object ref = os_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            os_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //9
    public static final int RE_FIELD_NUMBER = 9;
    /**
     * Field 9 holds a String or ByteString, with presence bit 0x100.
     */
    private volatile Object re_;

    @Override
    public boolean hasRe() {
        // Field 9 is required by isInitialized.
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    @Override
    public String getRe() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = re_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                re_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getReBytes() {
        // Encodes once and caches the bytes.
        final Object ref = re_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            re_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //10
    public static final int V_FIELD_NUMBER = 10;
    /**
     * Field 10 holds a String or ByteString, with presence bit 0x200.
     */
    private volatile Object v_;

    @Override
    public boolean hasV() {
        // Field 10 is required by isInitialized.
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    @Override
    public String getV() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = v_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                v_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getVBytes() {
        // Encodes once and caches the bytes.
        final Object ref = v_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            v_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //11
    public static final int STBID_FIELD_NUMBER = 11;
    /**
     * Field 11 holds a String or ByteString, with presence bit 0x400.
     */
    private volatile Object sTBID_;

    @Override
    public boolean hasSTBID() {
        // Field 11 is required by isInitialized.
        return ((bitField0_ & 0x00000400) == 0x00000400);
    }

    @Override
    public String getSTBID() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = sTBID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                sTBID_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getSTBIDBytes() {
        // Encodes once and caches the bytes.
        final Object ref = sTBID_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            sTBID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //12
    public static final int TS_FIELD_NUMBER = 12;
    /**
     * Field 12 holds a String or ByteString, with presence bit 0x800.
     */
    private volatile Object tS_;

    @Override
    public boolean hasTS() {
        // Field 12 is required by isInitialized.
        return ((bitField0_ & 0x00000800) == 0x00000800);
    }

    @Override
    public String getTS() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = tS_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                tS_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getTSBytes() {
        // Encodes once and caches the bytes.
        final Object ref = tS_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            tS_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //13
    public static final int HMCI_FIELD_NUMBER = 13;
    /**
     * Field 13 holds a String or ByteString, with presence bit 0x1000.
     */
    private volatile Object hmci_;

    @Override
    public boolean hasHmci() {
        // Field 13 is required by isInitialized.
        return ((bitField0_ & 0x00001000) == 0x00001000);
    }

    @Override
    public String getHmci() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = hmci_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                hmci_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getHmciBytes() {
        // Encodes once and caches the bytes.
        final Object ref = hmci_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            hmci_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //14
    public static final int HMCN_FIELD_NUMBER = 14;
    /**
     * Field 14 holds a String or ByteString, with presence bit 0x2000.
     */
    private volatile Object hmcn_;

    @Override
    public boolean hasHmcn() {
        // Field 14 is required by isInitialized.
        return ((bitField0_ & 0x00002000) == 0x00002000);
    }

    @Override
    public String getHmcn() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = hmcn_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                hmcn_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getHmcnBytes() {
        // Encodes once and caches the bytes.
        final Object ref = hmcn_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            hmcn_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    //15
    public static final int REGION_FIELD_NUMBER = 15;
    /**
     * Field 15 holds a String or ByteString, with presence bit 0x4000, the highest of the fifteen
     * bits.
     */
    private volatile Object region_;

    @Override
    public boolean hasRegion() {
        // Field 15 is required by isInitialized and is the last field it checks.
        return ((bitField0_ & 0x00004000) == 0x00004000);
    }

    @Override
    public String getRegion() {
        // Decodes lazily and caches only valid UTF-8.
        final Object ref = region_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                region_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getRegionBytes() {
        // Encodes once and caches the bytes.
        final Object ref = region_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            region_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Three-state cache: -1 means not yet computed, 0 means a required field is missing, and 1
     * means all are present. Caching is valid because presence bits never change after
     * construction.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // Reads the cache once into a local so that the checks below use a single value.
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Checks fields 1, 2 and 4 to 15 in order and stops at the first one missing; field 3 is
        // skipped, so a message without it can still pass.
        if (!hasA()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasP()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMC()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasHM()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasLs()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasUI()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasOs()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasRe()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasV()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSTBID()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasTS()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasHmci()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasHmcn()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasRegion()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // Reached only when all fourteen checked presence bits are set.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order, and only when their presence bit is
        // set; an explicitly set 0 or "" is written, while an unset field writes nothing.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Written as a varint under tag 8; a negative value is sign-extended to ten bytes.
            output.writeInt32(1, a_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // writeString accepts either stored form, writing a String as UTF-8 and a ByteString
            // as its raw bytes.
            GeneratedMessageV3.writeString(output, 2, p_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            GeneratedMessageV3.writeString(output, 3, pV_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            GeneratedMessageV3.writeString(output, 4, mC_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            GeneratedMessageV3.writeString(output, 5, hM_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            GeneratedMessageV3.writeString(output, 6, ls_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            GeneratedMessageV3.writeString(output, 7, uI_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            GeneratedMessageV3.writeString(output, 8, os_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            GeneratedMessageV3.writeString(output, 9, re_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            GeneratedMessageV3.writeString(output, 10, v_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            GeneratedMessageV3.writeString(output, 11, sTBID_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            GeneratedMessageV3.writeString(output, 12, tS_);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            GeneratedMessageV3.writeString(output, 13, hmci_);
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            GeneratedMessageV3.writeString(output, 14, hmcn_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            GeneratedMessageV3.writeString(output, 15, region_);
        }
        // Unknown fields go last, after all known fields, in the order they were collected.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the base class; any other value is a size computed earlier
        // for this immutable instance.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Counts the one-byte tag plus the varint. For example, a_ = 5 adds 1 + 1 = 2 bytes,
            // while a negative a_ adds 1 + 10 = 11.
            size += CodedOutputStream
                    .computeInt32Size(1, a_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // Adds the tag, a varint length prefix and the UTF-8 byte length, measured from
            // whichever form is stored at the moment.
            size += GeneratedMessageV3.computeStringSize(2, p_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += GeneratedMessageV3.computeStringSize(3, pV_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += GeneratedMessageV3.computeStringSize(4, mC_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += GeneratedMessageV3.computeStringSize(5, hM_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += GeneratedMessageV3.computeStringSize(6, ls_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += GeneratedMessageV3.computeStringSize(7, uI_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += GeneratedMessageV3.computeStringSize(8, os_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += GeneratedMessageV3.computeStringSize(9, re_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += GeneratedMessageV3.computeStringSize(10, v_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            size += GeneratedMessageV3.computeStringSize(11, sTBID_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            size += GeneratedMessageV3.computeStringSize(12, tS_);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            size += GeneratedMessageV3.computeStringSize(13, hmci_);
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            size += GeneratedMessageV3.computeStringSize(14, hmcn_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            size += GeneratedMessageV3.computeStringSize(15, region_);
        }
        // Includes the unknown fields so the total matches exactly what writeTo emits.
        size += unknownFields.getSerializedSize();
        // Cached so that repeated calls, for example from serialization, skip the walk over all
        // fields.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity shortcut, which also makes a message equal to itself without touching its
        // fields.
        if (obj == this) {
            return true;
        }
        // Objects of another type are handed to the base-class comparison instead of being
        // rejected here.
        if (!(obj instanceof Base)) {
            return super.equals(obj);
        }
        Base other = (Base) obj;

        boolean result = true;
        // Presence is compared before values, so a field set explicitly to its default is not
        // equal to the same field left unset. For example, field 3 set to its default value versus
        // field 3 absent gives false, although getPV returns the same string for both.
        result = result && (hasA() == other.hasA());
        if (hasA()) {
            // Value comparison runs only when both sides have the field, which the line above has
            // already ensured.
            result = result && (getA() == other.getA());
        }
        result = result && (hasP() == other.hasP());
        if (hasP()) {
            // Compares decoded strings through the getters, which may convert and cache the stored
            // form on either message as a side effect.
            result = result && getP()
                    .equals(other.getP());
        }
        result = result && (hasPV() == other.hasPV());
        if (hasPV()) {
            result = result && getPV()
                    .equals(other.getPV());
        }
        result = result && (hasMC() == other.hasMC());
        if (hasMC()) {
            result = result && getMC()
                    .equals(other.getMC());
        }
        result = result && (hasHM() == other.hasHM());
        if (hasHM()) {
            result = result && getHM()
                    .equals(other.getHM());
        }
        result = result && (hasLs() == other.hasLs());
        if (hasLs()) {
            result = result && getLs()
                    .equals(other.getLs());
        }
        result = result && (hasUI() == other.hasUI());
        if (hasUI()) {
            result = result && getUI()
                    .equals(other.getUI());
        }
        result = result && (hasOs() == other.hasOs());
        if (hasOs()) {
            result = result && getOs()
                    .equals(other.getOs());
        }
        result = result && (hasRe() == other.hasRe());
        if (hasRe()) {
            result = result && getRe()
                    .equals(other.getRe());
        }
        result = result && (hasV() == other.hasV());
        if (hasV()) {
            result = result && getV()
                    .equals(other.getV());
        }
        result = result && (hasSTBID() == other.hasSTBID());
        if (hasSTBID()) {
            result = result && getSTBID()
                    .equals(other.getSTBID());
        }
        result = result && (hasTS() == other.hasTS());
        if (hasTS()) {
            result = result && getTS()
                    .equals(other.getTS());
        }
        result = result && (hasHmci() == other.hasHmci());
        if (hasHmci()) {
            result = result && getHmci()
                    .equals(other.getHmci());
        }
        result = result && (hasHmcn() == other.hasHmcn());
        if (hasHmcn()) {
            result = result && getHmcn()
                    .equals(other.getHmcn());
        }
        result = result && (hasRegion() == other.hasRegion());
        if (hasRegion()) {
            result = result && getRegion()
                    .equals(other.getRegion());
        }
        // Unknown fields take part, so two messages with the same known fields but different
        // unmatched tags are unequal.
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @Override
    public int hashCode() {
        // A memo of 0 means not computed; a hash that really comes out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Seeds with 779 plus the descriptor's hash. For each present field it mixes in the field
        // number with factor 37 and then the value's hash with factor 53; for example, with only
        // field 1 set to 7, the result so far is 53*(37*h0 + 1) + 7, where h0 is the seed.
        // Overflow wraps silently, as normal int arithmetic does.
        int hash = 779;
        hash = hash + getDescriptor().hashCode();
        if (hasA()) {
            // The literal 1 here and the 2 below equal A_FIELD_NUMBER and P_FIELD_NUMBER, so every
            // field mixes in its own number.
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getA();
        }
        if (hasP()) {
            hash = (37 * hash) + 2;
            // Hashes the decoded String, consistent with equals comparing the decoded values.
            hash = (53 * hash) + getP().hashCode();
        }
        if (hasPV()) {
            hash = (37 * hash) + PV_FIELD_NUMBER;
            hash = (53 * hash) + getPV().hashCode();
        }
        if (hasMC()) {
            hash = (37 * hash) + MC_FIELD_NUMBER;
            hash = (53 * hash) + getMC().hashCode();
        }
        if (hasHM()) {
            hash = (37 * hash) + HM_FIELD_NUMBER;
            hash = (53 * hash) + getHM().hashCode();
        }
        if (hasLs()) {
            hash = (37 * hash) + LS_FIELD_NUMBER;
            hash = (53 * hash) + getLs().hashCode();
        }
        if (hasUI()) {
            hash = (37 * hash) + UI_FIELD_NUMBER;
            hash = (53 * hash) + getUI().hashCode();
        }
        if (hasOs()) {
            hash = (37 * hash) + OS_FIELD_NUMBER;
            hash = (53 * hash) + getOs().hashCode();
        }
        if (hasRe()) {
            hash = (37 * hash) + RE_FIELD_NUMBER;
            hash = (53 * hash) + getRe().hashCode();
        }
        if (hasV()) {
            hash = (37 * hash) + V_FIELD_NUMBER;
            hash = (53 * hash) + getV().hashCode();
        }
        if (hasSTBID()) {
            hash = (37 * hash) + STBID_FIELD_NUMBER;
            hash = (53 * hash) + getSTBID().hashCode();
        }
        if (hasTS()) {
            hash = (37 * hash) + TS_FIELD_NUMBER;
            hash = (53 * hash) + getTS().hashCode();
        }
        if (hasHmci()) {
            hash = (37 * hash) + HMCI_FIELD_NUMBER;
            hash = (53 * hash) + getHmci().hashCode();
        }
        if (hasHmcn()) {
            hash = (37 * hash) + HMCN_FIELD_NUMBER;
            hash = (53 * hash) + getHmcn().hashCode();
        }
        if (hasRegion()) {
            hash = (37 * hash) + REGION_FIELD_NUMBER;
            hash = (53 * hash) + getRegion().hashCode();
        }
        // Unknown fields are mixed in last with factor 29, matching their part in equals.
        hash = (29 * hash) + unknownFields.hashCode();
        // Cached because the message cannot change, so every later call returns this value.
        memoizedHashCode = hash;
        return hash;
    }

    public static Base parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Delegates to PARSER; the parser's parseFrom throws InvalidProtocolBufferException when a
        // required field is missing after parsing.
        return PARSER.parseFrom(data);
    }

    public static Base parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Same as the ByteBuffer overload above, but passes the registry on to unknown-field
        // handling.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Base parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Reads from an immutable ByteString; a result missing required fields is rejected in the
        // same way.
        return PARSER.parseFrom(data);
    }

    public static Base parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // ByteString input with an explicit extension registry.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Base parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        // Parses a complete byte array as one message; trailing bytes are read as more fields, not
        // ignored.
        return PARSER.parseFrom(data);
    }

    public static Base parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Byte-array input with an explicit extension registry.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Base parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException unwraps a stream failure, so the caller sees the original
        // IOException instead of a protocol exception.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Base parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Stream input with an explicit registry; this reads to the end of the stream.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Base parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes, so several messages
        // can share one stream; at end of stream it returns null instead of a message.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Base parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Length-prefixed read with an explicit extension registry.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Base parseFrom(
            CodedInputStream input)
            throws IOException {
        // Reads from a caller-supplied CodedInputStream, whose position and limits the caller
        // controls.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Base parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // CodedInputStream input with an explicit extension registry.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Gives reflective code a fresh, empty Builder of this type.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance creates an empty Builder without a merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Base prototype) {
        // Starts empty and copies only the fields that prototype has present, along with its
        // unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so mergeFrom is skipped for it; any other
        // instance has its present fields merged into the new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent link lets this builder report its changes to an enclosing builder through
        // onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of Base, with its own bitField0_ using the same bit-per-field layout.
     * setX sets a field's bit, clearX unsets it and restores the default, and buildPartial copies
     * both values and bits into a new message.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            BaseOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return cn.ixrerix.ng.android.Ngpb.internal_static_cn_ixrerix_Base_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return cn.ixrerix.ng.android.Ngpb.internal_static_cn_ixrerix_Base_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Base.class, Builder.class);
        }

        private Builder() {
            // Called from both constructors, so builders made with or without a parent start the
            // same way.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // The base-class clear drops unknown fields; the lines below then reset each value and
            // unset its presence bit.
            super.clear();
            a_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            p_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            // Field 3 returns to its non-empty default rather than "".
            pV_ = "5.7.5.01";
            bitField0_ = (bitField0_ & ~0x00000004);
            mC_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            hM_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            ls_ = "";
            bitField0_ = (bitField0_ & ~0x00000020);
            uI_ = "";
            bitField0_ = (bitField0_ & ~0x00000040);
            os_ = "";
            bitField0_ = (bitField0_ & ~0x00000080);
            re_ = "";
            bitField0_ = (bitField0_ & ~0x00000100);
            v_ = "";
            bitField0_ = (bitField0_ & ~0x00000200);
            sTBID_ = "";
            bitField0_ = (bitField0_ & ~0x00000400);
            tS_ = "";
            bitField0_ = (bitField0_ & ~0x00000800);
            hmci_ = "";
            bitField0_ = (bitField0_ & ~0x00001000);
            hmcn_ = "";
            bitField0_ = (bitField0_ & ~0x00002000);
            region_ = "";
            bitField0_ = (bitField0_ & ~0x00004000);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return cn.ixrerix.ng.android.Ngpb.internal_static_cn_ixrerix_Base_descriptor;
        }

        @Override
        public Base getDefaultInstanceForType() {
            return Base.getDefaultInstance();
        }

        @Override
        public Base build() {
            // Unlike buildPartial, this refuses to return a message that lacks a required field.
            Base result = buildPartial();
            if (!result.isInitialized()) {
                // The exception reports the missing required fields; the partial message itself is
                // not returned.
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Base buildPartial() {
            // Creates the message through the builder constructor, which gives it the builder's
            // unknown fields.
            Base result = new Base(this);
            // Presence bits are copied one by one, while values are copied whether or not their
            // bit is set; an unset value already holds its default, because clear and clearX
            // restore it.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            // Strings and ByteStrings are immutable, so the message and the builder can share
            // these references.
            result.a_ = a_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.p_ = p_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.pV_ = pV_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.mC_ = mC_;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                to_bitField0_ |= 0x00000010;
            }
            result.hM_ = hM_;
            if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                to_bitField0_ |= 0x00000020;
            }
            result.ls_ = ls_;
            if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                to_bitField0_ |= 0x00000040;
            }
            result.uI_ = uI_;
            if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                to_bitField0_ |= 0x00000080;
            }
            result.os_ = os_;
            if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                to_bitField0_ |= 0x00000100;
            }
            result.re_ = re_;
            if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                to_bitField0_ |= 0x00000200;
            }
            result.v_ = v_;
            if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                to_bitField0_ |= 0x00000400;
            }
            result.sTBID_ = sTBID_;
            if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                to_bitField0_ |= 0x00000800;
            }
            result.tS_ = tS_;
            if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                to_bitField0_ |= 0x00001000;
            }
            result.hmci_ = hmci_;
            if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
                to_bitField0_ |= 0x00002000;
            }
            result.hmcn_ = hmcn_;
            if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
                to_bitField0_ |= 0x00004000;
            }
            result.region_ = region_;
            // The result's bits equal the builder's bits masked to the fifteen known fields.
            result.bitField0_ = to_bitField0_;
            // Tells the base class that a message was built from this builder.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // Narrows the return type so that chained calls keep Builder as their type.
            return (Builder) super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective setter, routed through the accessor table; narrowed to Builder for
            // chaining.
            return (Builder) super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            // Reflective clear of one field, returning this Builder.
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            // Reflective oneof clear, narrowed to Builder.
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            // Reflective repeated-field setter, narrowed to Builder.
            return (Builder) super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective repeated-field append, narrowed to Builder.
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A Base goes to the typed merge below; any other Message type uses the base class's
            // descriptor-driven merge.
            if (other instanceof Base) {
                return mergeFrom((Base) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Base other) {
            // Identity comparison with the default instance, which has no fields present, so the
            // merge is skipped.
            if (other == Base.getDefaultInstance()) return this;
            if (other.hasA()) {
                // Field 1 goes through setA, which sets bit 0x1 and calls onChanged.
                setA(other.getA());
            }
            if (other.hasP()) {
                // Copies the stored object as it is, without decoding, and only when other has the
                // field. For example, if this builder holds "x" in field 2 and other lacks field
                // 2, "x" is kept.
                bitField0_ |= 0x00000002;
                p_ = other.p_;
                onChanged();
            }
            if (other.hasPV()) {
                bitField0_ |= 0x00000004;
                pV_ = other.pV_;
                onChanged();
            }
            if (other.hasMC()) {
                bitField0_ |= 0x00000008;
                mC_ = other.mC_;
                onChanged();
            }
            if (other.hasHM()) {
                bitField0_ |= 0x00000010;
                hM_ = other.hM_;
                onChanged();
            }
            if (other.hasLs()) {
                bitField0_ |= 0x00000020;
                ls_ = other.ls_;
                onChanged();
            }
            if (other.hasUI()) {
                bitField0_ |= 0x00000040;
                uI_ = other.uI_;
                onChanged();
            }
            if (other.hasOs()) {
                bitField0_ |= 0x00000080;
                os_ = other.os_;
                onChanged();
            }
            if (other.hasRe()) {
                bitField0_ |= 0x00000100;
                re_ = other.re_;
                onChanged();
            }
            if (other.hasV()) {
                bitField0_ |= 0x00000200;
                v_ = other.v_;
                onChanged();
            }
            if (other.hasSTBID()) {
                bitField0_ |= 0x00000400;
                sTBID_ = other.sTBID_;
                onChanged();
            }
            if (other.hasTS()) {
                bitField0_ |= 0x00000800;
                tS_ = other.tS_;
                onChanged();
            }
            if (other.hasHmci()) {
                bitField0_ |= 0x00001000;
                hmci_ = other.hmci_;
                onChanged();
            }
            if (other.hasHmcn()) {
                bitField0_ |= 0x00002000;
                hmcn_ = other.hmcn_;
                onChanged();
            }
            if (other.hasRegion()) {
                bitField0_ |= 0x00004000;
                region_ = other.region_;
                onChanged();
            }
            // Merges other's unknown fields into the ones this builder already holds.
            this.mergeUnknownFields(other.unknownFields);
            // One more change notification, sent even when other had no known fields present.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Not memoized, because builder values can change between calls; it checks the same
            // fourteen fields as the message version and also skips field 3.
            if (!hasA()) {
                return false;
            }
            if (!hasP()) {
                return false;
            }
            if (!hasMC()) {
                return false;
            }
            if (!hasHM()) {
                return false;
            }
            if (!hasLs()) {
                return false;
            }
            if (!hasUI()) {
                return false;
            }
            if (!hasOs()) {
                return false;
            }
            if (!hasRe()) {
                return false;
            }
            if (!hasV()) {
                return false;
            }
            if (!hasSTBID()) {
                return false;
            }
            if (!hasTS()) {
                return false;
            }
            if (!hasHmci()) {
                return false;
            }
            if (!hasHmcn()) {
                return false;
            }
            if (!hasRegion()) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Base parsedMessage = null;
            try {
                // parsePartialFrom does not check required fields, so a builder can take partial
                // input and have the rest set afterwards.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Recovers the fields read before the failure from the exception.
                parsedMessage = (Base) e.getUnfinishedMessage();
                // Rethrows the underlying IOException if one was wrapped, otherwise the protocol
                // exception itself.
                throw e.unwrapIOException();
            } finally {
                // Runs whether or not parsing failed, so after an exception the builder still
                // holds the fields that were read before it.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Independent of the message's bits; buildPartial copies it across.
         */
        private int bitField0_;
        //1
        private int a_;

        @Override
        public boolean hasA() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public int getA() {
            return a_;
        }

        /**
         * Accepts any int, including 0, and marks field 1 present.
         */
        public Builder setA(int value) {
            bitField0_ |= 0x00000001;
            a_ = value;
            onChanged();
            return this;
        }

        /**
         * Unsets bit 0x1 and restores 0, so hasA() returns false again.
         */
        public Builder clearA() {
            bitField0_ = (bitField0_ & ~0x00000001);
            a_ = 0;
            onChanged();
            return this;
        }

        //2
        private Object p_ = "";

        @Override
        public boolean hasP() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public String getP() {
            // Same lazy conversion as the message getter, with the branches in the opposite order:
            // stored bytes are decoded, and the String is cached only when they are valid UTF-8.
            final Object ref = p_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    p_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getPBytes() {
            // Encodes a stored String once and caches the bytes, so the builder's stored form
            // follows the last getter called.
            final Object ref = p_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                p_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setP(
                String value) {
            // Null is rejected before the presence bit is set, so a failed call leaves the field
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            p_ = value;
            onChanged();
            return this;
        }

        public Builder clearP() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // Restores the default instance's value, which is "" for field 2.
            p_ = getDefaultInstance().getP();
            onChanged();
            return this;
        }

        public Builder setPBytes(
                ByteString value) {
            // Stores the bytes as given, without a UTF-8 check; getP decodes them later, and
            // invalid sequences stay as bytes.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            p_ = value;
            onChanged();
            return this;
        }

        //3
        private Object pV_ = "5.7.5.01";

        @Override
        public boolean hasPV() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public String getPV() {
            // Same lazy conversion for field 3.
            final Object ref = pV_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    pV_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getPVBytes() {
            // Encodes once and caches the bytes for field 3.
            final Object ref = pV_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                pV_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setPV(
                String value) {
            // Null is rejected before field 3 is changed.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            pV_ = value;
            onChanged();
            return this;
        }

        public Builder clearPV() {
            bitField0_ = (bitField0_ & ~0x00000004);
            // Restores field 3's non-empty default from the default instance while unsetting bit
            // 0x4, so the value is still returned but is no longer written.
            pV_ = getDefaultInstance().getPV();
            onChanged();
            return this;
        }

        public Builder setPVBytes(
                ByteString value) {
            // Raw bytes for field 3, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            pV_ = value;
            onChanged();
            return this;
        }

        //4
        private Object mC_ = "";

        @Override
        public boolean hasMC() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public String getMC() {
            // Same lazy conversion for field 4.
            final Object ref = mC_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    mC_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getMCBytes() {
            final Object ref = mC_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                mC_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setMC(
                String value) {
            // Null is rejected before bit 0x8 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            mC_ = value;
            onChanged();
            return this;
        }

        public Builder clearMC() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Restores "" from the default instance and unsets bit 0x8.
            mC_ = getDefaultInstance().getMC();
            onChanged();
            return this;
        }

        public Builder setMCBytes(
                ByteString value) {
            // Raw bytes for field 4, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            mC_ = value;
            onChanged();
            return this;
        }

        //5
        private Object hM_ = "";

        @Override
        public boolean hasHM() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public String getHM() {
            // Same lazy conversion for field 5.
            final Object ref = hM_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    hM_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getHMBytes() {
            final Object ref = hM_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                hM_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setHM(
                String value) {
            // Null is rejected before bit 0x10 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            hM_ = value;
            onChanged();
            return this;
        }

        public Builder clearHM() {
            bitField0_ = (bitField0_ & ~0x00000010);
            // Restores "" and unsets bit 0x10.
            hM_ = getDefaultInstance().getHM();
            onChanged();
            return this;
        }

        public Builder setHMBytes(
                ByteString value) {
            // Raw bytes for field 5, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            hM_ = value;
            onChanged();
            return this;
        }

        //6
        private Object ls_ = "";

        @Override
        public boolean hasLs() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        @Override
        public String getLs() {
            // Same lazy conversion for field 6.
            final Object ref = ls_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    ls_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getLsBytes() {
            final Object ref = ls_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                ls_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setLs(
                String value) {
            // Null is rejected before bit 0x20 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            ls_ = value;
            onChanged();
            return this;
        }

        public Builder clearLs() {
            bitField0_ = (bitField0_ & ~0x00000020);
            // Restores "" and unsets bit 0x20.
            ls_ = getDefaultInstance().getLs();
            onChanged();
            return this;
        }

        public Builder setLsBytes(
                ByteString value) {
            // Raw bytes for field 6, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            ls_ = value;
            onChanged();
            return this;
        }

        //7
        private Object uI_ = "";

        @Override
        public boolean hasUI() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        @Override
        public String getUI() {
            // Same lazy conversion for field 7.
            final Object ref = uI_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uI_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getUIBytes() {
            final Object ref = uI_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                uI_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setUI(
                String value) {
            // Null is rejected before bit 0x40 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            uI_ = value;
            onChanged();
            return this;
        }

        public Builder clearUI() {
            bitField0_ = (bitField0_ & ~0x00000040);
            // Restores "" and unsets bit 0x40.
            uI_ = getDefaultInstance().getUI();
            onChanged();
            return this;
        }

        public Builder setUIBytes(
                ByteString value) {
            // Raw bytes for field 7, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            uI_ = value;
            onChanged();
            return this;
        }

        //8
        private Object os_ = "";

        @Override
        public boolean hasOs() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        @Override
        public String getOs() {
            // Same lazy conversion for field 8.
            final Object ref = os_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    os_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getOsBytes() {
            final Object ref = os_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                os_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setOs(
                String value) {
            // Null is rejected before bit 0x80 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            os_ = value;
            onChanged();
            return this;
        }

        public Builder clearOs() {
            bitField0_ = (bitField0_ & ~0x00000080);
            // Restores "" and unsets bit 0x80.
            os_ = getDefaultInstance().getOs();
            onChanged();
            return this;
        }

        public Builder setOsBytes(
                ByteString value) {
            // Raw bytes for field 8, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            os_ = value;
            onChanged();
            return this;
        }

        //9
        private Object re_ = "";

        @Override
        public boolean hasRe() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        @Override
        public String getRe() {
            // Same lazy conversion for field 9.
            final Object ref = re_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    re_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getReBytes() {
            final Object ref = re_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                re_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setRe(
                String value) {
            // Null is rejected before bit 0x100 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000100;
            re_ = value;
            onChanged();
            return this;
        }

        public Builder clearRe() {
            bitField0_ = (bitField0_ & ~0x00000100);
            // Restores "" and unsets bit 0x100.
            re_ = getDefaultInstance().getRe();
            onChanged();
            return this;
        }

        public Builder setReBytes(
                ByteString value) {
            // Raw bytes for field 9, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000100;
            re_ = value;
            onChanged();
            return this;
        }

        //10
        private Object v_ = "";

        @Override
        public boolean hasV() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        @Override
        public String getV() {
            // Same lazy conversion for field 10.
            final Object ref = v_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    v_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getVBytes() {
            final Object ref = v_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                v_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setV(
                String value) {
            // Null is rejected before bit 0x200 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000200;
            v_ = value;
            onChanged();
            return this;
        }

        public Builder clearV() {
            bitField0_ = (bitField0_ & ~0x00000200);
            // Restores "" and unsets bit 0x200.
            v_ = getDefaultInstance().getV();
            onChanged();
            return this;
        }

        public Builder setVBytes(
                ByteString value) {
            // Raw bytes for field 10, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000200;
            v_ = value;
            onChanged();
            return this;
        }

        //11
        private Object sTBID_ = "";

        @Override
        public boolean hasSTBID() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        @Override
        public String getSTBID() {
            // Same lazy conversion for field 11.
            final Object ref = sTBID_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    sTBID_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getSTBIDBytes() {
            final Object ref = sTBID_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                sTBID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setSTBID(
                String value) {
            // Null is rejected before bit 0x400 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000400;
            sTBID_ = value;
            onChanged();
            return this;
        }

        public Builder clearSTBID() {
            bitField0_ = (bitField0_ & ~0x00000400);
            // Restores "" and unsets bit 0x400.
            sTBID_ = getDefaultInstance().getSTBID();
            onChanged();
            return this;
        }

        public Builder setSTBIDBytes(
                ByteString value) {
            // Raw bytes for field 11, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000400;
            sTBID_ = value;
            onChanged();
            return this;
        }

        //12
        private Object tS_ = "";

        @Override
        public boolean hasTS() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        @Override
        public String getTS() {
            // Same lazy conversion for field 12.
            final Object ref = tS_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    tS_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getTSBytes() {
            final Object ref = tS_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                tS_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setTS(
                String value) {
            // Null is rejected before bit 0x800 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000800;
            tS_ = value;
            onChanged();
            return this;
        }

        public Builder clearTS() {
            bitField0_ = (bitField0_ & ~0x00000800);
            // Restores "" and unsets bit 0x800.
            tS_ = getDefaultInstance().getTS();
            onChanged();
            return this;
        }

        public Builder setTSBytes(
                ByteString value) {
            // Raw bytes for field 12, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000800;
            tS_ = value;
            onChanged();
            return this;
        }

        //13
        private Object hmci_ = "";

        @Override
        public boolean hasHmci() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        @Override
        public String getHmci() {
            // Same lazy conversion for field 13.
            final Object ref = hmci_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    hmci_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getHmciBytes() {
            final Object ref = hmci_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                hmci_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setHmci(
                String value) {
            // Null is rejected before bit 0x1000 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00001000;
            hmci_ = value;
            onChanged();
            return this;
        }

        public Builder clearHmci() {
            bitField0_ = (bitField0_ & ~0x00001000);
            // Restores "" and unsets bit 0x1000.
            hmci_ = getDefaultInstance().getHmci();
            onChanged();
            return this;
        }

        public Builder setHmciBytes(
                ByteString value) {
            // Raw bytes for field 13, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00001000;
            hmci_ = value;
            onChanged();
            return this;
        }

        //14
        private Object hmcn_ = "";

        @Override
        public boolean hasHmcn() {
            return ((bitField0_ & 0x00002000) == 0x00002000);
        }

        @Override
        public String getHmcn() {
            // Same lazy conversion for field 14.
            final Object ref = hmcn_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    hmcn_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getHmcnBytes() {
            final Object ref = hmcn_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                hmcn_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setHmcn(
                String value) {
            // Null is rejected before bit 0x2000 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00002000;
            hmcn_ = value;
            onChanged();
            return this;
        }

        public Builder clearHmcn() {
            bitField0_ = (bitField0_ & ~0x00002000);
            // Restores "" and unsets bit 0x2000.
            hmcn_ = getDefaultInstance().getHmcn();
            onChanged();
            return this;
        }

        public Builder setHmcnBytes(
                ByteString value) {
            // Raw bytes for field 14, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00002000;
            hmcn_ = value;
            onChanged();
            return this;
        }

        //15
        private Object region_ = "";

        @Override
        public boolean hasRegion() {
            return ((bitField0_ & 0x00004000) == 0x00004000);
        }

        @Override
        public String getRegion() {
            // Same lazy conversion for field 15.
            final Object ref = region_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    region_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getRegionBytes() {
            final Object ref = region_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                region_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setRegion(
                String value) {
            // Null is rejected before bit 0x4000 is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00004000;
            region_ = value;
            onChanged();
            return this;
        }

        public Builder clearRegion() {
            bitField0_ = (bitField0_ & ~0x00004000);
            // Restores "" and unsets bit 0x4000, which makes build() fail until field 15 is set
            // again.
            region_ = getDefaultInstance().getRegion();
            onChanged();
            return this;
        }

        public Builder setRegionBytes(
                ByteString value) {
            // Raw bytes for field 15, stored without validation.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00004000;
            region_ = value;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the builder's unknown fields entirely, where the method below merges them.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Merges the given unknown fields into the existing ones instead of replacing them.
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty instance: no presence bits set and every field at its default. newBuilder,
     * clearX and the typed mergeFrom all refer to it.
     */
    private static final Base DEFAULT_INSTANCE;

    static {
        // Built through the no-arg constructor when the class loads, before any getter or builder
        // can ask for it.
        DEFAULT_INSTANCE = new Base();
    }

    public static Base getDefaultInstance() {
        // Returns the same object on every call, which is what the identity checks in toBuilder
        // and mergeFrom rely on.
        return DEFAULT_INSTANCE;
    }

    /**
     * Each parse builds a new Base through the parsing constructor. The parseFrom methods
     * inherited from AbstractParser add the required-field check, while parsePartialFrom skips it.
     */
    @Deprecated
    public static final Parser<Base>
            PARSER = new AbstractParser<Base>() {
        @Override
        public Base parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The registry is passed through to the constructor, which throws NullPointerException
            // if it is null.
            return new Base(input, extensionRegistry);
        }
    };

    public static Parser<Base> parser() {
        // Returns the same parser object as the PARSER field.
        return PARSER;
    }

    @Override
    public Parser<Base> getParserForType() {
        // Instance-level access to the shared parser, for code that only holds a message.
        return PARSER;
    }

    @Override
    public Base getDefaultInstanceForType() {
        // Gives reflective code the shared empty instance as a prototype for this type.
        return DEFAULT_INSTANCE;
    }

}
