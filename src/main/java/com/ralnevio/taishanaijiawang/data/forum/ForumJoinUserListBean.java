/*
 * Holds one joined user's id, nickname and mobile as strings, and parses a JSON array text into a
 * list of such entries; parser reads no instance fields, so any instance can do the parsing.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * Entry of the join record list of a forum activity.
 */
public class ForumJoinUserListBean extends BaseBean implements Serializable {
	private String userid;
	private String nickname;
	private String mobile;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * A null t, the string "[]" or "" gives null instead of an empty list; any other input is
	 * parsed by GsonUtil.fromJsonType and cast unchecked to T.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<ForumJoinUserListBean> list = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			list = (List<ForumJoinUserListBean>) GsonUtil.fromJsonType(t.toString(),
					new TypeToken<List<ForumJoinUserListBean>>() {
					}.getType());
		}
		return (T) list;
	}

}
