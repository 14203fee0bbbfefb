/*
 * One item of a package with a title, name, whole-number count and price, all kept as received.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * One item of a group-buy package: name, count and price.
 */
public class FindProdShopDetailsPackageAttrEntity implements Serializable {
	private String title;
	private String name;
	private int count;
	/**
	 * price is a string while count is an int, so any item total needs price parsed first: "12.5"
	 * times 3 gives 37.5.
	 */
	private String price;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
