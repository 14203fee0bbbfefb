/*
 * Holds id, parent_id, pic, title and type Strings plus a public isMore flag, and offers a copy
 * constructor.
 */
package com.ralnevio.taishanaijiawang.data.used;

import java.io.Serializable;

/**
 * 二手市场二级分类实体类
 */
public class UsedSecondSortEntity implements Serializable {

	private String id;

	// 是否为更多
	public boolean isMore = false;

	private String parent_id;

	private String pic;

	private String title;

	private String type;

	public UsedSecondSortEntity() {

	}

	/**
	 * Copies id, title, pic, type and parent_id but not isMore, so a copy starts with isMore
	 * false. A null origin leaves every field at its default.
	 */
	public UsedSecondSortEntity(UsedSecondSortEntity origin) {
		if (origin != null) {
			this.id = origin.getId();
			this.title = origin.getTitle();
			this.pic = origin.getPic();
			this.type = origin.getType();
			this.parent_id = origin.getParent_id();
		}
	}

	public String getId() {
		return id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public boolean isMore() {
		return isMore;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The setter for isMore is named setMore, and the public field can also be written directly,
	 * bypassing it.
	 */
	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

}
