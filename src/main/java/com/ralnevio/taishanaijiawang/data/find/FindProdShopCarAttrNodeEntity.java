/*
 * A name-value pair for one chosen attribute; both are strings stored as given and null until set.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Chosen attribute of a product in the cart or an order: attribute name and chosen value.
 */
public class FindProdShopCarAttrNodeEntity implements Serializable {
	private String name;
	/**
	 * Holds the chosen option as text, with no check that it belongs to the named attribute.
	 */
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
