/*
 * An entry for a popup list: id, image resource id, title and a check flag. parser hands any
 * non-empty text to GsonUtil.fromJsonType as a List<CommonPopItem>.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class CommonPopItem extends BaseBean implements Serializable{

	private int id;
	private int imgResourId;
	private String title;
	private boolean ischeck;

	public int getId() {
		return id;
	}

	public int getImgResourId() {
		return imgResourId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The accessor is ischeck and the setter setIscheck.
	 */
	public boolean ischeck() {
		return ischeck;
	}

	@Override
	public <T> T parser(T data) {
		if (data == null || data.equals("[]") || data.equals("")) {
			return null;
		}
		// Unlike CartOrderBean, this has no "[{" test: every input other than null, "" or "[]"
		// goes to GsonUtil.
		return (T) GsonUtil.fromJsonType(data.toString(), new TypeToken<List<CommonPopItem>>(){}.getType());
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgResourId(int imgResourId) {
		this.imgResourId = imgResourId;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
