/*
 * Holds a protobuf reply message with ten optional fields: an instruction header, integer code and
 * level, five text fields, a sex enum and an actor sub-message. Each field's presence is one bit
 * in bitField0. The has-methods read that bit, and getSerializedSize and writeTo use it so that
 * only present fields are encoded, in field-number order 1 to 10, followed by unknown fields. Text
 * fields are stored as a String or a ByteString and converted lazily in either direction, with the
 * converted form cached in place. The shared default instance is built without initialization, and
 * a static block then fills it through initFields.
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

public final class ProtoPlayer$AccountAnswer extends GeneratedMessage implements ProtoPlayer$AccountAnswerOrBuilder
{
	/**
	 * Getters return these values whether or not the field is present, so callers must check the
	 * matching has-method to tell an explicit value from a default.
	 */
	int    									code, level;
	/**
	 * Each holds either a String or a ByteString; the *Bytes helpers and the String getters switch
	 * between the two forms and keep the converted one.
	 */
	Object 									message, address, city, district, street;
	ProtoPlayer$Actor      					actor;
	ProtoBasis$eSex 						sex;
	/**
	 * Presence bits: 0x1 header, 0x2 code, 0x4 message, 0x8 level, 0x10 address, 0x20 city, 0x40
	 * district, 0x80 street, 0x100 sex, 0x200 actor, matching field numbers 1 to 10.
	 */
	int      								bitField0;
	ProtoBasis$Instruction   				header;

	private static final long serialVersionUID		= 0L;
	/**
	 * Created with the no-init constructor, so its fields stay null until the static block below
	 * runs initFields.
	 */
	private static final ProtoPlayer$AccountAnswer defaultInstance	= new ProtoPlayer$AccountAnswer(	true);

	/**
	 * -1 means not yet computed; isInitialized stores 1 on its first call.
	 */
	private byte 	memoizedIsInitialized	= -1;
	/**
	 * -1 means not yet computed; getSerializedSize stores its total here and returns it on later
	 * calls.
	 */
	private int 	memoizedSerializedSize	= -1;

	static
	{
		// Static initializers run in textual order, so defaultInstance is already assigned when
		// this runs.
		defaultInstance.initFields();
	}

	private ProtoPlayer$AccountAnswer(ProtoPlayer$AccountAnswer$Builder builder)
	{
		super(builder);
	}

	private ProtoPlayer$AccountAnswer(boolean noInit)
	{

	}


	/**
	 * Encodes a String value as UTF-8 once and stores the ByteString back, so the size pass and
	 * the write pass share the same bytes; the four helpers below apply the same rule to their own
	 * fields.
	 */
	private ByteString messageBytes()
	{
		Object ref = message;
		if (ref instanceof String)
		{
			ByteString b = ByteString.copyFromUtf8((String) ref);
			message = b;
			return b;
		}
		else
		{
			return (ByteString) ref;
		}
	}

	private ByteString addressBytes()
	{
		Object ref = address;
		if (ref instanceof String)
		{
			ByteString b = ByteString.copyFromUtf8((String) ref);
			address = b;
			return b;
		}
		else
		{
			return (ByteString) ref;
		}
	}

	private ByteString cityBytes()
	{
		Object ref = city;
		if (ref instanceof String)
		{
			ByteString b = ByteString.copyFromUtf8((String) ref);
			city = b;
			return b;
		}
		else
		{
			return (ByteString) ref;
		}
	}

	private ByteString districtBytes()
	{
		Object ref = district;
		if (ref instanceof String)
		{
			ByteString b = ByteString.copyFromUtf8((String) ref);
			district = b;
			return b;
		}
		else
		{
			return (ByteString) ref;
		}
	}

	private ByteString streetBytes()
	{
		Object ref = street;
		if (ref instanceof String)
		{
			ByteString b = ByteString.copyFromUtf8((String) ref);
			street = b;
			return b;
		}
		else
		{
			return (ByteString) ref;
		}
	}


	/**
	 * Sets empty strings, zero ints, Male and the default header and actor, but leaves bitField0
	 * at zero, so none of these values counts as present.
	 */
	private void initFields()
	{
		header = ProtoBasis$Instruction.getDefaultInstance();
		code = 0;
		message = "";
		level = 0;
		address = "";
		city = "";
		district = "";
		street = "";
		sex = ProtoBasis$eSex.Male;
		actor = ProtoPlayer$Actor.getDefaultInstance();
	}


	/**
	 * Copies every present field of prototype into a fresh builder; toBuilder relies on this.
	 */
	public static ProtoPlayer$AccountAnswer$Builder newBuilder(ProtoPlayer$AccountAnswer prototype)
	{
		return newBuilder().mergeFrom(prototype);
	}

	@Override
	public ProtoPlayer$AccountAnswer getDefaultInstanceForType()
	{
		return defaultInstance;
	}

	public static ProtoPlayer$AccountAnswer getDefaultInstance()
	{
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor()
	{
		return ProtoPlayer.accountAnswerDescriptor;
	}

	public static ProtoPlayer$AccountAnswer$Builder newBuilder()
	{
		return ProtoPlayer$AccountAnswer$Builder.create();
	}

	protected ProtoPlayer$AccountAnswer$Builder newBuilderForParent(GeneratedMessage$BuilderParent parent)
	{
		return new ProtoPlayer$AccountAnswer$Builder(parent);
	}


	public boolean hasHeader()
	{
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public ProtoBasis$Instruction getHeader()
	{
		return header;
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
		// The cached total is never reset anywhere in this class, so it is only valid while the
		// fields stay unchanged after the first call.
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (((bitField0 & 0x00000001) == 0x00000001))
			size += CodedOutputStream.computeMessageSize(1, header);

		// Each present field adds its tag plus its payload; for example, code 5 as field 2 costs
		// one tag byte and one varint byte, 2 bytes in total.
		if (((bitField0 & 0x00000002) == 0x00000002))
			size += CodedOutputStream.computeInt32Size(2, code);

		if (((bitField0 & 0x00000004) == 0x00000004))
			size += CodedOutputStream.computeBytesSize(3, messageBytes());

		if (((bitField0 & 0x00000008) == 0x00000008))
			size += CodedOutputStream.computeInt32Size(4, level);

		if (((bitField0 & 0x00000010) == 0x00000010))
			size += CodedOutputStream.computeBytesSize(5, addressBytes());

		if (((bitField0 & 0x00000020) == 0x00000020))
			size += CodedOutputStream.computeBytesSize(6, cityBytes());

		if (((bitField0 & 0x00000040) == 0x00000040))
			size += CodedOutputStream.computeBytesSize(7, districtBytes());

		if (((bitField0 & 0x00000080) == 0x00000080))
			size += CodedOutputStream.computeBytesSize(8, streetBytes());

		if (((bitField0 & 0x00000100) == 0x00000100))
			size += CodedOutputStream.computeEnumSize(9, sex.getNumber());

		if (((bitField0 & 0x00000200) == 0x00000200))
			size += CodedOutputStream.computeMessageSize(10, actor);

		// Unknown fields kept from parsing are counted too, so re-encoding keeps them.
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	public boolean hasMessage()
	{
		return ((bitField0 & 0x00000004) == 0x00000004);
	}

	/**
	 * Decodes a ByteString as UTF-8 and caches the String only when the bytes are valid UTF-8;
	 * invalid bytes stay stored as read, so they are re-encoded unchanged. getAddress, getCity,
	 * getDistrict and getStreet follow the same rule.
	 */
	public String getMessage()
	{
		Object ref = message;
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
				message = s;
			}
			return s;
		}
	}

	@Override
	protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable()
	{
		return ProtoPlayer.accountAnswerFieldAccessorTable;
	}

	@Override
	public final boolean isInitialized()
	{
		// This class checks no required fields, so the result is always true; the byte only
		// records that the check has been done.
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		memoizedIsInitialized = 1;
		return true;
	}

	public boolean hasLevel()
	{
		return ((bitField0 & 0x00000008) == 0x00000008);
	}

	public int getLevel()
	{
		return level;
	}

	public boolean hasAddress()
	{
		return ((bitField0 & 0x00000010) == 0x00000010);
	}

	public String getAddress()
	{
		Object ref = address;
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
				address = s;
			}
			return s;
		}
	}

	public boolean hasCity()
	{
		return ((bitField0 & 0x00000020) == 0x00000020);
	}

	@Override
	protected Message$Builder newBuilderForType(GeneratedMessage$BuilderParent parent)
	{
		// Lets the protobuf runtime create a nested builder that reports changes to parent.
		return newBuilderForParent(parent);
	}

	public String getCity()
	{
		Object ref = city;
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
				city = s;
			}
			return s;
		}
	}

	public boolean hasDistrict()
	{
		return ((bitField0 & 0x00000040) == 0x00000040);
	}

	public String getDistrict()
	{
		Object ref = district;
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
				district = s;
			}
			return s;
		}
	}

	public boolean hasStreet()
	{
		return ((bitField0 & 0x00000080) == 0x00000080);
	}

	public String getStreet()
	{
		Object ref = street;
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
				street = s;
			}
			return s;
		}
	}

	public boolean hasSex()
	{
		return ((bitField0 & 0x00000100) == 0x00000100);
	}

	public ProtoBasis$eSex getSex()
	{
		return sex;
	}

	public boolean hasActor()
	{
		return ((bitField0 & 0x00000200) == 0x00000200);
	}

	public ProtoPlayer$Actor getActor()
	{
		return actor;
	}


	@Override
	protected Object writeReplace() throws ObjectStreamException
	{
		// Hands Java serialization to the replacement object supplied by GeneratedMessage.
		return super.writeReplace();
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException
	{
		// Runs the size pass first so that sizes, including those of nested messages, are cached
		// before any length-prefixed write uses them.
		getSerializedSize();
		if (((bitField0 & 0x00000001) == 0x00000001))
			output.writeMessage(1, header);

		if (((bitField0 & 0x00000002) == 0x00000002))
			output.writeInt32(2, code);

		if (((bitField0 & 0x00000004) == 0x00000004))
			output.writeBytes(3, messageBytes());

		if (((bitField0 & 0x00000008) == 0x00000008))
			output.writeInt32(4, level);

		if (((bitField0 & 0x00000010) == 0x00000010))
			output.writeBytes(5, addressBytes());

		if (((bitField0 & 0x00000020) == 0x00000020))
			output.writeBytes(6, cityBytes());

		if (((bitField0 & 0x00000040) == 0x00000040))
			output.writeBytes(7, districtBytes());

		if (((bitField0 & 0x00000080) == 0x00000080))
			output.writeBytes(8, streetBytes());

		if (((bitField0 & 0x00000100) == 0x00000100))
			output.writeEnum(9, sex.getNumber());

		if (((bitField0 & 0x00000200) == 0x00000200))
			output.writeMessage(10, actor);

		// Unknown fields are written last, after fields 1 to 10.
		getUnknownFields().writeTo(output);
	}


	public ProtoPlayer$AccountAnswer$Builder newBuilderForType()
	{
		return newBuilder();
	}

	public ProtoPlayer$AccountAnswer$Builder toBuilder()
	{
		return newBuilder(this);
	}
}
