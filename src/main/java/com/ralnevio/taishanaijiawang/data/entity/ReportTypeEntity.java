/*
 * One selectable report reason, made of a numeric type, its display title and a selection flag.
 */
package com.ralnevio.taishanaijiawang.data.entity;

import java.io.Serializable;

/**
 * Reason of a report; ischeck marks the chosen one.
 */
public class ReportTypeEntity implements Serializable {
	private int type;
	private String title;
	/**
	 * Defaults to false. Nothing here clears the flag on other entries when one is checked.
	 */
	private boolean ischeck;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

}
