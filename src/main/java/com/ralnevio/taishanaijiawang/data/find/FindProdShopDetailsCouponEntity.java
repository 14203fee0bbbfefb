/*
 * Stores both amounts along with the type. Nothing here chooses between them, so readers must
 * check the type first.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Coupon offered on a product; type 1 is a discount coupon (discount), others take off money.
 */
public class FindProdShopDetailsCouponEntity implements Serializable {
	/**
	 * Both amounts are strings and must be parsed before any calculation.
	 */
	private String discount;
	private String money;
	private int type;

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
