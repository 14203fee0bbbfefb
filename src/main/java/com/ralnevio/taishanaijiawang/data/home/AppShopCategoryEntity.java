/*
 * Holds one merchant category's colour, int id, picture link and title.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * Merchant category; id 0 stands for "all".
 */
public class AppShopCategoryEntity implements Serializable {
	private String color;
	/**
	 * An absent id key also leaves 0, so a malformed entry is treated the same as the "all"
	 * category.
	 */
	private int id;
	private String picture;
	private String title;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
