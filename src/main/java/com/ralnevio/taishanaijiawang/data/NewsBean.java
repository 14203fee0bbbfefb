/*
 * A news item with title, content, date, source, several image fields, counts and flags. parser
 * returns a List<NewsBean> only for text that starts "[{", and null for everything else. The
 * getters and setters simply read and write the fields. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.ralnevio.taishanaijiawang.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class NewsBean extends BaseBean implements Serializable{
	/**
	 * Fixed, so that beans serialized before a compatible field change can still be read back.
	 */
	private static final long serialVersionUID = -653459490253282134L;
	private int id;
	private String content;
	private String image;
	private String date;
	private String title;
	private String image2;
	private String image3;
	private String source;
	/**
	 * isTop is an int read from "isTop", while isTopOne below is a separate boolean read from the
	 * "isTopOne" key.
	 */
	private int isTop;
	/**
	 * Filled from a JSON array of strings under "images"; it stays null when the key is absent, so
	 * callers must check it before reading its length.
	 */
	private String[] images;
	/**
	 * The comment count is a string, as are share_count and collect_count, and read_count is an
	 * int.
	 */
	private String commentCnt;
	private int read_count;
	/**
	 * Its accessors are isTopOne and setTopOne.
	 */
	private boolean isTopOne;

	private String share_count; //	转发数
	private String collect_count; //	收藏数
	private String collect_flag; //	是否收藏（0：否，1：是）

	@Override
	public <T> T parser(T data) {
		// The "[]" and "" tests only match when data is a String.
		if (data == null || data.equals("[]")
				|| data.equals("")) {
			return null;
		}
		String result = data.toString();
		// For example, "[{\"id\":9,\"title\":\"A\"}]" yields one NewsBean with id 9, while "[]"
		// returns null before this check and "{...}" returns null after it.
		if (result.startsWith("[{")) {
			Gson gson = new Gson();
			Type type = new TypeToken<List<NewsBean>>() {
			}.getType();
			// Unchecked cast: the result is a List<NewsBean> whatever T is.
			return (T) gson.fromJson(result, type);
		}

		return null;
	}


	public String getCollect_count() {
		return collect_count;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public String getCommentCnt() {
		return commentCnt;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage3() {
		return image3;
	}

	public String[] getImages() {
		return images;
	}

	public int getIsTop() {
		return isTop;
	}

	public int getRead_count() {
		return read_count;
	}

	public String getShare_count() {
		return share_count;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public boolean isTopOne() {
		return isTopOne;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public void setCommentCnt(String commentCnt) {
		this.commentCnt = commentCnt;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setRead_count(int read_count) {
		this.read_count = read_count;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopOne(boolean isTopOne) {
		this.isTopOne = isTopOne;
	}
}
