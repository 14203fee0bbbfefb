/*
 * Holds a protobuf message with four optional fields: a nested instruction (tag 1), a 64-bit game
 * id (tag 2), a UTF-8 name (tag 3) and a 32-bit count (tag 4). Presence of each field is tracked
 * by one bit of bitField. Instances come from builders, either fresh or copied from an existing
 * message. getSerializedSize computes and memoizes the encoded length, and writeTo emits only the
 * fields whose bits are set, in tag order, followed by any unknown fields.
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

public final class ProtoPlayer$JoinGame extends GeneratedMessage implements ProtoPlayer$JoinGameOrBuilder {
    private static final long serialVersionUID = 0L;
    private static final ProtoPlayer$JoinGame defaultInstance;
    /**
     * Presence bits are 1 for instruction, 2 for gameId, 4 for name and 8 for count. A clear bit
     * leaves that field out of both the size and the output.
     */
    int bitField;
    int count;
    long gameId;
    ProtoBasis$Instruction instruction;
    /**
     * Holds either a String or its UTF-8 ByteString. getName and getNameBytes each swap in the
     * form they produce.
     */
    Object name;
    private byte memoizedIsInitialized = -1;
    /**
     * A value of -1 means not yet computed. The cached result stays correct only while the fields
     * are not changed after the first call.
     */
    private int memoizedSerializedSize = -1;

    static {
        // The no-init constructor leaves bitField at 0, so every has* method on the default
        // instance is false. initFields supplies the defaults its getters return.
        ProtoPlayer$JoinGame joinGame = new ProtoPlayer$JoinGame(true);
        defaultInstance = joinGame;
        joinGame.initFields();
    }

    private ProtoPlayer$JoinGame(ProtoPlayer$JoinGame$Builder builder) {
        super(builder);
    }

    private ProtoPlayer$JoinGame(boolean noInit) {
    }

    public static ProtoPlayer$JoinGame$Builder newBuilderFrom(ProtoPlayer$JoinGame joinGame) {
        // Copies by merging the given message into a fresh builder; toBuilder relies on this.
        return newBuilder().mergeFrom(joinGame);
    }

    public static ProtoPlayer$JoinGame getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ProtoPlayer.joinGameDescriptor;
    }

    public static ProtoPlayer$JoinGame$Builder newBuilder() {
        return ProtoPlayer$JoinGame$Builder.create();
    }

    private ByteString getNameBytes() {
        Object ref = this.name;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        // The String is encoded once and the bytes replace it, so repeated size and write passes
        // reuse them.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.name = b;
        return b;
    }

    private void initFields() {
        this.instruction = ProtoBasis$Instruction.getDefaultInstance();
        this.gameId = 0;
        this.name = "";
        this.count = 0;
    }

    protected ProtoPlayer$JoinGame$Builder createBuilder(GeneratedMessage$BuilderParent parent) {
        return new ProtoPlayer$JoinGame$Builder(parent);
    }

    @Override
    public ProtoPlayer$JoinGame getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasInstruction() {
        return (this.bitField & 1) == 1;
    }

    public ProtoBasis$Instruction getInstruction() {
        return this.instruction;
    }

    public boolean hasGameId() {
        return (this.bitField & 2) == 2;
    }

    public long getGameId() {
        return this.gameId;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each term is tag plus payload. A gameId of 300 adds 1 tag byte and 2 varint bytes, so 3.
        // A name "abc" adds 1 tag, 1 length and 3 data bytes, so 5.
        int size2 = 0;
        if ((this.bitField & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeMessageSize(1, this.instruction);
        }
        if ((this.bitField & 2) == 2) {
            size2 += CodedOutputStream.computeInt64Size(2, this.gameId);
        }
        if ((this.bitField & 4) == 4) {
            size2 += CodedOutputStream.computeBytesSize(3, getNameBytes());
        }
        if ((this.bitField & 8) == 8) {
            size2 += CodedOutputStream.computeInt32Size(4, this.count);
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    public boolean hasName() {
        return (this.bitField & 4) == 4;
    }

    public String getName() {
        Object ref = this.name;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // Only valid UTF-8 is cached back as a String. Malformed bytes stay as received, so they
        // are written out unchanged, and each call decodes them again.
        if (Internal.isValidUtf8(bs)) {
            this.name = s;
        }
        return s;
    }

    @Override
    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.joinGameAccessorTable;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // No field is required, so the check always passes and memoizes 1.
        this.memoizedIsInitialized = 1;
        return true;
    }

    public boolean hasCount() {
        return (this.bitField & 8) == 8;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public ProtoPlayer$JoinGame$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ProtoPlayer$JoinGame$Builder toBuilder() {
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
        // Runs first so that sizes, including the nested instruction's, are memoized and the name
        // is already bytes before anything is written.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeMessage(1, this.instruction);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt64(2, this.gameId);
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(3, getNameBytes());
        }
        if ((this.bitField & 8) == 8) {
            output.writeInt32(4, this.count);
        }
        // Unknown fields are appended after the known ones, so they survive a parse-and-write
        // round trip.
        getUnknownFields().writeTo(output);
    }
}
