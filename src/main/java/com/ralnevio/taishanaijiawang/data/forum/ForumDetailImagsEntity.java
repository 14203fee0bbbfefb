/*
 * Describes one post picture with two links and four int values and has no logic of its own; the
 * ints stay 0 when their keys are absent, so any code that divides by one of them, such as a ratio
 * of two, must check for 0 first.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import java.io.Serializable;

/**
 * Picture of a post: pic and its size pw x ph, thumbnail thbpic and its size tw x th.
 */
public class ForumDetailImagsEntity implements Serializable {
	private String pic;
	private String thbpic;
	private int pw;
	private int ph;
	private int tw;
	private int th;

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

	public int getTw() {
		return tw;
	}

	public void setTw(int tw) {
		this.tw = tw;
	}

	public int getTh() {
		return th;
	}

	public void setTh(int th) {
		this.th = th;
	}

}
