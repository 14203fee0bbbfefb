/*
 * Holds one shop news entry as five strings and parses a JSON array text into a list of such
 * entries; parser never reads the instance's own fields.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * News item (dynamic) published by a shop.
 */
public class FindShopNewsDynamicBean extends BaseBean implements Serializable {
	private String id;
	private String title;
	private String content;
	private String image;
	private String date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * A null t, the exact string "[]" and "" all give null, not an empty list, so callers must
	 * null-check; anything else, even "[ ]", goes through toString to GsonUtil.fromJsonType. The
	 * cast to T is unchecked, so the caller's T must accept a List.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<FindShopNewsDynamicBean> list = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			list = (List<FindShopNewsDynamicBean>) GsonUtil.fromJsonType(t.toString(),
					new TypeToken<List<FindShopNewsDynamicBean>>() {
					}.getType());
		}
		return (T) list;
	}

}
