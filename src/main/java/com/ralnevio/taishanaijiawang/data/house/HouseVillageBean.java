/*
 * Holds a community's id, name and district, and its parser turns a JSON array string into a list
 * of these beans through GsonUtil.
 */
package com.ralnevio.taishanaijiawang.data.house;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * Residential community (village) a house belongs to.
 */
public class HouseVillageBean extends BaseBean implements Serializable {
	private String id;
	private String name;
	private String district;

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

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * The instance's own fields are never touched here: parser acts as a factory, and the
	 * unchecked cast means the caller must expect a List. Null, the empty string or exactly "[]"
	 * return null rather than an empty list; the anonymous TypeToken keeps the element type at
	 * runtime, which List.class alone could not.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<HouseVillageBean> list = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			list = (List<HouseVillageBean>) GsonUtil.fromJsonType(t.toString(),
					new TypeToken<List<HouseVillageBean>>() {
					}.getType());
		}
		return (T) list;
	}

}
