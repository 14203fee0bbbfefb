/*
 * Holds a category as an int and a string, parsed under their short field names.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;

/**
 * Supermarket category: i id, n name.
 */
public class MarketTypeEntity implements Serializable {
	/**
	 * Renaming i or n changes the JSON key they are parsed from.
	 */
	private int i;
	private String n;

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

}
