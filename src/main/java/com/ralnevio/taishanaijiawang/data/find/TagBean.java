/*
 * Holds a tag's id, name and picture link, all as strings; because the id is text here, comparing
 * it with an int id needs an explicit conversion.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Tag (sort) of limited-time goods.
 */
public class TagBean implements Serializable {
	private String id;
	private String name;
	private String pic;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

}
