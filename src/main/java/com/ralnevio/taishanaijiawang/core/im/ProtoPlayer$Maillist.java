/*
 * Holds a protobuf message with three optional fields: a nested instruction (tag 1), a 32-bit mail
 * type (tag 2) and a 64-bit mail id (tag 3). Each field's presence is a bit in bitField. Builders
 * create and copy instances. getSerializedSize sums only the set fields plus unknown fields and
 * memoizes the total, which writeTo computes before writing the same fields in tag order.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message$Builder;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class ProtoPlayer$Maillist extends GeneratedMessage implements ProtoPlayer$MaillistOrBuilder {
    private static final long serialVersionUID = 0L;
    private static final ProtoPlayer$Maillist defaultInstance;
    /**
     * Presence bits are 1 for instruction, 2 for mailType and 4 for mailId. Note that mailType
     * takes bit 2 even though it is declared after mailId.
     */
    int bitField;
    ProtoBasis$Instruction instruction;
    long mailId;
    int mailType;
    private byte memoizedIsInitialized = -1;
    /**
     * A value of -1 means not computed; after the first call the stored total is returned as is.
     */
    private int memoizedSerializedSize = -1;

    static {
        ProtoPlayer$Maillist maillist = new ProtoPlayer$Maillist(true);
        defaultInstance = maillist;
        // bitField stays 0 on the default instance, so each has* method is false while the getters
        // return the initFields defaults.
        maillist.initFields();
    }

    private ProtoPlayer$Maillist(ProtoPlayer$Maillist$Builder builder) {
        super(builder);
    }

    private ProtoPlayer$Maillist(boolean noInit) {
    }

    public static ProtoPlayer$Maillist$Builder newBuilderFrom(ProtoPlayer$Maillist maillist) {
        // Builds a copy by merging this message into a new builder.
        return newBuilder().mergeFrom(maillist);
    }

    public static ProtoPlayer$Maillist getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ProtoPlayer.maillistDescriptor;
    }

    public static ProtoPlayer$Maillist$Builder newBuilder() {
        return ProtoPlayer$Maillist$Builder.create();
    }

    private void initFields() {
        this.instruction = ProtoBasis$Instruction.getDefaultInstance();
        this.mailType = 0;
        this.mailId = 0;
    }

    protected ProtoPlayer$Maillist$Builder createBuilder(GeneratedMessage$BuilderParent parent) {
        return new ProtoPlayer$Maillist$Builder(parent);
    }

    @Override
    public ProtoPlayer$Maillist getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasInstruction() {
        return (this.bitField & 1) == 1;
    }

    public ProtoBasis$Instruction getInstruction() {
        return this.instruction;
    }

    public boolean hasMailType() {
        return (this.bitField & 2) == 2;
    }

    public int getMailType() {
        return this.mailType;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // A negative mailType such as -1 is sign-extended to a 10-byte varint, so it adds 1 tag
        // byte plus 10 bytes, 11 in all. A mailId of 5 adds only 2 bytes.
        int size2 = 0;
        if ((this.bitField & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeMessageSize(1, this.instruction);
        }
        if ((this.bitField & 2) == 2) {
            size2 += CodedOutputStream.computeInt32Size(2, this.mailType);
        }
        if ((this.bitField & 4) == 4) {
            size2 += CodedOutputStream.computeInt64Size(3, this.mailId);
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    public boolean hasMailId() {
        return (this.bitField & 4) == 4;
    }

    public long getMailId() {
        // Returns the stored value even when hasMailId is false; only the bit tells an unset id
        // from zero.
        return this.mailId;
    }

    @Override
    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.maillistAccessorTable;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // Nothing is required, so this is always true and memoized as 1.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public ProtoPlayer$Maillist$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ProtoPlayer$Maillist$Builder toBuilder() {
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
        // Called first so the nested instruction's size is cached before writeMessage writes its
        // length prefix.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeMessage(1, this.instruction);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.mailType);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt64(3, this.mailId);
        }
        // Unknown fields are written last, after all known tags.
        getUnknownFields().writeTo(output);
    }
}
