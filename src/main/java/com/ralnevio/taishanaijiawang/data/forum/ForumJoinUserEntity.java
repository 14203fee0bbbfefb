/*
 * Carries a participant's id, nickname, head picture link and level picture link, all as strings.
 * userid is text here, so comparing it with an int user id needs a conversion, and
 * Integer.parseInt throws on null or non-numeric text.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import java.io.Serializable;

/**
 * User who joined a forum activity (shown on the post).
 */
public class ForumJoinUserEntity implements Serializable {
	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;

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

}
