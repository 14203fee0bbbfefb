/*
 * Holds a titled rent range whose minimum and maximum are strings; it is not a BaseBean, has no
 * parser, and nothing here checks that the minimum is below the maximum.
 */
package com.ralnevio.taishanaijiawang.data.house;

import java.io.Serializable;

public class HouseRentEntity implements Serializable{

	private String title;
	private String minRent;
	private String maxRent;

	public String getMaxRent() {
		return maxRent;
	}

	public String getMinRent() {
		return minRent;
	}

	public String getTitle() {
		return title;
	}

	public void setMaxRent(String maxRent) {
		this.maxRent = maxRent;
	}

	public void setMinRent(String minRent) {
		this.minRent = minRent;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
