/*
 * Carries one product line of a shop's takeaway cart: the shop, the product with its category, two
 * levels of classification, two levels of attributes, and how many units are in the cart. It is a
 * plain Serializable holder with matching getters and setters and no logic, so every value is kept
 * exactly as set.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;

/**
 * 商家购买商品信息类
 */
public class TakeawayShopCartEntity implements Serializable {

	private String aoneId, // 分类级别1ID
			aoneName;// 分类级别1 名称

	private String atwoId, // 分类级别2ID
			atwoName; // 分类级别2 名称
	/**
	 * id is an int while every other identifier here is a String, and it stays 0 until set.
	 */
	private int id;

	private String poneId, // 属性级别1ID
			poneName;// 属性级别1 名称
	/**
	 * prodPrice is a String, so totals need it parsed first, and the caller must handle null or
	 * non-numeric text.
	 */
	private String prodCategoryId, prodCategoryName, prodId, prodName,
			prodPic, prodPrice;
	private String ptwoId, // 属性级别2ID
			ptwoName; // 属性级别2 名称
	private int shopCarCount;// 商品购物车数量

	private String shopId; // 商家ID

	public String getAoneId() {
		return aoneId;
	}

	public String getAoneName() {
		return aoneName;
	}

	public String getAtwoId() {
		return atwoId;
	}

	public String getAtwoName() {
		return atwoName;
	}

	public int getId() {
		return id;
	}

	public String getPoneId() {
		return poneId;
	}

	public String getPoneName() {
		return poneName;
	}

	public String getProdCategoryId() {
		return prodCategoryId;
	}

	public String getProdCategoryName() {
		return prodCategoryName;
	}

	public String getProdId() {
		return prodId;
	}

	public String getProdName() {
		return prodName;
	}

	public String getProdPic() {
		return prodPic;
	}

	public String getProdPrice() {
		return prodPrice;
	}

	public String getPtwoId() {
		return ptwoId;
	}

	public String getPtwoName() {
		return ptwoName;
	}

	public int getShopCarCount() {
		return shopCarCount;
	}

	public String getShopId() {
		return shopId;
	}

	public void setAoneId(String aoneId) {
		this.aoneId = aoneId;
	}

	public void setAoneName(String aoneName) {
		this.aoneName = aoneName;
	}

	public void setAtwoId(String atwoId) {
		this.atwoId = atwoId;
	}

	public void setAtwoName(String atwoName) {
		this.atwoName = atwoName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPoneId(String poneId) {
		this.poneId = poneId;
	}

	public void setPoneName(String poneName) {
		this.poneName = poneName;
	}

	public void setProdCategoryId(String prodCategoryId) {
		this.prodCategoryId = prodCategoryId;
	}

	public void setProdCategoryName(String prodCategoryName) {
		this.prodCategoryName = prodCategoryName;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setProdPic(String prodPic) {
		this.prodPic = prodPic;
	}

	public void setProdPrice(String prodPrice) {
		this.prodPrice = prodPrice;
	}

	public void setPtwoId(String ptwoId) {
		this.ptwoId = ptwoId;
	}

	public void setPtwoName(String ptwoName) {
		this.ptwoName = ptwoName;
	}

	/**
	 * Stores the count as given, with no lower or upper bound, so callers must rule out zero or
	 * negative values themselves.
	 */
	public void setShopCarCount(int shopCarCount) {
		this.shopCarCount = shopCarCount;
	}

	/**
	 * shopId is the only shop field, so grouping or matching entries by shop compares these
	 * Strings.
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

}
