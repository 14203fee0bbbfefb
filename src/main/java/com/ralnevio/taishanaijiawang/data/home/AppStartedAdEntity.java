/*
 * Holds an ad's id and picture string as a plain serializable bean with paired getters and
 * setters; it has no logic or validation.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * Ad shown on the splash screen.
 */
public class AppStartedAdEntity implements Serializable {
	private String id;
	private String picture;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

}
