/*
 * Holds a protobuf request message with five optional fields: an instruction header, integer code
 * and type, and account and password text. Bits in bitField0 mark which fields are present.
 * getSerializedSize and writeTo encode only those fields, in field order 1 to 5, and then any
 * unknown fields. The two text fields hold a String or a ByteString and convert lazily, caching
 * the converted form. The default instance is created without initialization and filled by
 * initFields in a static block.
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

public final class ProtoPlayer$AccountReq extends GeneratedMessage implements ProtoPlayer$AccountReqOrBuilder
{
	/**
	 * Field numbers are header 1, code 2, type 3, account 4 and password 5, which differs from the
	 * declaration order here.
	 */
	int code;
	Object account;
	ProtoBasis$Instruction header;
	int type;
	Object password;

	/**
	 * Fields stay null until the static block runs initFields.
	 */
	private static final ProtoPlayer$AccountReq defaultInstance	= new ProtoPlayer$AccountReq(true);

	/**
	 * Both caches use -1 to mean not yet computed.
	 */
	private byte 	memoizedIsInitialized	= -1;
	private int 	memoizedSerializedSize	= -1;

	/**
	 * Presence bits: 0x1 header, 0x2 code, 0x4 type, 0x8 account, 0x10 password.
	 */
	int      						bitField0;

	private static final long serialVersionUID = 0L;

	static
	{
		defaultInstance.initFields();
	}

	private ProtoPlayer$AccountReq(ProtoPlayer$AccountReq$Builder builder)
	{
		super(builder);
	}

	private ProtoPlayer$AccountReq(boolean noInit)
	{

	}


	/**
	 * Encodes account as UTF-8 once and stores the ByteString back, so repeated size and write
	 * passes reuse it.
	 */
	private ByteString accountBytes()
	{
		Object ref = account;
		if (ref instanceof String)
		{
			ByteString b = ByteString.copyFromUtf8((String) ref);
			account = b;
			return b;
		}
		else
		{
			return (ByteString) ref;
		}
	}

	/**
	 * Uses the same encode-once rule as accountBytes, here for password.
	 */
	private ByteString passwordBytes()
	{
		Object ref = password;
		if (ref instanceof String)
		{
			ByteString b = ByteString.copyFromUtf8((String) ref);
			password = b;
			return b;
		}
		else
		{
			return (ByteString) ref;
		}
	}


	/**
	 * Sets empty strings, zeros and the default header without setting any presence bit.
	 */
	private void initFields()
	{
		header = ProtoBasis$Instruction.getDefaultInstance();
		code = 0;
		type = 0;
		account = "";
		password = "";
	}


	public static ProtoPlayer$AccountReq$Builder newBuilder(ProtoPlayer$AccountReq prototype)
	{
		return newBuilder().mergeFrom(prototype);
	}

	public static ProtoPlayer$AccountReq getDefaultInstance()
	{
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor()
	{
		return ProtoPlayer.accountReqDescriptor;
	}

	public static ProtoPlayer$AccountReq$Builder newBuilder()
	{
		return ProtoPlayer$AccountReq$Builder.create();
	}

	protected ProtoPlayer$AccountReq$Builder newBuilderForParent(GeneratedMessage$BuilderParent parent)
	{
		return new ProtoPlayer$AccountReq$Builder(parent);
	}


	public boolean hasHeader()
	{
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public ProtoBasis$Instruction getHeader()
	{
		return header;
	}

	@Override
	public ProtoPlayer$AccountReq getDefaultInstanceForType()
	{
		return defaultInstance;
	}

	public boolean hasCode()
	{
		return ((bitField0 & 0x00000002) == 0x00000002);
	}

	public int getCode()
	{
		return code;
	}

	@Override
	public int getSerializedSize()
	{
		// Nothing in this class clears the cached total, so it assumes the fields do not change
		// after the first call.
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (((bitField0 & 0x00000001) == 0x00000001))
			size += CodedOutputStream.computeMessageSize(1, header);

		if (((bitField0 & 0x00000002) == 0x00000002))
			size += CodedOutputStream.computeInt32Size(2, code);

		// An int32 is written as a varint, so a negative value takes ten bytes; for example, type
		// -1 adds 1 tag byte plus 10, giving 11.
		if (((bitField0 & 0x00000004) == 0x00000004))
			size += CodedOutputStream.computeInt32Size(3, type);

		if (((bitField0 & 0x00000008) == 0x00000008))
			size += CodedOutputStream.computeBytesSize(4, accountBytes());

		if (((bitField0 & 0x00000010) == 0x00000010))
			size += CodedOutputStream.computeBytesSize(5, passwordBytes());

		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	public boolean hasType()
	{
		return ((bitField0 & 0x00000004) == 0x00000004);
	}

	public int getType()
	{
		return type;
	}

	@Override
	protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable()
	{
		return ProtoPlayer.accountReqFieldAccessorTable;
	}

	@Override
	public final boolean isInitialized()
	{
		// No required fields are checked, so this always ends true.
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		memoizedIsInitialized = 1;
		return true;
	}

	public boolean hasAccount()
	{
		return ((bitField0 & 0x00000008) == 0x00000008);
	}

	/**
	 * A ByteString is decoded as UTF-8 and replaced by the String only when the bytes are valid
	 * UTF-8; otherwise the original bytes stay stored for re-encoding.
	 */
	public String getAccount()
	{
		Object ref = account;
		if (ref instanceof String)
		{
			return (String) ref;
		}
		else
		{
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (Internal.isValidUtf8(bs))
			{
				account = s;
			}
			return s;
		}
	}

	public boolean hasPassword()
	{
		return ((bitField0 & 0x00000010) == 0x00000010);
	}

	/**
	 * Applies the same decode-and-cache rule as getAccount.
	 */
	public String getPassword()
	{
		Object ref = password;
		if (ref instanceof String)
		{
			return (String) ref;
		}
		else
		{
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (Internal.isValidUtf8(bs))
			{
				password = s;
			}
			return s;
		}
	}

	@Override
	protected Message$Builder newBuilderForType(GeneratedMessage$BuilderParent parent)
	{
		return newBuilderForParent(parent);
	}


	public ProtoPlayer$AccountReq$Builder newBuilderForType()
	{
		return newBuilder();
	}

	public ProtoPlayer$AccountReq$Builder toBuilder()
	{
		return newBuilder(this);
	}


	@Override
	protected Object writeReplace() throws ObjectStreamException
	{
		return super.writeReplace();
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException
	{
		// Runs the size pass first so that nested sizes are cached before the length-prefixed
		// header is written.
		getSerializedSize();
		if (((bitField0 & 0x00000001) == 0x00000001))
			output.writeMessage(1, header);

		if (((bitField0 & 0x00000002) == 0x00000002))
			output.writeInt32(2, code);

		if (((bitField0 & 0x00000004) == 0x00000004))
			output.writeInt32(3, type);

		if (((bitField0 & 0x00000008) == 0x00000008))
			output.writeBytes(4, accountBytes());

		if (((bitField0 & 0x00000010) == 0x00000010))
			output.writeBytes(5, passwordBytes());

		// Unknown fields are appended after fields 1 to 5.
		getUnknownFields().writeTo(output);
	}
}
