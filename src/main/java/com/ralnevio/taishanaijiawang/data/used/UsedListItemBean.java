/*
 * Models one row of the used-item list and turns a JSON array string into a list of these rows in
 * parser.
 */
package com.ralnevio.taishanaijiawang.data.used;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二手市场列表 实体类
 */
public class UsedListItemBean extends BaseBean implements Serializable{

	private String created;
	private String district;
	private String id;// 二手市场ID
	
	private int identity;
	private String image;
	private String old;
	private String price;
	private String title;
	
	public String getCreated() {
		return created;
	}
	public String getDistrict() {
		return district;
	}
	public String getId() {
		return id;
	}
	public int getIdentity() {
		return identity;
	}
	public String getImage() {
		return image;
	}
	public String getOld() {
		return old;
	}
	public String getPrice() {
		return price;
	}
	public String getTitle() {
		return title;
	}
	
	/**
	 * parser starts from an empty ArrayList and replaces it only when the text starts with "[{".
	 * So null, "[]", "", an object, or an array with leading whitespace all yield an empty list
	 * rather than null. The cast to T is unchecked, and the caller receives a
	 * List<UsedListItemBean>, not a single bean.
	 */
	@Override
	public <T> T parser(T t) {
		List<UsedListItemBean> list = new ArrayList<UsedListItemBean>();
		if (t != null && !t.equals("[]") && !t.equals("")) {
			final String resultStr = t.toString();
			if (resultStr.startsWith("[{")) {

				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// UsedListItemBean objects rather than maps.
				list = new Gson().fromJson(resultStr.toString(),
						new TypeToken<List<UsedListItemBean>>() {
						}.getType());
			}
		}
		return (T) list;
	}
	
	public void setCreated(String created) {
		this.created = created;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdentity(int identity) {
		this.identity = identity;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setOld(String old) {
		this.old = old;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
