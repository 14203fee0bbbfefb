/*
 * Serializable bean carrying what one share action needs: summary text, image and target URLs, a
 * title, the platform name, the sharer's id, and the shared item's id, sub-id and type. Values go
 * in and out only through plain accessors with no validation. String fields stay null and
 * shareType stays 0 until they are set.
 */
package com.ralnevio.taishanaijiawang.data.Menu;

import java.io.Serializable;

public class ShareObj implements Serializable { // 分享实体

	private String content;// 图文分享的摘要
	private String imgUrl;// 图片的URL
	private String platform;// 分享平台
	private String shareId;// 要分享的资讯的ID
	private String shareSecondId;// 要分享的咨询的子ID
	/**
	 * This is the only int field; the setter accepts any value and nothing here limits its range.
	 */
	private int shareType;// 要分享的资讯的类型
	private String shareUrl;// 要分享的URL
	private String title;// 要分享的标题;
	private String userId;// 分享者的ID

	public String getContent() {
		return content;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getPlatform() {
		return platform;
	}
	public String getShareId() {
		return shareId;
	}

	public String getShareSecondId() {
		return shareSecondId;
	}

	public int getShareType() {
		return shareType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getUserId() {
		return userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public void setShareSecondId(String shareSecondId) {
		this.shareSecondId = shareSecondId;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
