/*
 * Holds a tab's title and int type; when the type key is missing it reads 0, so any page choice by
 * type has to cover 0.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * One tab of the merchant main screen: type picks the page, title labels it.
 */
public class AppShopSetEntity implements Serializable {
	private String title;
	private int type;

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
