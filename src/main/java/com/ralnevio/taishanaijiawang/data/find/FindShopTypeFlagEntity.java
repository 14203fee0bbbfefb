/*
 * Carries three string values through plain getters and setters; nothing here checks or converts
 * them, so null or malformed values pass through as received.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Shop type flag: n name, b background colour, c text colour.
 */
public class FindShopTypeFlagEntity implements Serializable {
	private String n;
	private String b;
	private String c;

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

}
