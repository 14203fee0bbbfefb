/*
 * Converts between Cocoon objects and length-prefixed byte frames in a Netty pipeline: MyDecoder
 * turns inbound bytes into Cocoons and MyEncoder writes outbound Cocoons as bytes, and since both
 * are inner classes they are created from a MyCodec instance.
 */
package com.ralnevio.taishanaijiawang.core.im;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * Frames Cocoons on the chat connection. A frame is: int length of the rest, int command code,
 * long timestamp, then the payload (a ProtoBasis message), all big-endian.
 */
public class MyCodec {
	/** Command code and timestamp: the part of a frame before the payload. */
	static final int HEAD_LENGTH = 4 + 8;

	/**
	 * Splits the incoming bytes into Cocoons; waits while a frame is incomplete.
	 */
	public class MyDecoder extends FrameDecoder {
		@Override
		protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer) {
			if (buffer.readableBytes() < 4) {
				return null;
			}
			// Marks the frame start so an incomplete frame can be rewound; FrameDecoder calls
			// decode again when more bytes arrive, and the length is then read afresh.
			buffer.markReaderIndex();
			int length = buffer.readInt();
			if (length < HEAD_LENGTH) {
				throw new IllegalStateException("bad frame length " + length);
			}
			if (buffer.readableBytes() < length) {
				buffer.resetReaderIndex();
				return null;
			}
			int commandCode = buffer.readInt();
			long timestamp = buffer.readLong();
			byte[] payload = new byte[length - HEAD_LENGTH];
			buffer.readBytes(payload);
			return new Cocoon(commandCode, timestamp, payload);
		}
	}

	/**
	 * Writes a Cocoon as one frame; anything else passes through unchanged.
	 */
	public class MyEncoder extends OneToOneEncoder {
		@Override
		protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) {
			if (!(msg instanceof Cocoon)) {
				return msg;
			}
			Cocoon cocoon = (Cocoon) msg;
			byte[] payload = cocoon.payload == null ? new byte[0] : cocoon.payload;
			ChannelBuffer buffer = ChannelBuffers.buffer(4 + HEAD_LENGTH + payload.length);
			// The length counts only what follows it: a 20-byte payload gives 12 + 20 = 32, and
			// the frame on the wire is 36 bytes.
			buffer.writeInt(HEAD_LENGTH + payload.length);
			buffer.writeInt(cocoon.commandCode);
			buffer.writeLong(cocoon.timestamp);
			buffer.writeBytes(payload);
			return buffer;
		}
	}
}
