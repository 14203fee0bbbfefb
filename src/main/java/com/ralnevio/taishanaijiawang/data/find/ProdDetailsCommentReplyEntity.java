/*
 * Keeps a reply's text and its time as two unparsed strings, so any formatting, sorting or
 * comparison by time is left to the caller.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Shop reply to a product comment.
 */
public class ProdDetailsCommentReplyEntity implements Serializable {
	private String content;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
