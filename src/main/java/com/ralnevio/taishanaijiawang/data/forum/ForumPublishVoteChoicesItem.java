/*
 * Holds one vote choice while a forum post is being composed: an id, a desc, pic and thbpic
 * strings with int pairs pw/ph and tw/th, and local copies of both pictures. It is Serializable so
 * it can be passed whole, and every field is reached only through plain getters and setters.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import java.io.Serializable;

public class ForumPublishVoteChoicesItem implements Serializable {
	private String id;
	private String desc;
	private int pw;
	private int ph;
	private String pic;
	private String thbpic;
	private int tw;
	private int th;
	/**
	 * localPic and localthbPic sit beside pic and thbpic, so one item can hold both kinds of
	 * picture string at once, each set on its own.
	 */
	private String localPic;
	private String localthbPic;

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public String getLocalPic() {
		return localPic;
	}

	public String getLocalthbPic() {
		return localthbPic;
	}

	public int getPh() {
		return ph;
	}

	public String getPic() {
		return pic;
	}

	public int getPw() {
		return pw;
	}

	public int getTh() {
		return th;
	}

	public String getThbpic() {
		return thbpic;
	}

	public int getTw() {
		return tw;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocalPic(String localPic) {
		this.localPic = localPic;
	}

	public void setLocalthbPic(String localthbPic) {
		this.localthbPic = localthbPic;
	}

	public void setPh(int ph) {
		this.ph = ph;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPw(int pw) {
		this.pw = pw;
	}

	public void setTh(int th) {
		this.th = th;
	}

	public void setThbpic(String thbpic) {
		this.thbpic = thbpic;
	}

	public void setTw(int tw) {
		this.tw = tw;
	}

}
