/*
 * Holds an immutable protobuf message combining an Instruction, an int count, an Actor
 * sub-message, two float coordinates and a long time. All six fields are optional, each with its
 * own presence bit. It is made by its builder or taken as the default instance built in the static
 * block, with the descriptor and accessor table from ProtoPlayer. Serializing computes and caches
 * the size, then writes set fields in number order 1 to 6, then unknown fields.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class ProtoPlayer$UpdataActor extends GeneratedMessage implements ProtoPlayer$UpdataActorOrBuilder {
    private static final ProtoPlayer$UpdataActor defaultInstance;
    private static final long serialVersionUID = 0;
    ProtoPlayer$Actor actor;
    /**
     * Presence bits are 1 instruction, 2 count, 4 actor, 8 x, 16 y and 32 time. Each has-method
     * and each write and size step tests only its own bit.
     */
    int bitField0;
    int count;
    ProtoBasis$Instruction instruction;
    private byte memoizedIsInitialized = (byte) -1;
    /**
     * Size memo, where -1 means not yet computed. It is reused on every later call.
     */
    private int memoizedSerializedSize = -1;
    long time;
    float x;
    float y;

    static {
        defaultInstance = new ProtoPlayer$UpdataActor(true);
        // The default instance has no bits set and gets default nested messages and zeros from
        // initFields, so no getter returns null.
        defaultInstance.initFields();
    }

    private ProtoPlayer$UpdataActor(ProtoPlayer$UpdataActor$Builder builder) {
        super(builder);
    }

    private ProtoPlayer$UpdataActor(boolean noInit) {
    }

    @Override
    public ProtoPlayer$UpdataActor getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return ProtoPlayer.updataActorDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.updataActorAccessorTable;
    }

    public boolean hasInstruction() {
        return (this.bitField0 & 1) == 1;
    }

    public ProtoBasis$Instruction getInstruction() {
        return this.instruction;
    }

    public boolean hasCount() {
        return (this.bitField0 & 2) == 2;
    }

    public int getCount() {
        return this.count;
    }

    public boolean hasActor() {
        return (this.bitField0 & 4) == 4;
    }

    public ProtoPlayer$Actor getActor() {
        return this.actor;
    }

    public boolean hasX() {
        return (this.bitField0 & 8) == 8;
    }

    public float getX() {
        return this.x;
    }

    public boolean hasY() {
        return (this.bitField0 & 16) == 16;
    }

    public float getY() {
        return this.y;
    }

    public boolean hasTime() {
        return (this.bitField0 & 32) == 32;
    }

    public long getTime() {
        return this.time;
    }

    private void initFields() {
        this.instruction = ProtoBasis$Instruction.getDefaultInstance();
        this.count = 0;
        this.actor = ProtoPlayer$Actor.getDefaultInstance();
        this.x = 0.0f;
        this.y = 0.0f;
        this.time = 0;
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
        // Sizing first memoizes this message's size and, through computeMessageSize, the nested
        // ones.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeMessage(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            // The actor goes out as a length-delimited sub-message, so its own size must be known
            // first.
            output.writeMessage(3, this.actor);
        }
        if ((this.bitField0 & 8) == 8) {
            // x, y and time use field numbers 4, 5 and 6 here, unlike 3, 4 and 5 in
            // ProtoPlayer$Position, so the two encodings cannot be read as each other.
            output.writeFloat(4, this.x);
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeFloat(5, this.y);
        }
        if ((this.bitField0 & 32) == 32) {
            output.writeInt64(6, this.time);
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
            size = 0 + CodedOutputStream.computeMessageSize(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            // A negative count is sign-extended to a 10-byte varint, 11 bytes with the tag.
            size += CodedOutputStream.computeInt32Size(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, this.actor);
        }
        if ((this.bitField0 & 8) == 8) {
            // Each float adds 5 bytes. For example, count 3 (2 bytes), x and y (10) and time 1000
            // (3), with no instruction, actor or unknown fields, total 15.
            size += CodedOutputStream.computeFloatSize(4, this.x);
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.computeFloatSize(5, this.y);
        }
        if ((this.bitField0 & 32) == 32) {
            // A negative time costs 10 varint bytes plus the tag.
            size += CodedOutputStream.computeInt64Size(6, this.time);
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static ProtoPlayer$UpdataActor$Builder newBuilder() {
        return ProtoPlayer$UpdataActor$Builder.create();
    }

    @Override
    public ProtoPlayer$UpdataActor$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtoPlayer$UpdataActor$Builder newBuilder(ProtoPlayer$UpdataActor prototype) {
        // Merges the prototype into a new builder, so edits leave the prototype unchanged.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public ProtoPlayer$UpdataActor$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected ProtoPlayer$UpdataActor$Builder newBuilderForType(BuilderParent parent) {
        return new ProtoPlayer$UpdataActor$Builder(parent);
    }

    public static ProtoPlayer$UpdataActor getDefaultInstance() {
        return defaultInstance;
    }
}
