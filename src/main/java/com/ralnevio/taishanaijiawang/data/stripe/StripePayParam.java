/*
 * Holds two string values, appKey and monkey, behind plain getters and setters, and is
 * Serializable so instances can go through Java serialization.
 */
package com.ralnevio.taishanaijiawang.data.stripe;

import java.io.Serializable;

public class StripePayParam implements Serializable{

	private String appKey;
	private String monkey;

	public String getAppKey() {
		return appKey;
	}

	public String getMonkey() {
		return monkey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setMonkey(String monkey) {
		this.monkey = monkey;
	}
}
