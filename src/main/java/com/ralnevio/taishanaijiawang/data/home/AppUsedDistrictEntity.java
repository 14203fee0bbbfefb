/*
 * Holds a district's id and display name as a plain serializable bean; values come through the
 * setters or reflection-based parsing, with no checks.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * District used by the second-hand goods filter.
 */
public class AppUsedDistrictEntity implements Serializable {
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
