/*
 * Holds one bottom tab's position, title and type as plain values.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * One tab of the bottom bar: type picks the tab (1 home, 2 find, 3 forum, 4 mine), location its 1-based position.
 */
public class AppBottomMenuEntity implements Serializable {
	/**
	 * location is 1-based, so the list index is location - 1, e.g. 3 gives 2; an absent key leaves
	 * 0, which gives -1.
	 */
	private int location;
	private String title;
	private int type;

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
