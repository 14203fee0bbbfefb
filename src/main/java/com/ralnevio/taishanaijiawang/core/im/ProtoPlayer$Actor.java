/*
 * Holds one player's profile as a protocol buffer message: a numeric id, several text fields, sex,
 * level, rank, a city and a coordinate sub-message, and a remark. Each field has a presence bit in
 * bitField0, from 1 for actorId up to 8192 for remark. The has* methods test that bit, the getters
 * return the stored value, and writeTo and getSerializedSize emit only fields whose bit is set.
 * Text fields hold either a String or a ByteString and switch lazily between the two forms as
 * getters or serialization need them. The serialized size is memoized, and writeTo computes it
 * before writing.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.Message$Builder;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class ProtoPlayer$Actor extends GeneratedMessage implements ProtoPlayer$ActorOrBuilder {
    /**
     * Presence mask: 1 actorId, 2 name, 4 nickname, 8 portraitUrl, 16 sign, 32 sex, 64 level, 128
     * address, 256 locationDesc, 512 extra, 1024 cityInfo, 2048 rank, 4096 coordinates, 8192
     * remark. When a bit is clear, its field is skipped on output and its has* method returns
     * false.
     */
    int bitField0;
    long actorId;
    /**
     * Each Object-typed text field holds a String or a ByteString, and its getters cache whichever
     * form they produce back into the field.
     */
    Object name;
    Object nickname;
    Object portraitUrl;
    Object sign;
    ProtoBasis$eSex sex;
    int level;
    Object address;
    Object locationDesc;
    Object extra;
    ProtoBasis$ProtoCityInfo cityInfo;
    int rank;
    ProtoBasis$ProtoCoordinates coordinates;
    Object remark;
    /**
     * The shared empty message built in the static block, with every presence bit clear.
     */
    private static final ProtoPlayer$Actor defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * A value of -1 means not yet checked and 1 means initialized; isInitialized stores 1 on its
     * first call.
     */
    private byte memoizedIsInitialized;
    /**
     * A value of -1 means not yet computed. getSerializedSize stores its result here and this
     * class never resets it, so field values must not change once the size has been read.
     */
    private int memoizedSerializedSize;

    /**
     * Both memo markers start at -1, so size and initialization are worked out on first use.
     */
    private ProtoPlayer$Actor(ProtoPlayer$Actor$Builder $builder) {
        super($builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Used only for the default instance. The flag is ignored, and the static block fills the
     * fields through initFields afterwards.
     */
    private ProtoPlayer$Actor(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    public static ProtoPlayer$Actor getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ProtoPlayer$Actor getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ProtoPlayer.actorDescriptor;
    }

    @Override
    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.actorAccessorTable;
    }

    public boolean hasActorId() {
        // On the default instance every bit is clear, so this returns false there.
        return (this.bitField0 & 1) == 1;
    }

    public long getActorId() {
        return this.actorId;
    }

    public boolean hasName() {
        return (this.bitField0 & 2) == 2;
    }

    /**
     * Returns a stored String directly; otherwise it decodes the ByteString as UTF-8. The decoded
     * String replaces the bytes only when they are valid UTF-8. With invalid bytes, each call
     * decodes again and the original bytes stay in place, so writeTo still emits them unchanged.
     */
    public String getName() {
        Object ref = this.name;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.name = s;
        return s;
    }

    /**
     * Encodes a String as UTF-8 and caches the resulting ByteString back in name, so repeated size
     * and write passes encode it only once; a stored ByteString is returned as is.
     */
    private ByteString getNameBytes() {
        Object ref = this.name;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.name = b;
        return b;
    }

    public boolean hasNickname() {
        return (this.bitField0 & 4) == 4;
    }

    /**
     * Uses the same lazy String/ByteString caching as getName; the other text getters and their
     * *Bytes helpers follow the same pattern.
     */
    public String getNickname() {
        Object ref = this.nickname;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.nickname = s;
        return s;
    }

    private ByteString getNicknameBytes() {
        Object ref = this.nickname;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.nickname = b;
        return b;
    }

    public boolean hasPortraitUrl() {
        return (this.bitField0 & 8) == 8;
    }

    public String getPortraitUrl() {
        Object ref = this.portraitUrl;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.portraitUrl = s;
        return s;
    }

    private ByteString getPortraitUrlBytes() {
        Object ref = this.portraitUrl;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.portraitUrl = b;
        return b;
    }

    public boolean hasSign() {
        return (this.bitField0 & 16) == 16;
    }

    public String getSign() {
        Object ref = this.sign;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.sign = s;
        return s;
    }

    private ByteString getSignBytes() {
        Object ref = this.sign;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.sign = b;
        return b;
    }

    public boolean hasSex() {
        return (this.bitField0 & 32) == 32;
    }

    /**
     * Returns the stored value whether or not bit 32 is set; use hasSex to tell an explicit value
     * from the Male default.
     */
    public ProtoBasis$eSex getSex() {
        return this.sex;
    }

    public boolean hasLevel() {
        return (this.bitField0 & 64) == 64;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean hasAddress() {
        return (this.bitField0 & 128) == 128;
    }

    public String getAddress() {
        Object ref = this.address;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.address = s;
        return s;
    }

    private ByteString getAddressBytes() {
        Object ref = this.address;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.address = b;
        return b;
    }

    public boolean hasLocationDesc() {
        return (this.bitField0 & 256) == 256;
    }

    public String getLocationDesc() {
        Object ref = this.locationDesc;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.locationDesc = s;
        return s;
    }

    private ByteString getLocationDescBytes() {
        Object ref = this.locationDesc;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.locationDesc = b;
        return b;
    }

    public boolean hasExtra() {
        return (this.bitField0 & 512) == 512;
    }

    public String getExtra() {
        Object ref = this.extra;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.extra = s;
        return s;
    }

    private ByteString getExtraBytes() {
        Object ref = this.extra;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.extra = b;
        return b;
    }

    public boolean hasCityInfo() {
        return (this.bitField0 & 1024) == 1024;
    }

    /**
     * Returns the default sub-message from initFields when no city was given; hasCityInfo tells
     * the cases apart.
     */
    public ProtoBasis$ProtoCityInfo getCityInfo() {
        return this.cityInfo;
    }

    public boolean hasRank() {
        return (this.bitField0 & 2048) == 2048;
    }

    public int getRank() {
        return this.rank;
    }

    public boolean hasCoordinates() {
        return (this.bitField0 & 4096) == 4096;
    }

    public ProtoBasis$ProtoCoordinates getCoordinates() {
        return this.coordinates;
    }

    public boolean hasRemark() {
        return (this.bitField0 & 8192) == 8192;
    }

    public String getRemark() {
        Object ref = this.remark;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.remark = s;
        return s;
    }

    private ByteString getRemarkBytes() {
        Object ref = this.remark;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.remark = b;
        return b;
    }

    /**
     * Sets zero numbers, empty strings, Male sex and the default sub-messages. It leaves bitField0
     * untouched, so every has* method still returns false.
     */
    private void initFields() {
        this.actorId = 0;
        this.name = "";
        this.nickname = "";
        this.portraitUrl = "";
        this.sign = "";
        this.sex = ProtoBasis$eSex.Male;
        this.level = 0;
        this.address = "";
        this.locationDesc = "";
        this.extra = "";
        this.cityInfo = ProtoBasis$ProtoCityInfo.getDefaultInstance();
        this.rank = 0;
        this.coordinates = ProtoBasis$ProtoCoordinates.getDefaultInstance();
        this.remark = "";
    }

    @Override
    public final boolean isInitialized() {
        // No required fields are checked here: the first call turns -1 into 1 and returns true,
        // and later calls read the cached 1.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) -1) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else if (isInitialized != (byte) 1) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and memoizes the sizes first, including those of cityInfo and coordinates,
        // which writeMessage needs for their length prefixes.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt64(1, this.actorId);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, getNameBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeBytes(3, getNicknameBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(4, getPortraitUrlBytes());
        }
        // Field numbers skip 5, so sign is written under number 6.
        if ((this.bitField0 & 16) == 16) {
            output.writeBytes(6, getSignBytes());
        }
        if ((this.bitField0 & 32) == 32) {
            // The enum goes on the wire as its numeric value from getNumber.
            output.writeEnum(7, this.sex.getNumber());
        }
        if ((this.bitField0 & 64) == 64) {
            output.writeInt32(8, this.level);
        }
        if ((this.bitField0 & 128) == 128) {
            output.writeBytes(9, getAddressBytes());
        }
        if ((this.bitField0 & 256) == 256) {
            output.writeBytes(10, getLocationDescBytes());
        }
        if ((this.bitField0 & 512) == 512) {
            output.writeBytes(11, getExtraBytes());
        }
        if ((this.bitField0 & 1024) == 1024) {
            output.writeMessage(12, this.cityInfo);
        }
        if ((this.bitField0 & 2048) == 2048) {
            output.writeInt32(13, this.rank);
        }
        if ((this.bitField0 & 4096) == 4096) {
            output.writeMessage(14, this.coordinates);
        }
        if ((this.bitField0 & 8192) == 8192) {
            output.writeBytes(15, getRemarkBytes());
        }
        // Unknown fields kept from parsing are appended after the known ones, so they survive a
        // round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // Returns the cached size on every call after the first.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            // For actorId 300 alone this adds 3 bytes: one tag byte for field 1 plus two varint
            // bytes. A name of "Bob" adds tag 1 + length 1 + 3 bytes = 5, for a total of 8.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.actorId);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getNameBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, getNicknameBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, getPortraitUrlBytes());
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(6, getSignBytes());
        }
        if ((this.bitField0 & 32) == 32) {
            size += CodedOutputStream.computeEnumSize(7, this.sex.getNumber());
        }
        if ((this.bitField0 & 64) == 64) {
            size += CodedOutputStream.computeInt32Size(8, this.level);
        }
        if ((this.bitField0 & 128) == 128) {
            size += CodedOutputStream.computeBytesSize(9, getAddressBytes());
        }
        if ((this.bitField0 & 256) == 256) {
            size += CodedOutputStream.computeBytesSize(10, getLocationDescBytes());
        }
        if ((this.bitField0 & 512) == 512) {
            size += CodedOutputStream.computeBytesSize(11, getExtraBytes());
        }
        if ((this.bitField0 & 1024) == 1024) {
            size += CodedOutputStream.computeMessageSize(12, this.cityInfo);
        }
        if ((this.bitField0 & 2048) == 2048) {
            size += CodedOutputStream.computeInt32Size(13, this.rank);
        }
        if ((this.bitField0 & 4096) == 4096) {
            size += CodedOutputStream.computeMessageSize(14, this.coordinates);
        }
        if ((this.bitField0 & 8192) == 8192) {
            size += CodedOutputStream.computeBytesSize(15, getRemarkBytes());
        }
        size += getUnknownFields().getSerializedSize();
        // Cached so that writeTo and later callers skip the recomputation.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static ProtoPlayer$Actor$Builder newBuilder() {
        return ProtoPlayer$Actor$Builder.create();
    }

    /**
     * Starts a fresh builder and merges the prototype's set fields into it; toBuilder relies on
     * this to copy an existing message.
     */
    public static ProtoPlayer$Actor$Builder newBuilderFrom(ProtoPlayer$Actor prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public ProtoPlayer$Actor$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ProtoPlayer$Actor$Builder toBuilder() {
        return newBuilderFrom(this);
    }

    /**
     * Creates a builder attached to a parent builder, for use when this message is edited as a
     * nested field.
     */
    protected ProtoPlayer$Actor$Builder createBuilder(GeneratedMessage$BuilderParent parent) {
        return new ProtoPlayer$Actor$Builder(parent);
    }

    @Override
    protected Message$Builder newBuilderForType(GeneratedMessage$BuilderParent parent) {
        return createBuilder(parent);
    }

    static {
        // The noInit constructor leaves the fields unset, so initFields must run before the
        // instance is handed out.
        defaultInstance = new ProtoPlayer$Actor(true);
        defaultInstance.initFields();
    }
}
