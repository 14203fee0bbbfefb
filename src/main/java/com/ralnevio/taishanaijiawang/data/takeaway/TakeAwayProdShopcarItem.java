/*
 * Maps a cart line onto readable field names while keeping short JSON keys, plus up to four nested
 * attribute objects.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Cart line as the server sees it, sent back to check the local cart: product i, name n, price c,
 * category t, and up to two chosen attributes (a1, a2) with their price options (p1, p2).
 */
public class TakeAwayProdShopcarItem implements Serializable {
	@SerializedName("i")
	private String id;
	@SerializedName("n")
	private String name;
	/**
	 * A double, so a price like 12.5 parses directly, but money sums of doubles can show rounding
	 * such as 0.1 + 0.2 giving 0.30000000000000004.
	 */
	@SerializedName("c")
	private double price;
	@SerializedName("t")
	private String type;
	/**
	 * a1, a2, p1 and p2 have no annotation, so their field names are the JSON keys; each stays
	 * null when its key is absent.
	 */
	private TakeAwayProdShopcarAttrItem a1;
	private TakeAwayProdShopcarAttrItem a2;
	private TakeAwayProdShopcarAttrItem p1;
	private TakeAwayProdShopcarAttrItem p2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public TakeAwayProdShopcarAttrItem getA1() {
		return a1;
	}

	public void setA1(TakeAwayProdShopcarAttrItem a1) {
		this.a1 = a1;
	}

	public TakeAwayProdShopcarAttrItem getA2() {
		return a2;
	}

	public void setA2(TakeAwayProdShopcarAttrItem a2) {
		this.a2 = a2;
	}

	public TakeAwayProdShopcarAttrItem getP1() {
		return p1;
	}

	public void setP1(TakeAwayProdShopcarAttrItem p1) {
		this.p1 = p1;
	}

	public TakeAwayProdShopcarAttrItem getP2() {
		return p2;
	}

	public void setP2(TakeAwayProdShopcarAttrItem p2) {
		this.p2 = p2;
	}

}
