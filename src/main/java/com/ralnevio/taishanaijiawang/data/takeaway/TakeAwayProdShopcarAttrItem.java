/*
 * Holds one chosen attribute as an id and name string pair, used four times over by
 * TakeAwayProdShopcarItem.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;

/**
 * Attribute value chosen for a cart line.
 */
public class TakeAwayProdShopcarAttrItem implements Serializable {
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
