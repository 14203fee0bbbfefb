/*
 * Holds a protobuf message of seven fields: an optional nested instruction (tag 1), player id (tag
 * 2), name (tag 3), timestamp (tag 4), content (tag 5) and extra (tag 6), plus a repeated list of
 * tag strings (tag 7). The six optional fields each have a presence bit in bitField, and the tag
 * list is counted and written whenever it is non-empty. The three text fields and the list share
 * one lazy scheme: String and UTF-8 bytes are swapped as needed. getSerializedSize memoizes the
 * total that writeTo relies on, and writeTo emits the fields in tag order followed by unknown
 * fields.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message$Builder;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.List;

public final class ProtoPlayer$MyMessage extends GeneratedMessage implements ProtoPlayer$MyMessageOrBuilder {
    private static final long serialVersionUID = 0L;
    private static final ProtoPlayer$MyMessage defaultInstance;
    /**
     * Presence bits are 1 for instruction, 2 for playerId, 4 for name, 8 for timestamp, 16 for
     * content and 32 for extra. The repeated tags field has no bit.
     */
    int bitField;
    /**
     * The name, content and extra fields each hold a String or a ByteString, converted by their
     * getters and cached.
     */
    Object content;
    Object extra;
    ProtoBasis$Instruction instruction;
    private byte memoizedIsInitialized = -1;
    /**
     * A value of -1 means not computed. Since the cached total is reused, fields must not change
     * after the first size call.
     */
    private int memoizedSerializedSize = -1;
    Object name;
    long playerId;
    /**
     * Each element can be read as a String or as bytes; getByteString supplies the bytes for
     * sizing and writing.
     */
    LazyStringList tags;
    long timestamp;

    static {
        ProtoPlayer$MyMessage myMessage = new ProtoPlayer$MyMessage(true);
        defaultInstance = myMessage;
        // The default instance keeps bitField at 0 and an empty tag list, so it serializes to
        // unknown fields only, which is zero bytes here.
        myMessage.initFields();
    }

    private ProtoPlayer$MyMessage(ProtoPlayer$MyMessage$Builder builder) {
        super(builder);
    }

    private ProtoPlayer$MyMessage(boolean noInit) {
    }

    public static ProtoPlayer$MyMessage$Builder newBuilderFrom(ProtoPlayer$MyMessage myMessage) {
        // Copies by merging this message into a fresh builder.
        return newBuilder().mergeFrom(myMessage);
    }

    public static ProtoPlayer$MyMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ProtoPlayer.myMessageDescriptor;
    }

    public static ProtoPlayer$MyMessage$Builder newBuilder() {
        return ProtoPlayer$MyMessage$Builder.create();
    }

    private ByteString getNameBytes() {
        Object ref = this.name;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        // The name is encoded once so that getSerializedSize and writeTo share the same bytes.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.name = b;
        return b;
    }

    private ByteString getContentBytes() {
        Object ref = this.content;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        // Works the same way for content, converting once and caching the bytes.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.content = b;
        return b;
    }

    private ByteString getExtraBytes() {
        Object ref = this.extra;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        // Works the same way for extra.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.extra = b;
        return b;
    }

    private void initFields() {
        this.instruction = ProtoBasis$Instruction.getDefaultInstance();
        this.playerId = 0;
        this.name = "";
        this.timestamp = 0;
        this.content = "";
        this.extra = "";
        this.tags = LazyStringArrayList.EMPTY;
    }

    protected ProtoPlayer$MyMessage$Builder createBuilder(GeneratedMessage$BuilderParent parent) {
        return new ProtoPlayer$MyMessage$Builder(parent);
    }

    @Override
    public ProtoPlayer$MyMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasInstruction() {
        return (this.bitField & 1) == 1;
    }

    public ProtoBasis$Instruction getInstruction() {
        return this.instruction;
    }

    public boolean hasPlayerId() {
        return (this.bitField & 2) == 2;
    }

    public long getPlayerId() {
        return this.playerId;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each set field adds its tag plus payload. A playerId of 7 adds 2 bytes. A content of
        // "hi" adds 1 tag, 1 length and 2 data bytes, so 4.
        int size2 = 0;
        if ((this.bitField & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeMessageSize(1, this.instruction);
        }
        if ((this.bitField & 2) == 2) {
            size2 += CodedOutputStream.computeInt64Size(2, this.playerId);
        }
        if ((this.bitField & 4) == 4) {
            size2 += CodedOutputStream.computeBytesSize(3, getNameBytes());
        }
        if ((this.bitField & 8) == 8) {
            size2 += CodedOutputStream.computeInt64Size(4, this.timestamp);
        }
        if ((this.bitField & 16) == 16) {
            size2 += CodedOutputStream.computeBytesSize(5, getContentBytes());
        }
        if ((this.bitField & 32) == 32) {
            size2 += CodedOutputStream.computeBytesSize(6, getExtraBytes());
        }
        // Each tag string costs a length prefix plus its bytes, and the size()*1 term adds a
        // 1-byte field tag for each. For ["a", "bc"]: (1+1) + (1+2) = 5, plus 2 tag bytes, so 7.
        int dataSize = 0;
        for (int i = 0; i < this.tags.size(); i++) {
            dataSize += CodedOutputStream.computeBytesSizeNoTag(this.tags.getByteString(i));
        }
        int size3 = size2 + dataSize + (getTagList().size() * 1) + getUnknownFields().getSerializedSize();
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
        // Only valid UTF-8 is cached back as a String, so malformed input keeps its original bytes
        // for output.
        if (Internal.isValidUtf8(bs)) {
            this.name = s;
        }
        return s;
    }

    @Override
    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoPlayer.myMessageAccessorTable;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // No field is required, so this memoizes 1 and returns true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    public boolean hasTimestamp() {
        return (this.bitField & 8) == 8;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasContent() {
        return (this.bitField & 16) == 16;
    }

    public String getContent() {
        Object ref = this.content;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // Invalid content bytes are decoded on every call rather than cached.
        if (Internal.isValidUtf8(bs)) {
            this.content = s;
        }
        return s;
    }

    public boolean hasExtra() {
        return (this.bitField & 32) == 32;
    }

    @Override
    protected Message$Builder newBuilderForType(GeneratedMessage$BuilderParent parent) {
        return createBuilder(parent);
    }

    public String getExtra() {
        Object ref = this.extra;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
            this.extra = s;
        }
        return s;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<String> getTagList() {
        return this.tags;
    }

    @Override
    public ProtoPlayer$MyMessage$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ProtoPlayer$MyMessage$Builder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Runs first so the nested instruction's size is cached and all three text fields are
        // bytes before writing starts.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeMessage(1, this.instruction);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt64(2, this.playerId);
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(3, getNameBytes());
        }
        if ((this.bitField & 8) == 8) {
            output.writeInt64(4, this.timestamp);
        }
        if ((this.bitField & 16) == 16) {
            output.writeBytes(5, getContentBytes());
        }
        if ((this.bitField & 32) == 32) {
            output.writeBytes(6, getExtraBytes());
        }
        // Writes one tag-7 entry per string, in list order, matching the size count.
        for (int i = 0; i < this.tags.size(); i++) {
            output.writeBytes(7, this.tags.getByteString(i));
        }
        // Unknown fields follow all known ones.
        getUnknownFields().writeTo(output);
    }
}
