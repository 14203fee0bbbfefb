/*
 * Holds a recruiting category's int id and title with plain accessors; an absent id leaves 0 and
 * an absent title leaves null.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * Recruiting category used by the job list filter.
 */
public class AppRecruitCategoryEntity implements Serializable {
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
