/*
 * Plain serializable record for one product. It holds an id, image, name and shop name, and two
 * prices, price and panic_buy_price, both kept as strings. It also holds the integers jfbuy_type,
 * jfcount, sale_count and total_count.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;

public class AppPaincProductEntity implements Serializable{

	/**
	 * Fixed, so Java serialization does not compute the class id from the class shape.
	 */
	private static final long serialVersionUID = -1798005735824891387L;
	private int id;
	private String image;
	private int jfbuy_type;
	private int jfcount;
	private String name;
	/**
	 * Prices are strings, so they must be parsed before any arithmetic, and their formatting is
	 * kept as received.
	 */
	private String panic_buy_price;
	private String price;
	/**
	 * sale_count and total_count are separate fields; nothing here keeps one below the other.
	 */
	private int sale_count;
	private String shopname;
	private int total_count;
	
	public int getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public int getJfbuy_type() {
		return jfbuy_type;
	}
	public int getJfcount() {
		return jfcount;
	}
	public String getName() {
		return name;
	}
	public String getPanic_buy_price() {
		return panic_buy_price;
	}
	public String getPrice() {
		return price;
	}
	public int getSale_count() {
		return sale_count;
	}
	public String getShopname() {
		return shopname;
	}
	public int getTotal_count() {
		return total_count;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setJfbuy_type(int jfbuy_type) {
		this.jfbuy_type = jfbuy_type;
	}
	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPanic_buy_price(String panic_buy_price) {
		this.panic_buy_price = panic_buy_price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

}
