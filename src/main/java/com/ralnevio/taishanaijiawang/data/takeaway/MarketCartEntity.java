/*
 * Carries one market cart line whose id, name, unit price and type come from the short JSON keys
 * i, n, c and t via Gson's SerializedName, plus four attribute item slots; there is no logic
 * beyond getters and setters.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商城购物车实体类
 */

public class MarketCartEntity implements Serializable {
	@SerializedName("i")
	private String id;// 商品id
	@SerializedName("n")
	private String name;// 商品名称
	/**
	 * price is a primitive double, so a missing c key leaves it 0.0 rather than null.
	 */
	@SerializedName("c")
	private double price;//商品单价
	@SerializedName("t")
	private String type;// 类型

	/**
	 * a1, a2, p1 and p2 carry no SerializedName, so with Gson's default naming they are read from
	 * JSON keys of the same names, and a missing key leaves the field null.
	 */
	private TakeAwayProdShopcarAttrItem a1;// 属性
	private TakeAwayProdShopcarAttrItem a2;// 属性
	private TakeAwayProdShopcarAttrItem p1;
	private TakeAwayProdShopcarAttrItem p2;


	public TakeAwayProdShopcarAttrItem getA1() {
		return a1;
	}

	public TakeAwayProdShopcarAttrItem getA2() {
		return a2;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public TakeAwayProdShopcarAttrItem getP1() {
		return p1;
	}

	public TakeAwayProdShopcarAttrItem getP2() {
		return p2;
	}

	public double getPrice() {
		return price;
	}

	public String getType() {
		return type;
	}

	public void setA1(TakeAwayProdShopcarAttrItem a1) {
		this.a1 = a1;
	}

	public void setA2(TakeAwayProdShopcarAttrItem a2) {
		this.a2 = a2;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setP1(TakeAwayProdShopcarAttrItem p1) {
		this.p1 = p1;
	}

	public void setP2(TakeAwayProdShopcarAttrItem p2) {
		this.p2 = p2;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setType(String type) {
		this.type = type;
	}







}
