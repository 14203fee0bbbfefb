/*
 * Protobuf message that carries an optional instruction submessage as field 1, an optional int32
 * version as field 2 and a repeated list of chat data messages as field 3. parseFrom turns
 * incoming bytes into an instance by merging them into a fresh builder and building the result.
 * Other instances come from newBuilder or toBuilder. Bits 1 and 2 of bitField record which
 * optional fields are present, and both writeTo and getSerializedSize check them, so a version of
 * 0 is still written when its bit is set. The size is cached after the first computation.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.List;

public final class ProtoPlayer$pushChatData extends GeneratedMessage
		implements ProtoPlayer$pushChatDataOrBuilder {
	// Use pushChatData.newBuilder() to construct.
	private ProtoPlayer$pushChatData(ProtoPlayer$pushChatData$Builder builder) {
		super(builder);
	}

	/**
	 * Builds the bare default instance; its fields stay null until the static block calls
	 * initFields.
	 */
	private ProtoPlayer$pushChatData(boolean noInit) {
	}

	private static final ProtoPlayer$pushChatData defaultInstance;

	public static ProtoPlayer$pushChatData$Builder newBuilderFrom(
			ProtoPlayer$pushChatData prototype) {
		return newBuilder()
						.mergeFrom(prototype);
	}

	public static ProtoPlayer$pushChatData getDefaultInstance() {
		return defaultInstance;
	}

	public static ProtoPlayer$pushChatData parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		// Malformed bytes surface as InvalidProtocolBufferException from the merge, before any
		// message is built.
		return ((ProtoPlayer$pushChatData$Builder)
				newBuilder().mergeFrom(data)).buildParsed();
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return ProtoPlayer.pushChatDataDescriptor;
	}

	public static ProtoPlayer$pushChatData$Builder newBuilder() {
		return ProtoPlayer$pushChatData$Builder.create();
	}

	/**
	 * Presence bits: 1 marks the instruction and 2 marks the version; the chat list has no bit.
	 */
	int bitField;
	ProtoBasis$Instruction instruction;
	int version;
	List<ProtoPlayer$ChatData> chats;

	private void initFields() {
		instruction = ProtoBasis$Instruction.getDefaultInstance();
		version = 0;
		chats = Collections.emptyList();
	}

	protected ProtoPlayer$pushChatData$Builder createBuilder(
			GeneratedMessage.BuilderParent parent) {
		return new ProtoPlayer$pushChatData$Builder(parent);
	}

	@Override
	public ProtoPlayer$pushChatData getDefaultInstanceForType() {
		return defaultInstance;
	}

	public boolean hasInstruction() {
		return (bitField & 1) == 1;
	}

	public ProtoBasis$Instruction getInstruction() {
		return instruction;
	}

	public boolean hasVersion() {
		return (bitField & 2) == 2;
	}

	public int getVersion() {
		return version;
	}

	public List<ProtoPlayer$ChatData> getChatsList() {
		return chats;
	}

	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		// No field is required, so the check always ends true; the byte caches that answer, with
		// -1 meaning not yet checked.
		if (isInitialized != -1)
			return isInitialized == 1;
		memoizedIsInitialized = 1;
		return true;

	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Fills the size cache before writing; the returned value is not used here.
		getSerializedSize();
		if ((bitField & 1) == 1) {
			output.writeMessage(1, instruction);
		}
		// Bit 2 alone decides whether the version is written, whatever its value.
		if ((bitField & 2) == 2) {
			output.writeInt32(2, version);
		}
		for (int i = 0; i < chats.size(); i++) {
			output.writeMessage(3, chats.get(i));
		}
		getUnknownFields().writeTo(output);
	}

	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		// -1 means not yet computed; later calls reuse the cached value, so the fields must not
		// change once sized.
		if (size != -1)
			return size;

		size = 0;
		if ((bitField & 1) == 1) {
			size += CodedOutputStream.computeMessageSize(1, instruction);
		}
		if ((bitField & 2) == 2) {
			// Example: version 5 costs one tag byte plus one value byte; a negative version is
			// sign-extended and takes ten value bytes.
			size += CodedOutputStream.computeInt32Size(2, version);
		}
		for (int i = 0; i < chats.size(); i++) {
			// Each chat adds its tag, its length prefix and its own serialized size.
			size += CodedOutputStream.computeMessageSize(3, chats.get(i));
		}
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@Override
	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	@Override
	public ProtoPlayer$pushChatData$Builder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public ProtoPlayer$pushChatData$Builder toBuilder() {
		return newBuilderFrom(this);
	}

	@Override
	protected Message.Builder newBuilderForType(
			GeneratedMessage.BuilderParent parent) {
		return createBuilder(parent);
	}

	@Override
	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtoPlayer.pushChatDataAccessorTable;
	}

	static {
		// Builds the default with the no-init constructor and then fills its fields, so the shared
		// instance never exposes null fields.
		defaultInstance = new ProtoPlayer$pushChatData(true);
		defaultInstance.initFields();
	}
}
