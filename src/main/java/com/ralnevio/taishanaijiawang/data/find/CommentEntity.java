/*
 * Models one comment with its author details, time, reply count, attached images and nested
 * comments, and builds a list of comments from a JSON array string through parser. Gson fills both
 * the public and the private instance fields by matching JSON keys to field names. Nested entries
 * in comments are read the same way as the top level.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailImagsEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class CommentEntity extends BaseBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized comments readable after compatible field
	 * changes; Gson skips it because it is static.
	 */
	private static final long serialVersionUID = -5309194446883741521L;

	public String content; // 评论内容
	public String nickname; // 用户昵称
	public String userid; // 用户id 
	public String time; // 评论时间
	public String level_pic;  // 用户等级图标地址
	public String medal_pic;  // 用户勋章图标地址
	public String headimage;
	public String id;// 评论id 
	public int reply_count;//回复次数
	
	private List<CommentEntity> comments;
	private List<ForumDetailImagsEntity> images;
	private String forumId;
	private int floor;
	private String reuserid;
	private String renickname;
	
	
	public List<CommentEntity> getComments() {
		return comments;
	}
	public String getContent() {
		return content;
	}
	public int getFloor() {
		return floor;
	}
	public String getForumId() {
		return forumId;
	}
	public String getHeadimage() {
		return headimage;
	}
	public String getId() {
		return id;
	}
	public List<ForumDetailImagsEntity> getImages() {
		return images;
	}
	public String getLevel_pic() {
		return level_pic;
	}
	public String getMedal_pic() {
		return medal_pic;
	}
	public String getNickname() {
		return nickname;
	}
	public String getRenickname() {
		return renickname;
	}
	public int getReply_count() {
		return reply_count;
	}
	public String getReuserid() {
		return reuserid;
	}
	public String getTime() {
		return time;
	}
	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {
		List<CommentEntity> dataList = null;
		// Null, "[]" and the empty string all yield null rather than an empty list, so callers
		// must check for null; a non-String data object is compared by its own equals and then
		// read through its toString.
		if (data != null && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Only text that starts exactly with "[{" is parsed, so a lone object "{...}", leading
			// whitespace or an array of non-objects also returns null. For example,
			// [{"id":"7","reply_count":2}] gives a one-element list with id "7" and reply_count 2.
			if (json.startsWith("[{")) {
				Gson gson = new Gson();
				dataList = gson.fromJson(json,
						new TypeToken<List<CommentEntity>>() {
						}.getType());
			}
		}
		// The cast is unchecked, so a caller whose T is not compatible with List sees the failure
		// only as a ClassCastException where the result is used.
		return (T) dataList;
	}
	public void setComments(List<CommentEntity> comments) {
		this.comments = comments;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	public void setForumId(String forumId) {
		this.forumId = forumId;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImages(List<ForumDetailImagsEntity> images) {
		this.images = images;
	}
	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}
	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setRenickname(String renickname) {
		this.renickname = renickname;
	}
	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}
	public void setReuserid(String reuserid) {
		this.reuserid = reuserid;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	@Override
	public String toString() {
		return "CommentEntity [id=" + id + ", userid=" + userid + ", nickname="
				+ nickname + ", headimage=" + headimage + ", time=" + time
				+ ", content=" + content + "]";
	}

}
