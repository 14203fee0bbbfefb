/*
 * Holds one past term's winner: term id and number, user id, nickname, head image, level and medal
 * pictures, bought count, open_number and end time. Its parser turns a JSON array string into a
 * list of these beans. All values are strings, so sorting by term_no compares text unless parsed:
 * "10" sorts before "9" as text.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * Past winner of a one-yuan product.
 */
public class OneShoppingWinnerRecordeBean extends BaseBean implements Serializable {
	/**
	 * term_id and term_no are separate values; the parsed entries carry both, so a list can show
	 * the number while requests use the id.
	 */
	private String term_id;
	private String term_no;
	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;
	private String buy_count;
	private String open_number;
	private String end_time;

	public String getTerm_id() {
		return term_id;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public void setTerm_no(String term_no) {
		this.term_no = term_no;
	}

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

	public String getLevel_pic() {
		return level_pic;
	}

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getOpen_number() {
		return open_number;
	}

	public void setOpen_number(String open_number) {
		this.open_number = open_number;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * Null, "" or exactly "[]" give null rather than an empty list; other input goes through
	 * toString() and GsonUtil with a List type token. The cast to T is unchecked, so callers must
	 * expect a List of this bean and check it for null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<OneShoppingWinnerRecordeBean> list = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			list = (List<OneShoppingWinnerRecordeBean>) GsonUtil.fromJsonType(t.toString(),
					new TypeToken<List<OneShoppingWinnerRecordeBean>>() {
					}.getType());
		}
		return (T) list;
	}

}
