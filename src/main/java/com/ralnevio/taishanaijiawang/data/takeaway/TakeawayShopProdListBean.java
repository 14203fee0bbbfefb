/*
 * Holds one product group as read from JSON, with its TakeawayShopProdBean list in p. It also
 * carries a boolean selection flag and an int cart count, which default to false and 0.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;
import java.util.List;

/**
 * 商家分类实体类
 */
public class TakeawayShopProdListBean implements Serializable {

	// field names match the short JSON keys read by Gson
	private int i;

	private boolean isselect;

	private String n;

	private List<TakeawayShopProdBean> p;

	private int shopCartNum;

	public int getI() {
		return i;
	}

	public String getN() {
		return n;
	}

	public List<TakeawayShopProdBean> getP() {
		return p;
	}

	public int getShopCartNum() {
		return shopCartNum;
	}

	/**
	 * The getter is isselect() and the setter is setIsselect(), following the field's spelling
	 * rather than the usual isX/setX pairing.
	 */
	public boolean isselect() {
		return isselect;
	}

	public void setI(int i) {
		this.i = i;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

	public void setN(String n) {
		this.n = n;
	}

	public void setP(List<TakeawayShopProdBean> p) {
		this.p = p;
	}

	public void setShopCartNum(int shopCartNum) {
		this.shopCartNum = shopCartNum;
	}

}
