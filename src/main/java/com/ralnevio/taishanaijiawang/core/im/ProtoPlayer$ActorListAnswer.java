/*
 * Carries a reply holding a page of Actor records, plus an instruction sub-message, a total count,
 * a request type and a page index. The scalar and message fields use presence bits in bitField0.
 * The actors list has no bit and is written once per element, so an empty list adds nothing to the
 * output. getSerializedSize memoizes its result and writeTo calls it first. The static default
 * instance has an empty list and all presence bits clear.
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
import java.util.Collections;
import java.util.List;

public final class ProtoPlayer$ActorListAnswer extends GeneratedMessage implements ProtoPlayer$ActorListAnswerOrBuilder {
    /**
     * Presence mask: 1 instruction, 2 total, 4 reqType, 8 pageIndex. The actors list has no bit;
     * its length alone decides what is written.
     */
    int bitField0;
    ProtoBasis$Instruction instruction;
    int total;
    /**
     * A repeated field that defaults to Collections.emptyList(), which cannot be modified.
     */
    List<ProtoPlayer$Actor> actors;
    ProtoBasis$eReqType reqType;
    int pageIndex;
    private static final ProtoPlayer$ActorListAnswer defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * A value of -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized;
    /**
     * A value of -1 means not yet computed; once set it is never reset here.
     */
    private int memoizedSerializedSize;

    private ProtoPlayer$ActorListAnswer(ProtoPlayer$ActorListAnswer$Builder $builder) {
        super($builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    private ProtoPlayer$ActorListAnswer(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    public static ProtoPlayer$ActorListAnswer getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ProtoPlayer$ActorListAnswer getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ProtoPlayer.actorListAnswerDescriptor;
    }

    @Override
    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.actorListAnswerAccessorTable;
    }

    public boolean hasInstruction() {
        return (this.bitField0 & 1) == 1;
    }

    public ProtoBasis$Instruction getInstruction() {
        return this.instruction;
    }

    public boolean hasTotal() {
        return (this.bitField0 & 2) == 2;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean hasReqType() {
        return (this.bitField0 & 4) == 4;
    }

    /**
     * Returns the stored value even when bit 4 is clear, which is IdForSearch on the default
     * instance; check hasReqType first.
     */
    public ProtoBasis$eReqType getReqType() {
        return this.reqType;
    }

    public boolean hasPageIndex() {
        return (this.bitField0 & 8) == 8;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Gives defaults for all fields without setting any presence bit, so the default instance
     * reports every field as absent.
     */
    private void initFields() {
        this.instruction = ProtoBasis$Instruction.getDefaultInstance();
        this.total = 0;
        this.actors = Collections.emptyList();
        this.reqType = ProtoBasis$eReqType.IdForSearch;
        this.pageIndex = 0;
    }

    @Override
    public final boolean isInitialized() {
        // No fields are checked: the first call caches 1 and returns true.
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
        // Memoizes the sizes first so the nested instruction and actor messages have theirs ready
        // for the length prefixes.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeMessage(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.total);
        }
        // Each actor becomes its own field-3 entry in list order, and a parser rebuilds the list
        // in that same order.
        for (int i = 0; i < this.actors.size(); i++) {
            output.writeMessage(3, this.actors.get(i));
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeEnum(4, this.reqType.getNumber());
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeInt32(5, this.pageIndex);
        }
        // Unknown fields kept from parsing are written last so they are preserved.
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
            // For example, an instruction whose own size is 4 costs one tag byte + one length byte
            // + 4 = 6 bytes.
            size = 0 + CodedOutputStream.computeMessageSize(1, this.instruction);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.total);
        }
        // Each element costs a tag, a length prefix and its own size: two actors of 8 bytes each
        // add (1 + 1 + 8) × 2 = 20.
        for (int i = 0; i < this.actors.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, this.actors.get(i));
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeEnumSize(4, this.reqType.getNumber());
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeInt32Size(5, this.pageIndex);
        }
        size += getUnknownFields().getSerializedSize();
        // Cached for later calls, so the fields must stay fixed afterwards.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static ProtoPlayer$ActorListAnswer$Builder newBuilder() {
        return ProtoPlayer$ActorListAnswer$Builder.create();
    }

    /**
     * Copies a prototype's set fields and list entries into a fresh builder; toBuilder uses this.
     */
    public static ProtoPlayer$ActorListAnswer$Builder newBuilderFrom(ProtoPlayer$ActorListAnswer prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public ProtoPlayer$ActorListAnswer$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ProtoPlayer$ActorListAnswer$Builder toBuilder() {
        return newBuilderFrom(this);
    }

    protected ProtoPlayer$ActorListAnswer$Builder createBuilder(GeneratedMessage$BuilderParent parent) {
        return new ProtoPlayer$ActorListAnswer$Builder(parent);
    }

    @Override
    protected Message$Builder newBuilderForType(GeneratedMessage$BuilderParent parent) {
        return createBuilder(parent);
    }

    static {
        // The static block creates the default instance and then calls initFields, which puts the
        // empty list and the default sub-message in place.
        defaultInstance = new ProtoPlayer$ActorListAnswer(true);
        defaultInstance.initFields();
    }
}
