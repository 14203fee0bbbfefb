/*
 * A hot-search keyword with its id, reachable both as public fields and through getters and
 * setters; parser turns a JSON array of these into a List.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeAwayHotSerachBean extends BaseBean implements Serializable{

	public int id;

	public String keyword;

	public int getId() {
		return id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public <T> T parser(T t) {
		// Null, "[]" or an empty string returns null rather than an empty list, so callers must
		// check for null before iterating.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			List<TakeAwayHotSerachBean> list = (List<TakeAwayHotSerachBean>) GsonUtil
					.fromJsonType(t.toString(), new TypeToken<List<TakeAwayHotSerachBean>>() {
					}.getType());
			return (T) list;
		} else {
			return null;
		}
	}

}
