/*
 * One entry in the user's red packet history: packet id, title, logo, amount, time, and the
 * earliest, largest and shared flags. parser turns a JSON array text into a List of these, using a
 * plain Gson and MyRedpacketListItemListType. Gson matches the private fields to JSON keys by
 * name. RedPacketMyGetBean holds such a list in mylist.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyRedpacketListItem extends BaseBean implements Serializable {
	/**
	 * A fixed serialVersionUID stops Java serialization from computing one from the class shape.
	 */
	private static final long serialVersionUID = 6974819938673705723L;
	private String get_time;
	private String id;
	private int is_earliest;
	private int is_largest;
	/**
	 * This flag is a String, unlike the int flags beside it. Gson fills a String field from either
	 * a quoted or a numeric JSON value.
	 */
	private String is_shared;
	private String logo;
	private String money;
	private String title;

	public String getGet_time() {
		return this.get_time;
	}

	public String getId() {
		return this.id;
	}

	public int getIs_earliest() {
		return this.is_earliest;
	}

	public int getIs_largest() {
		return this.is_largest;
	}

	public String getIs_shared() {
		return this.is_shared;
	}

	public String getLogo() {
		return this.logo;
	}

	public String getMoney() {
		return this.money;
	}

	public String getTitle() {
		return this.title;
	}

	@Override
	public <T> T parser(T o) {
		if ((o != null) && (!o.equals("[]")) && (!o.equals(""))) {
			List list = new ArrayList();
			String str = o.toString();
			// As in GetRedPacketPepoleBean, only text starting with "[{" becomes a list. Any other
			// non-empty text, such as "{}", returns null.
			if (str.startsWith("[{")) {
				list = (List) new Gson().fromJson(str, new MyRedpacketListItemListType(this).getType());
				return (T) list;
			}
			return null;
		}
		return null;
	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_earliest(int is_earliest) {
		this.is_earliest = is_earliest;
	}

	public void setIs_largest(int is_largest) {
		this.is_largest = is_largest;
	}

	public void setIs_shared(String is_shared) {
		this.is_shared = is_shared;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
