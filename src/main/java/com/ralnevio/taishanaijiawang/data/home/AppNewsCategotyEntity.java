/*
 * Holds a news category's int id and title; an absent id leaves 0, the same as a category actually
 * sent with id 0.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * News category (a tab of the local news screen).
 */
public class AppNewsCategotyEntity implements Serializable {
	private int id;
	private String title;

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
