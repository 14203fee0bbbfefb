/*
 * Holds an equipment item's name, picture and flag strings as a plain serializable bean; flag
 * stays an unparsed string, so any comparison on it is a string comparison.
 */
package com.ralnevio.taishanaijiawang.data.house;

import java.io.Serializable;

/**
 * Equipment item of a house (furniture), with its picture.
 */
public class HouseEquipmentBean implements Serializable {
	private String name;
	private String picture;
	private String flag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
