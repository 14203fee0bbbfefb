/*
 * Holds a protobuf message with an optional nested instruction (tag 1), a repeated list of 64-bit
 * friend ids (tag 2) and an optional UTF-8 message text (tag 3). Only the two optional fields have
 * presence bits. The id list is always sized and written, one tagged entry per element, with an
 * empty list adding nothing. getSerializedSize memoizes the total, and writeTo computes it first
 * and then writes instruction, ids and text in that order before unknown fields.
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
import java.util.Collections;
import java.util.List;

public final class ProtoPlayer$MakeFriend extends GeneratedMessage implements ProtoPlayer$MakeFriendOrBuilder {
    private static final long serialVersionUID = 0L;
    private static final ProtoPlayer$MakeFriend defaultInstance;
    /**
     * Presence bits are 1 for instruction and 2 for message. The repeated friendIds field has no
     * bit; its list size alone decides what is written.
     */
    int bitField;
    /**
     * The id list is empty by default and is returned directly by getFriendIdList.
     */
    List<Long> friendIds;
    ProtoBasis$Instruction instruction;
    /**
     * Holds either a String or a ByteString. getMessage and getMessageBytes each cache the form
     * they produce.
     */
    Object message;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        ProtoPlayer$MakeFriend makeFriend = new ProtoPlayer$MakeFriend(true);
        defaultInstance = makeFriend;
        // bitField is 0 on the default instance, so both has* methods report false, and
        // getFriendIdList gives an empty list.
        makeFriend.initFields();
    }

    private ProtoPlayer$MakeFriend(ProtoPlayer$MakeFriend$Builder builder) {
        super(builder);
    }

    private ProtoPlayer$MakeFriend(boolean noInit) {
    }

    public static ProtoPlayer$MakeFriend$Builder newBuilderFrom(ProtoPlayer$MakeFriend makeFriend) {
        // Copies through a new builder merged from the given message.
        return newBuilder().mergeFrom(makeFriend);
    }

    public static ProtoPlayer$MakeFriend getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ProtoPlayer.makeFriendDescriptor;
    }

    public static ProtoPlayer$MakeFriend$Builder newBuilder() {
        return ProtoPlayer$MakeFriend$Builder.create();
    }

    private ByteString getMessageBytes() {
        Object ref = this.message;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        // The string is encoded once and kept as bytes for later size and write passes.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.message = b;
        return b;
    }

    private void initFields() {
        this.instruction = ProtoBasis$Instruction.getDefaultInstance();
        this.friendIds = Collections.emptyList();
        this.message = "";
    }

    protected ProtoPlayer$MakeFriend$Builder createBuilder(GeneratedMessage$BuilderParent parent) {
        return new ProtoPlayer$MakeFriend$Builder(parent);
    }

    @Override
    public ProtoPlayer$MakeFriend getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasInstruction() {
        return (this.bitField & 1) == 1;
    }

    public ProtoBasis$Instruction getInstruction() {
        return this.instruction;
    }

    public List<Long> getFriendIdList() {
        return this.friendIds;
    }

    public boolean hasMessage() {
        return (this.bitField & 2) == 2;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeMessageSize(1, this.instruction);
        }
        // Ids are unpacked, so each carries its own 1-byte tag, which the size()*1 term adds. For
        // ids [1, 300], the data is 1 + 2 = 3 bytes plus 2 tag bytes, so 5.
        int dataSize = 0;
        for (int i = 0; i < this.friendIds.size(); i++) {
            dataSize += CodedOutputStream.computeInt64SizeNoTag(this.friendIds.get(i).longValue());
        }
        int size3 = size2 + dataSize + (getFriendIdList().size() * 1);
        if ((this.bitField & 2) == 2) {
            size3 += CodedOutputStream.computeBytesSize(3, getMessageBytes());
        }
        int size4 = size3 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size4;
        return size4;
    }

    public String getMessage() {
        Object ref = this.message;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // Invalid UTF-8 stays as bytes so it is written back unchanged; each call then decodes it
        // again.
        if (Internal.isValidUtf8(bs)) {
            this.message = s;
        }
        return s;
    }

    @Override
    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.makeFriendAccessorTable;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // No field is required, so the result is always true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public ProtoPlayer$MakeFriend$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ProtoPlayer$MakeFriend$Builder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    protected Message$Builder newBuilderForType(GeneratedMessage$BuilderParent parent) {
        return createBuilder(parent);
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first caches the nested instruction's length and converts the text to
        // bytes before output starts.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeMessage(1, this.instruction);
        }
        // One tag-2 entry is written per id, matching the per-element tag byte counted in the
        // size.
        for (int i = 0; i < this.friendIds.size(); i++) {
            output.writeInt64(2, this.friendIds.get(i).longValue());
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(3, getMessageBytes());
        }
        getUnknownFields().writeTo(output);
    }
}
