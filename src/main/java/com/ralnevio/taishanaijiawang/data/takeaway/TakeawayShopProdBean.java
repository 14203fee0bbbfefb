/*
 * Holds a product's server values under single-letter JSON names, plus category, count and header
 * fields kept alongside them.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;

/**
 * Product of a takeaway shop or supermarket: i id, n name, p picture, c price, d description,
 * s sales, f flag; the category fields and shopcartCount are filled on the client.
 */
public class TakeawayShopProdBean implements Serializable {
	private String i;
	private String n;
	private String p;
	/**
	 * c is a String, so any price sum must parse it first.
	 */
	private String c;
	private String d;
	private String s;
	/**
	 * f is an int and defaults to 0 when absent.
	 */
	private int f;
	/**
	 * categoryId, categoryName, count, shopcartCount and isheader are plain fields too, so JSON
	 * with matching keys would also set them.
	 */
	private int categoryId;
	private String categoryName;
	private int count;
	/**
	 * shopcartCount is separate from count; updating one never changes the other.
	 */
	private int shopcartCount;
	/**
	 * The getter is named isIsheader because the field itself starts with "is".
	 */
	private boolean isheader;

	public String getI() {
		return i;
	}

	public void setI(String i) {
		this.i = i;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public int getF() {
		return f;
	}

	public void setF(int f) {
		this.f = f;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getShopcartCount() {
		return shopcartCount;
	}

	public void setShopcartCount(int shopcartCount) {
		this.shopcartCount = shopcartCount;
	}

	public boolean isIsheader() {
		return isheader;
	}

	public void setIsheader(boolean isheader) {
		this.isheader = isheader;
	}

}
