/*
 * Describes a delivery address with contact, coordinates and a range flag, and parser turns a JSON
 * array of addresses into a List of these beans.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeAwayAddressBean extends BaseBean implements Serializable{

	public String userid;

	public String address;

	public String contact;

	public String mobile;

	public String longitude;

	public String latitude;

	public int address_id;

	/**
	 * isRange starts false and only changes when the JSON carries that key or a caller sets it.
	 */
	public boolean isRange = false;

	public String detailaddr;

	@Override
	public <T> T parser(T t) {
		// Returns a List even though T is generic, so callers must cast to a List; null, "[]" or
		// empty input gives null.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			List<TakeAwayAddressBean> list = (List<TakeAwayAddressBean>) GsonUtil
					.fromJsonType(t.toString(), new TypeToken<List<TakeAwayAddressBean>>() {
					}.getType());
			return (T) list;
		} else {
			return null;
		}

	}

}
