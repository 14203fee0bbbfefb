/*
 * Holds a winner's id, nickname, head image, level and medal pictures, bought count, open_number
 * and end time as strings. It has no parser, so it is filled only as a nested value or through the
 * setters. Compared with OneShoppingWinnerInfoBean it carries open_number instead of selected_no
 * and adds the two picture strings.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import java.io.Serializable;

/**
 * Winner of a one-yuan term as shown on its detail.
 */
public class OneShoppingWinnerInfoEntity implements Serializable {
	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;
	/**
	 * buy_count and open_number are strings, so numeric comparison needs parsing first; a missing
	 * key leaves them null.
	 */
	private String buy_count;
	private String open_number;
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

}
