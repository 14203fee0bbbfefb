/*
 * Holds the standard Base64 alphabet and padding character shared by the encoder and decoder.
 */
package com.ralnevio.taishanaijiawang.core.utils.base64;

class Shared {

        Shared() {
	}

	static char padding = '=';
	static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

}
