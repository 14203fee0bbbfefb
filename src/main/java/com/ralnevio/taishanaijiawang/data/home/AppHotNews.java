/*
 * Holds one hot news headline's id and title as strings; both stay null when absent, so display
 * code must handle a missing title.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * Header entry of the hot news block on the home screen.
 */
public class AppHotNews implements Serializable {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
