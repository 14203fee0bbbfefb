/*
 * Describes one person who grabbed a red packet: time, avatar, badge pictures, amount, user id and
 * the earliest, largest and shared flags. It also turns a JSON array text into a list of such
 * entries. parser gives the text to a plain Gson along with GetRedPacketPepoleListType, whose type
 * argument makes Gson build a List of this class. Gson sets the private fields directly by name,
 * so each field name must match its JSON key.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRedPacketPepoleBean extends BaseBean implements Serializable {
	private String get_time;
	private String headimage;
	private int is_earliest;
	private int is_largest;
	private int is_shared;
	private String level_pic;
	private String medal_pic;
	private String money;
	private String nickname;
	private String userid;

	public String getGet_time() {
		return this.get_time;
	}

	public String getHeadimage() {
		return this.headimage;
	}

	/**
	 * The primitive field is boxed into an Integer, so this getter never returns null.
	 */
	public Integer getIs_earliest() {
		return this.is_earliest;
	}

	public Integer getIs_largest() {
		return this.is_largest;
	}

	public int getIs_shared() {
		return this.is_shared;
	}

	public String getLevel_pic() {
		return this.level_pic;
	}

	public String getMedal_pic() {
		return this.medal_pic;
	}

	public String getMoney() {
		return this.money;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getUserid() {
		return this.userid;
	}

	@Override
	public <T> T parser(T o) {
		// The result is a List, not a bean, so the caller's T must be a list type. Otherwise the
		// unchecked cast fails where the result is assigned.
		if ((o != null) && (!o.equals("[]")) && (!o.equals(""))) {
			List list = new ArrayList();
			String str = o.toString();
			// Only text that starts exactly with "[{" is parsed. An object such as "{...}", or an
			// array with leading whitespace, gives null. For example,
			// [{"userid":"7","money":"0.5"}] becomes a list with one entry.
			if (str.startsWith("[{")) {
				list = (List) new Gson().fromJson(str, new GetRedPacketPepoleListType(this).getType());
				return (T) list;
			}
			return null;
		}
		return null;
	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public void setIs_earliest(int is_earliest) {
		this.is_earliest = is_earliest;
	}

	/**
	 * The Integer overload unboxes with intValue, so passing null throws NullPointerException.
	 */
	public void setIs_earliest(Integer is_earliest) {
		this.is_earliest = is_earliest.intValue();
	}

	public void setIs_largest(int is_largest) {
		this.is_largest = is_largest;
	}

	public void setIs_largest(Integer is_largest) {
		this.is_largest = is_largest.intValue();
	}

	public void setIs_shared(int is_shared) {
		this.is_shared = is_shared;
	}

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}

	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
