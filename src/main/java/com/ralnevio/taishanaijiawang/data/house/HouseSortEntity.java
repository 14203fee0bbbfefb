/*
 * Pairs an option id with its display name, both strings; id is not numeric here, so the list code
 * compares or sends it as text.
 */
package com.ralnevio.taishanaijiawang.data.house;

import java.io.Serializable;

/**
 * Sort or filter option of the house list.
 */
public class HouseSortEntity implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
