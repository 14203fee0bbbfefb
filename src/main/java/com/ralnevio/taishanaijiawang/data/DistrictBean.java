/*
 * Leaf of the address tree: the id and name of one district, both strings that stay null until
 * set.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;

/**
 * District of a city in the address picker.
 */
public class DistrictBean implements Serializable {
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
