/*
 * Decodes Base64 text lazily: read() serves bytes from a small buffer, and when that runs dry
 * decodeBlock reads the next four alphabet or padding characters, skipping CR and LF, and turns
 * them into one to three bytes. Padding in the fourth position marks the last group, and any input
 * after it is rejected.
 */
package com.ralnevio.taishanaijiawang.core.utils.base64;

import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends InputStream {

	public Base64InputStream(InputStream in) {
		this.in = in;
	}

	private void decodeBlock() throws IOException {
		char[] quadruple = new char[4];
		int i = 0;
		do {
			int b = in.read();
			if (b == -1) {
				if (i != 0) {
					throw new IOException("Bad base64 stream");
				}
				buffer = new int[0];
				eof = true;
				return;
			}
			char c = (char) b;
			if (Shared.alphabet.indexOf(c) != -1 || c == Shared.padding) {
				quadruple[i++] = c;
			} else if (c != '\r' && c != '\n') {
				throw new IOException("Bad base64 stream");
			}
		} while (i < 4);
		boolean padding = false;
		for (int j = 0; j < 4; j++) {
			if (quadruple[j] == Shared.padding) {
				if (!padding) {
					padding = true;
				}
			} else if (padding) {
				throw new IOException("Bad base64 stream");
			}
		}
		// A full group gives 3 bytes, "xyz=" gives 2 and "xy==" gives 1.
		int length = 3;
		if (quadruple[3] == Shared.padding) {
			length--;
			if (in.read() != -1) {
				throw new IOException("Bad base64 stream");
			}
			eof = true;
			if (quadruple[2] == Shared.padding) {
				length--;
			}
		}

		int bits = 0;
		int triple = 0;
		for (int j = 0; j < 4; j++) {
			if (quadruple[j] != Shared.padding) {
				// Each character adds 6 bits to a 24-bit value, first character highest: for
				// "TWE=" the indexes 19, 22 and 4 give 0x4D6100, which is read back as the bytes
				// 0x4D and 0x61.
				triple = (Shared.alphabet.indexOf(quadruple[j]) << (6 * (3 - j)));
				bits = bits | triple;
			}
		}
		buffer = new int[length];
		for (int j = 0; j < length; j++) {
			triple = (bits >>> (8 * (2 - j))) & 0xFF;
			buffer[j] = triple;
		}
	}

	public void close() throws IOException {
		in.close();
	}

	public int read() throws IOException {
		int result = -1;
		if (buffer == null || position == buffer.length) {
			if (eof) {
				return result;
			}
			decodeBlock();
			// An empty buffer means input ended cleanly at a group boundary.
			if (buffer.length == 0) {
				buffer = null;
				return result;
			}
			position = 0;
		}
		result = buffer[position++];
		return result;
	}

	private InputStream in;
	private int[] buffer;
	private int position = 0;
	private boolean eof = false;

}
