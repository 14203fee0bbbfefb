/*
 * Holds a category's int id plus a title and picture, both public; only the id and title have
 * accessors, so picture is read directly.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * Yellow page category; id 0 stands for "all".
 */
public class AppYellowPageCategoryEntity implements Serializable {
	private int id;
	public String title;
	public String picture;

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

}
