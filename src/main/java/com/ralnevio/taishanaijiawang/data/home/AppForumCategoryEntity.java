/*
 * Holds one forum section in public fields, of which only id and title have accessors, and parses
 * a JSON array text into a list of sections.
 */
package com.ralnevio.taishanaijiawang.data.home;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * Forum section (category); id 0 stands for "all".
 */
public class AppForumCategoryEntity extends BaseBean implements Serializable {
	public int id;
	public String title;
	public String desc;
	public String picture;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns null, not an empty list, for a null t, "[]" or ""; any other input goes to
	 * GsonUtil.fromJsonType and is cast unchecked to T.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<AppForumCategoryEntity> list = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			list = (List<AppForumCategoryEntity>) GsonUtil.fromJsonType(t.toString(),
					new TypeToken<List<AppForumCategoryEntity>>() {
					}.getType());
		}
		return (T) list;
	}

}
