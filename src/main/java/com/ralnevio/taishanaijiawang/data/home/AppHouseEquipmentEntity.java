/*
 * One equipment item with a flag, id, two picture strings and a title, behind plain getters and
 * setters. parser turns JSON array text into a list of these through GsonUtil.fromJsonType.
 */
package com.ralnevio.taishanaijiawang.data.home;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class AppHouseEquipmentEntity extends BaseBean implements Serializable {
	private String flag;
	private String id;
	private String picture0;
	private String picture1;
	private String title;

	public String getFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}

	public String getPicture0() {
		return picture0;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getTitle() {
		return title;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<AppHouseEquipmentEntity> list = null;
		// Null, "" and exactly "[]" all yield null rather than an empty list, so callers must
		// check for null. Text such as "[ ]" with a space is not caught here and goes on to the
		// parser.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			String json = t.toString();
			list = (List<AppHouseEquipmentEntity>) GsonUtil.fromJsonType(json,
					new TypeToken<List<AppHouseEquipmentEntity>>() {
					}.getType());
			return (T) list;
		}
		return (T) list;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPicture0(String picture0) {
		this.picture0 = picture0;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
