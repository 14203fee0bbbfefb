/*
 * Serializable holder for a single string, the ad picture, which is null until set.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;

/**
 * Ad picture on the login or register screen.
 */
public class LoginAndRegisterAdEntity implements Serializable {
	private String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

}
