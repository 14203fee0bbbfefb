/*
 * Converts between raw bytes and Base64 text by piping data through Base64OutputStream or
 * Base64InputStream. The byte-array methods wrap their input and output in memory streams and run
 * the matching stream method. Any IOException from that is rethrown as a RuntimeException.
 */
package com.ralnevio.taishanaijiawang.core.utils.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64 {

	public Base64() {
		super();
	}

	public static void decodeStream(InputStream in, OutputStream out)
			throws IOException {
		InputStream b64In = new Base64InputStream(in);
		copy(b64In, out);
	}

	public static void encodeStream(InputStream in, OutputStream out, int lineLength)
			throws IOException {
		Base64OutputStream b64Out = new Base64OutputStream(out, lineLength);
		copy(in, b64Out);
		// Flushes the one or two bytes left over when the input length is not a multiple of three,
		// adding padding; out itself is not closed here.
		b64Out.encodeBlock();
	}

	public static byte[] encode(byte[] original) {
		// A line length of 0 means no line breaks, since the encoder inserts CRLF only when the
		// length is positive.
		return encodeWithLineLength(original, 0);
	}

	public static byte[] encodeWithLineLength(byte[] original, int lineLength) {
		ByteArrayInputStream in = new ByteArrayInputStream(original);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			encodeStream(in, out, lineLength);
		} catch (IOException e) {
			throw new RuntimeException("Unexpected I/O error", e);
		} finally {
			try {
				in.close();
			} catch (Throwable t) {
			}
			try {
				out.close();
			} catch (Throwable t) {
			}
		}
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		for (;;) {
			int count = in.read(buffer);
			// Stops at end of input; for the decoder this is either a clean end at a group
			// boundary or the end after a padded final group.
			if (count == -1) {
				return;
			}
			out.write(buffer, 0, count);
		}
	}

	public static byte[] decode(byte[] original) {

		ByteArrayInputStream in = new ByteArrayInputStream(original);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			decodeStream(in, out);
		} catch (IOException e) {
			throw new RuntimeException("Unexpected I/O error", e);
		} finally {
			try {
				in.close();
			} catch (Throwable t) {
			}
			try {
				out.close();
			} catch (Throwable t) {
			}
		}
		return out.toByteArray();
	}

}
