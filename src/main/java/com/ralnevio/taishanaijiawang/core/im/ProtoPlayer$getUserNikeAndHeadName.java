/*
 * Protobuf message that holds an optional instruction submessage as field 1 and a repeated list of
 * 64-bit user ids as field 2. Instances come from the builder through newBuilder or toBuilder. The
 * static block makes one shared default instance with the instruction's default and an empty id
 * list. Bit 1 of bitField records whether the instruction is present, and both writeTo and
 * getSerializedSize check it, so the instruction is left out unless that bit is set. The
 * serialized size is computed once and then cached.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.List;

public final class ProtoPlayer$getUserNikeAndHeadName extends GeneratedMessage
		implements ProtoPlayer$getUserNikeAndHeadNameOrBuilder {
	// Use getUserNikeAndHeadName.newBuilder() to construct.
	private ProtoPlayer$getUserNikeAndHeadName(
			ProtoPlayer$getUserNikeAndHeadName$Builder builder) {
		super(builder);
	}

	/**
	 * Builds the bare default instance; its fields stay null until the static block calls
	 * initFields.
	 */
	private ProtoPlayer$getUserNikeAndHeadName(boolean noInit) {
	}

	private static final ProtoPlayer$getUserNikeAndHeadName defaultInstance;

	public static ProtoPlayer$getUserNikeAndHeadName$Builder newBuilderFrom(
			ProtoPlayer$getUserNikeAndHeadName prototype) {
		// Merges the prototype's fields into a fresh builder, which toBuilder then returns for
		// editing.
		return newBuilder().mergeFrom(prototype);
	}

	public static ProtoPlayer$getUserNikeAndHeadName getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return ProtoPlayer.getUserNikeAndHeadNameDescriptor;
	}

	public static com.ralnevio.taishanaijiawang.core.im.ProtoPlayer$getUserNikeAndHeadName$Builder newBuilder() {
		return com.ralnevio.taishanaijiawang.core.im.ProtoPlayer$getUserNikeAndHeadName$Builder
				.create();
	}

	/**
	 * Presence bits: the value 1 marks the instruction as set; the id list has no bit and counts
	 * as present when it has entries.
	 */
	int bitField;
	ProtoBasis$Instruction instruction;
	List<Long> userIds;

	private void initFields() {
		instruction = ProtoBasis$Instruction.getDefaultInstance();
		userIds = Collections.emptyList();
	}

	protected com.ralnevio.taishanaijiawang.core.im.ProtoPlayer$getUserNikeAndHeadName$Builder createBuilder(
			GeneratedMessage.BuilderParent parent) {
		return new com.ralnevio.taishanaijiawang.core.im.ProtoPlayer$getUserNikeAndHeadName$Builder(
				parent);
	}

	@Override
	public ProtoPlayer$getUserNikeAndHeadName getDefaultInstanceForType() {
		return defaultInstance;
	}

	public boolean hasInstruction() {
		return (bitField & 1) == 1;
	}

	public ProtoBasis$Instruction getInstruction() {
		return instruction;
	}

	public List<Long> getUserIdsList() {
		return userIds;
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
		// Each id is written with its own tag, unpacked, in list order.
		for (int i = 0; i < userIds.size(); i++) {
			output.writeInt64(2, userIds.get(i));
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
		{
			int dataSize = 0;
			for (int i = 0; i < userIds.size(); i++) {
				dataSize += CodedOutputStream.computeInt64SizeNoTag(userIds
						.get(i));
			}
			size += dataSize;
			// Each id adds one tag byte, since field 2's varint tag fits in a single byte; for
			// example, ids [5, 300] give 1+2 data bytes plus 2 tag bytes, 5 bytes in all.
			size += 1 * getUserIdsList().size();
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
	public com.ralnevio.taishanaijiawang.core.im.ProtoPlayer$getUserNikeAndHeadName$Builder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public com.ralnevio.taishanaijiawang.core.im.ProtoPlayer$getUserNikeAndHeadName$Builder toBuilder() {
		return newBuilderFrom(this);
	}

	@Override
	protected Message.Builder newBuilderForType(
			GeneratedMessage.BuilderParent parent) {
		return createBuilder(parent);
	}

	@Override
	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtoPlayer.getUserNikeAndHeadNameAccessorTable;
	}

	static {
		// Builds the default with the no-init constructor and then fills its fields, so the shared
		// instance never exposes null fields.
		defaultInstance = new ProtoPlayer$getUserNikeAndHeadName(true);
		defaultInstance.initFields();
	}
}
