/*
 * Holds an immutable protobuf message with an Instruction sub-message and an int count, each
 * optional with a presence bit. Instances come from the builder or from the shared default
 * instance set up in the static block. The descriptor and accessor table come from ProtoPlayer.
 * writeTo caches the size first, then writes instruction as field 1 and count as field 2 when
 * their bits are set, followed by unknown fields.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class ProtoPlayer$SeekBlindly extends GeneratedMessage implements ProtoPlayer$SeekBlindlyOrBuilder {
    private static final ProtoPlayer$SeekBlindly defaultInstance;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits are 1 for instruction and 2 for count.
     */
    int bitField0;
    int count;
    ProtoBasis$Instruction instruction;
    private byte memoizedIsInitialized = (byte) -1;
    /**
     * Size memo, where -1 means not computed. It is set once and returned on later calls.
     */
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance = new ProtoPlayer$SeekBlindly(true);
        // The default instance keeps bitField0 at 0, so hasInstruction and hasCount are false
        // while the getters return the initFields defaults.
        defaultInstance.initFields();
    }

    private ProtoPlayer$SeekBlindly(ProtoPlayer$SeekBlindly$Builder builder) {
        super(builder);
    }

    private ProtoPlayer$SeekBlindly(boolean noInit) {
    }

    @Override
    public ProtoPlayer$SeekBlindly getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return ProtoPlayer.seekBlindlyDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.seekBlindlyAccessorTable;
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

    private void initFields() {
        this.instruction = ProtoBasis$Instruction.getDefaultInstance();
        this.count = 0;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        // No field is required, so the first call records 1 and returns true.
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
        // Computes and memoizes the size before anything is written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeMessage(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            // count is an int32 varint, so a negative count is sign-extended to 10 bytes; -1 adds
            // 11 bytes with its tag.
            output.writeInt32(2, this.count);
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
            // An empty Instruction costs only its tag and a zero length, 2 bytes.
            size = 0 + CodedOutputStream.computeMessageSize(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            // For example, count 5 adds a 1-byte tag and a 1-byte varint, so with an empty
            // instruction the total is 4.
            size += CodedOutputStream.computeInt32Size(2, this.count);
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static ProtoPlayer$SeekBlindly$Builder newBuilder() {
        return ProtoPlayer$SeekBlindly$Builder.create();
    }

    @Override
    public ProtoPlayer$SeekBlindly$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtoPlayer$SeekBlindly$Builder newBuilder(ProtoPlayer$SeekBlindly prototype) {
        // Merges the prototype into a fresh builder, leaving the prototype as is.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public ProtoPlayer$SeekBlindly$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected ProtoPlayer$SeekBlindly$Builder newBuilderForType(BuilderParent parent) {
        return new ProtoPlayer$SeekBlindly$Builder(parent);
    }

    public static ProtoPlayer$SeekBlindly getDefaultInstance() {
        return defaultInstance;
    }
}
