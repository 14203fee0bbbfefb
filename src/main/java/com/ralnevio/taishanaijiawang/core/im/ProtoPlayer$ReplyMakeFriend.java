/*
 * Holds an immutable protobuf message with an Instruction sub-message, a long actorId and a
 * make-friend reply enum. Each field is optional and tracked by a presence bit. It is built
 * through its builder or taken as the default instance created in the static block, and
 * ProtoPlayer supplies its descriptor and accessor table. Serializing caches the size first, then
 * writes set fields in number order 1, 2, 3, then unknown fields.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class ProtoPlayer$ReplyMakeFriend extends GeneratedMessage implements ProtoPlayer$ReplyMakeFriendOrBuilder {
    private static final ProtoPlayer$ReplyMakeFriend defaultInstance;
    private static final long serialVersionUID = 0;
    long actorId;
    /**
     * Presence bits are 1 for instruction, 2 for actorId and 4 for reply.
     */
    int bitField0;
    ProtoBasis$Instruction instruction;
    ProtoBasis$eMakeFriendReply reply;
    private byte memoizedIsInitialized = (byte) -1;
    /**
     * Size memo, where -1 means not yet computed. The cached value is returned on every later
     * call.
     */
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance = new ProtoPlayer$ReplyMakeFriend(true);
        // The default instance has no bits set, so every has-method returns false, while the
        // getters return the initFields values.
        defaultInstance.initFields();
    }

    private ProtoPlayer$ReplyMakeFriend(ProtoPlayer$ReplyMakeFriend$Builder builder) {
        super(builder);
    }

    private ProtoPlayer$ReplyMakeFriend(boolean noInit) {
    }

    @Override
    public ProtoPlayer$ReplyMakeFriend getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return ProtoPlayer.replyMakeFriendDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.replyMakeFriendAccessorTable;
    }

    public boolean hasInstruction() {
        return (this.bitField0 & 1) == 1;
    }

    public ProtoBasis$Instruction getInstruction() {
        return this.instruction;
    }

    public boolean hasActorId() {
        return (this.bitField0 & 2) == 2;
    }

    public long getActorId() {
        return this.actorId;
    }

    public boolean hasReply() {
        return (this.bitField0 & 4) == 4;
    }

    public ProtoBasis$eMakeFriendReply getReply() {
        return this.reply;
    }

    private void initFields() {
        this.instruction = ProtoBasis$Instruction.getDefaultInstance();
        this.actorId = 0;
        // An unset reply reads as AGREE, so only hasReply distinguishes unset from an actual
        // AGREE.
        this.reply = ProtoBasis$eMakeFriendReply.AGREE;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        // No required fields exist, so the first call caches 1 and returns true.
        if (isInitialized == (byte) -1) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else if (isInitialized == (byte) 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size memo before the fields are written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeMessage(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            // actorId is a plain int64 varint, so small ids stay compact but a negative id costs
            // 10 bytes plus the tag.
            output.writeInt64(2, this.actorId);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeEnum(3, this.reply.getNumber());
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            // The instruction costs tag, length varint and nested size, so an empty Instruction
            // adds 2 bytes.
            size = 0 + CodedOutputStream.computeMessageSize(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            // For example, actorId 300 needs a 2-byte varint plus a 1-byte tag, adding 3.
            size += CodedOutputStream.computeInt64Size(2, this.actorId);
        }
        if ((this.bitField0 & 4) == 4) {
            // Enum numbers 0 to 127 fit one varint byte, so the reply field adds 2 bytes.
            size += CodedOutputStream.computeEnumSize(3, this.reply.getNumber());
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static ProtoPlayer$ReplyMakeFriend$Builder newBuilder() {
        return ProtoPlayer$ReplyMakeFriend$Builder.create();
    }

    @Override
    public ProtoPlayer$ReplyMakeFriend$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtoPlayer$ReplyMakeFriend$Builder newBuilder(ProtoPlayer$ReplyMakeFriend prototype) {
        // Merges the prototype into a new builder, so later edits do not touch the prototype.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public ProtoPlayer$ReplyMakeFriend$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected ProtoPlayer$ReplyMakeFriend$Builder newBuilderForType(BuilderParent parent) {
        return new ProtoPlayer$ReplyMakeFriend$Builder(parent);
    }

    public static ProtoPlayer$ReplyMakeFriend getDefaultInstance() {
        return defaultInstance;
    }
}
