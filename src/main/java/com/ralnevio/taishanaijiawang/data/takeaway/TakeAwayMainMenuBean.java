/*
 * Holds a menu entry's int id, title, picture and color strings as a plain bean; color is kept as
 * text and converted wherever it is drawn.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;

/**
 * Takeaway category on the takeaway main screen.
 */
public class TakeAwayMainMenuBean implements Serializable {
	private int id;
	private String title;
	private String picture;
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

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
