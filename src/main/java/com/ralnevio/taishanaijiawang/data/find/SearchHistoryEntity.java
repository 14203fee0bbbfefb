/*
 * Holds a stored keyword with its int id and int type; a new instance has id 0 until set, and
 * keyword may be null or repeated, since nothing here checks it.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Search keyword kept in the local database (table by class, id the key).
 */
public class SearchHistoryEntity implements Serializable {
	private int id;
	private String keyword;
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
