/*
 * Holds an immutable protobuf message with two float coordinates and a long time. Each field is
 * optional and tracked by its own presence bit. Instances come from the builder constructor or
 * from the shared default instance made in the static block. The descriptor and accessor table are
 * read from ProtoPlayer. Serializing first computes and caches the byte size, then writes only the
 * fields whose bit is set, then any unknown fields.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class ProtoPlayer$Position extends GeneratedMessage implements ProtoPlayer$PositionOrBuilder {
    private static final ProtoPlayer$Position defaultInstance;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits are 1 for x, 2 for y and 4 for time. The has-methods and the write and size
     * steps each test their own bit, so a field that equals its default is still written when its
     * bit is set.
     */
    int bitField0;
    float x;
    float y;
    long time;
    /**
     * Memo for isInitialized, where -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = (byte) -1;
    /**
     * Cached byte size, where -1 means not yet computed. Nothing resets it, so it stays right only
     * while the fields are unchanged after construction.
     */
    private int memoizedSerializedSize = -1;

    static {
        // The default instance skips the builder, so bitField0 stays 0 and every has-method on it
        // returns false, while initFields gives the getters their zero values.
        defaultInstance = new ProtoPlayer$Position(true);
        defaultInstance.initFields();
    }

    private ProtoPlayer$Position(ProtoPlayer$Position$Builder builder) {
        super(builder);
    }

    /**
     * Called only from the static block to make the default instance, with fields filled
     * afterwards by initFields.
     */
    private ProtoPlayer$Position(boolean noInit) {
    }

    @Override
    public ProtoPlayer$Position getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return ProtoPlayer.positionDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.positionAccessorTable;
    }

    public boolean hasX() {
        return (this.bitField0 & 1) == 1;
    }

    public float getX() {
        return this.x;
    }

    public boolean hasY() {
        return (this.bitField0 & 2) == 2;
    }

    public float getY() {
        return this.y;
    }

    public boolean hasTime() {
        return (this.bitField0 & 4) == 4;
    }

    public long getTime() {
        return this.time;
    }

    private void initFields() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.time = 0;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        // No field is required, so the first call records 1 and returns true without inspecting
        // any field.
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
        // Computing the size first fills the size memo before any bytes are written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeFloat(3, this.x);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeFloat(4, this.y);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeInt64(5, this.time);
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
            // A float always costs a 1-byte tag plus 4 fixed bytes, so x adds 5. With x, y and
            // time = 1000 set (2-byte varint plus tag, so 3) and no unknown fields, the total is
            // 13.
            size = 0 + CodedOutputStream.computeFloatSize(3, this.x);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeFloatSize(4, this.y);
        }
        if ((this.bitField0 & 4) == 4) {
            // Time is an int64 varint, so a negative value takes 10 bytes plus the tag, 11 in all.
            size += CodedOutputStream.computeInt64Size(5, this.time);
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static ProtoPlayer$Position$Builder newBuilder() {
        return ProtoPlayer$Position$Builder.create();
    }

    @Override
    public ProtoPlayer$Position$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtoPlayer$Position$Builder newBuilder(ProtoPlayer$Position prototype) {
        // Starts from an empty builder and merges the prototype into it, so the result can be
        // edited without touching the prototype.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public ProtoPlayer$Position$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected ProtoPlayer$Position$Builder newBuilderForType(BuilderParent parent) {
        return new ProtoPlayer$Position$Builder(parent);
    }

    public static ProtoPlayer$Position getDefaultInstance() {
        return defaultInstance;
    }
}
