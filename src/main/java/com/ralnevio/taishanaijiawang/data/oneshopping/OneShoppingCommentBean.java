/*
 * Models one comment on a won item: the winner's profile, the term and draw details, the text and
 * two picture lists. Gson fills the private fields by name. parser turns a JSON array of comments
 * into a List, and the accessors only read or write one field each.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 已中奖商的评论实体
 * 
 * 
 * */
public class OneShoppingCommentBean extends BaseBean implements Serializable {

	private String id;
	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;
	private String prod_id;
	private String term_id;// 期数id
	private String term_no;// 期数
	private String prod_name;// 产品名称
	private String open_number;
	private String end_time;
	private String buy_count;// 购买次数
	private String content;
	private String time;// 发表的时间
	/**
	 * This is a raw List, so Gson picks element types itself: JSON strings stay Strings, numbers
	 * become Double and objects become maps. Callers must cast each element.
	 */
	private List pictures;// 商品交流的图片列表
	/**
	 * Same raw typing as pictures, and nothing here keeps the two lists the same length or in the
	 * same order.
	 */
	private List thb_pictures;// 商品交流的缩略图列表

	public String getBuy_count() {
		return buy_count;
	}

	public String getContent() {
		return content;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getId() {
		return id;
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

	public String getOpen_number() {
		return open_number;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this bean.
	 */
	public List getPictures() {
		return pictures;
	}

	public String getProd_id() {
		return prod_id;
	}

	public String getProd_name() {
		return prod_name;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public List getThb_pictures() {
		return thb_pictures;
	}

	public String getTime() {
		return time;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {

		T buyerList = null;

		// Only a String data can equal "[]" or "". Those inputs, null, and text not starting with
		// "[{" give null, while malformed JSON after the prefix makes Gson throw
		// JsonSyntaxException.
		if (null != data && !data.equals("[]") && !data.equals("")) {

			String result = data.toString();

			if (result.startsWith("[{")) {

				buyerList = (T) new Gson().fromJson(result,
						new TypeToken<List<OneShoppingCommentBean>>() {

						}.getType());

			}

		}

		return buyerList;

	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setOpen_number(String open_number) {
		this.open_number = open_number;
	}

	/**
	 * Stores the given list without copying it.
	 */
	public void setPictures(List pictures) {
		this.pictures = pictures;
	}

	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}

	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public void setTerm_no(String term_no) {
		this.term_no = term_no;
	}

	public void setThb_pictures(List thb_pictures) {
		this.thb_pictures = thb_pictures;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
