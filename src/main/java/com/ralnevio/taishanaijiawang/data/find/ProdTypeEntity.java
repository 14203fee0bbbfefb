/*
 * Carries a category's int id with its title, picture link and colour text.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Product category; id 0 stands for "all".
 */
public class ProdTypeEntity implements Serializable {
	/**
	 * An absent id key leaves the int at 0, the same value as the "all" category, so a malformed
	 * entry reads as "all".
	 */
	private int id;
	private String title;
	private String pic;
	private String color;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
