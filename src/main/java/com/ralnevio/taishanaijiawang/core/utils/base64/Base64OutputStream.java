/*
 * Encodes bytes to Base64 by packing up to three written bytes into a 24-bit int. Four characters
 * are emitted whenever the group fills, at close, or when encodeBlock is called directly.
 */
package com.ralnevio.taishanaijiawang.core.utils.base64;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {

	public Base64OutputStream(OutputStream out, int allowedLineLength) {
		this.out = out;
		this.lineLength = allowedLineLength;
	}

	protected void encodeBlock() throws IOException {
		int b1;
		int b2;
		int b3;
		if (bufferedCount > 0) {
			// A line break is written before a group, and only when the current line already holds
			// exactly lineLength characters.
			if (lineLength > 0 && lineCount == lineLength) {
				out.write("\r\n".getBytes());
				lineCount = 0;
			}
			// Each shift pair isolates one 6-bit slice of the 24-bit value: << 8 >>> 26 takes bits
			// 23 to 18, << 14 >>> 26 takes bits 17 to 12, and so on.
			b1 = Shared.alphabet.charAt((buffer) << 8 >>> 26);
			b2 = Shared.alphabet.charAt((buffer) << 14 >>> 26);
			b3 = (bufferedCount < 2) ? Shared.padding : (int) Shared.alphabet
					.charAt((buffer) << 20 >>> 26);
			int b4 = (bufferedCount < 3) ? Shared.padding : (int) Shared.alphabet
					.charAt((buffer) << 26 >>> 26);
			out.write((char) b1);
			out.write((char) b2);
			out.write((char) b3);
			out.write((char) b4);
			lineCount += 4;
			bufferedCount = 0;
			buffer = 0;
		}
	}

	public void close() throws IOException {
		encodeBlock();
		out.close();
	}

	public void write(int b) throws IOException {
		// pack the byte into the 24-bit group, most significant byte first
		buffer = (((b) & 0xff) << (16 - bufferedCount * 8)) | buffer;
		bufferedCount++;
		if (bufferedCount == 3) {
			encodeBlock();
		}
	}

	private OutputStream out = null;
	private int bufferedCount = 0;
	private int buffer = 0;
	private int lineCount = 0;
	private int lineLength = 0;
}
