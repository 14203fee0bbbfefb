/*
 * Holds one filter choice as a short name, a full name and an int type; type stays 0 when unset,
 * and nothing here limits it to known values.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Filter condition of the product list.
 */
public class ProductConditionScreenEntity implements Serializable {
	private String name;
	private String fullName;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
