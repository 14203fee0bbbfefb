/*
 * Holds an immutable protobuf message carrying an Instruction sub-message, an Actor sub-message
 * and a make-friend reply enum. Each is optional, with its own presence bit. It is made by its
 * builder or taken as the shared default instance built in the static block, and reads its
 * descriptor and accessor table from ProtoPlayer. writeTo computes and caches the size, then emits
 * fields 1, 2 and 3 in number order when their bits are set, followed by unknown fields.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class ProtoPlayer$PushReplyMakeFriend extends GeneratedMessage implements ProtoPlayer$PushReplyMakeFriendOrBuilder {
    private static final ProtoPlayer$PushReplyMakeFriend defaultInstance;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits are 1 for instruction, 2 for actor and 4 for reply. Each has-method and each
     * write and size step checks only its own bit.
     */
    int bitField0;
    ProtoBasis$Instruction instruction;
    ProtoPlayer$Actor actor;
    ProtoBasis$eMakeFriendReply reply;
    private byte memoizedIsInitialized = (byte) -1;
    /**
     * Cached byte size, where -1 means not computed. It is filled once and reused on every later
     * call.
     */
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance = new ProtoPlayer$PushReplyMakeFriend(true);
        // The default instance's nested fields become the default instances of their own types, so
        // its getters never return null.
        defaultInstance.initFields();
    }

    private ProtoPlayer$PushReplyMakeFriend(ProtoPlayer$PushReplyMakeFriend$Builder builder) {
        super(builder);
    }

    /**
     * Reached only from the static block, and initFields supplies the values afterwards.
     */
    private ProtoPlayer$PushReplyMakeFriend(boolean noInit) {
    }

    @Override
    public ProtoPlayer$PushReplyMakeFriend getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return ProtoPlayer.pushReplyMakeFriendDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.pushReplyMakeFriendAccessorTable;
    }

    public boolean hasInstruction() {
        return (this.bitField0 & 1) == 1;
    }

    public ProtoBasis$Instruction getInstruction() {
        return this.instruction;
    }

    public boolean hasActor() {
        return (this.bitField0 & 2) == 2;
    }

    public ProtoPlayer$Actor getActor() {
        return this.actor;
    }

    public boolean hasReply() {
        return (this.bitField0 & 4) == 4;
    }

    public ProtoBasis$eMakeFriendReply getReply() {
        return this.reply;
    }

    private void initFields() {
        this.instruction = ProtoBasis$Instruction.getDefaultInstance();
        this.actor = ProtoPlayer$Actor.getDefaultInstance();
        // AGREE is what getReply returns when no reply was set, so callers must check hasReply to
        // tell an unset reply from a real AGREE.
        this.reply = ProtoBasis$eMakeFriendReply.AGREE;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        // With no required fields, the first check stores 1 and returns true.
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
        // Sizing first memoizes this message's size, and the nested messages memoize theirs while
        // being sized.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeMessage(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeMessage(2, this.actor);
        }
        if ((this.bitField0 & 4) == 4) {
            // The enum goes on the wire as its number, so a reader must map that number back to
            // ProtoBasis$eMakeFriendReply.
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
            // A message field costs its tag, a length varint and the nested size. For example, a
            // 10-byte Instruction adds 1 + 1 + 10 = 12 bytes.
            size = 0 + CodedOutputStream.computeMessageSize(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, this.actor);
        }
        if ((this.bitField0 & 4) == 4) {
            // The enum number is a varint, so numbers 0 to 127 make this field 2 bytes with its
            // tag.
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

    public static ProtoPlayer$PushReplyMakeFriend$Builder newBuilder() {
        return ProtoPlayer$PushReplyMakeFriend$Builder.create();
    }

    @Override
    public ProtoPlayer$PushReplyMakeFriend$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtoPlayer$PushReplyMakeFriend$Builder newBuilder(ProtoPlayer$PushReplyMakeFriend prototype) {
        // Starts from a fresh builder and merges the prototype into it, leaving the prototype
        // unchanged.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public ProtoPlayer$PushReplyMakeFriend$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected ProtoPlayer$PushReplyMakeFriend$Builder newBuilderForType(BuilderParent parent) {
        // Builder tied to a parent builder, for editing this message while it sits inside another
        // message's builder.
        return new ProtoPlayer$PushReplyMakeFriend$Builder(parent);
    }

    public static ProtoPlayer$PushReplyMakeFriend getDefaultInstance() {
        return defaultInstance;
    }
}
