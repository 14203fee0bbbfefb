/*
 * Tracks one picture being added to a post, holding the local paths and the server paths side by
 * side in separate fields, plus two int values; nothing here links or checks them.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import java.io.Serializable;

/**
 * Picture chosen for a post: local file and thumbnail, and once uploaded its server path and size.
 */
public class ForumPublishContentImgsItem implements Serializable {
	private String id;
	private String localPic;
	private String localthbPic;
	/**
	 * pic and thbpic stay null until set, independently of localPic, so code that builds the post
	 * must check them rather than the local paths.
	 */
	private String pic;
	private String thbpic;
	private int pw;
	private int ph;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocalPic() {
		return localPic;
	}

	public void setLocalPic(String localPic) {
		this.localPic = localPic;
	}

	public String getLocalthbPic() {
		return localthbPic;
	}

	public void setLocalthbPic(String localthbPic) {
		this.localthbPic = localthbPic;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getThbpic() {
		return thbpic;
	}

	public void setThbpic(String thbpic) {
		this.thbpic = thbpic;
	}

	public int getPw() {
		return pw;
	}

	public void setPw(int pw) {
		this.pw = pw;
	}

	public int getPh() {
		return ph;
	}

	public void setPh(int ph) {
		this.ph = ph;
	}

}
