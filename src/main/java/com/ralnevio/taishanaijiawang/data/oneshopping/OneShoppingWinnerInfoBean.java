/*
 * Holds one winner's id, nickname, head image, bought count, lucky number and end time, and parses
 * a single object rather than a list. All values stay strings, so numbers and times need
 * converting before arithmetic or ordering.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;

/**
 * Winner of a one-yuan term.
 */
public class OneShoppingWinnerInfoBean extends BaseBean implements Serializable {
	private String userid;
	private String nickname;
	private String headimage;
	private String buy_count;
	private String selected_no;
	private String end_time;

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

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getSelected_no() {
		return selected_no;
	}

	public void setSelected_no(String selected_no) {
		this.selected_no = selected_no;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * A server reply of exactly "[]" or "" is read as no winner and returns null, so callers must
	 * null-check before reading fields. Anything else is converted with toString() and mapped onto
	 * this class by GsonUtil.fromJson2.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("[]") || t.equals("")) {
			return null;
		}
		return (T) GsonUtil.fromJson2(t.toString(), OneShoppingWinnerInfoBean.class);
	}

}
