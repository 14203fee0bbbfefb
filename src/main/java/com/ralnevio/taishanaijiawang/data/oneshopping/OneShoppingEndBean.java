/*
 * Models one drawn term shown in lists: the item, its winner's profile and lucky number, and the
 * draw times. Gson fills the private String fields by name. parser turns a JSON array into a List,
 * and the same class is the element type of OneShoppingIndexBean's endlist.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 已开奖实体类
 * 
 * 
 * */
public class OneShoppingEndBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -8213448137474322701L;

	private String id;// 期数商品id
	private String userid;// 赢的人的id
	private String nickname;// 昵称
	private String headimage;// 头像
	private String left_time;// 剩余时间
	/**
	 * Counts and status are Strings here, so comparisons need equals, as in
	 * "1".equals(getStatus()), and sums need parsing first.
	 */
	private String total_count;// 总份数
	private String buy_count;// 参与的次数
	private String term_no;// 期数
	private String status;// 状态
	private String name;// 产品名字
	private String medal_pic;// 赢的人的勋章
	private String level_pic;// 赢的人的等级
	private String selected_no;// 幸运号码
	private String image;// 图片就是缩略图
	private String middle_image;// 产品的中等大小的图片规格
	/**
	 * Both times are kept as text exactly as sent; nothing here parses or checks their format.
	 */
	private String planned_end_time;// 开奖时间
	private String end_time;// 结束的时间
	private String term_id;// 期数的id

	public String getBuy_count() {
		return buy_count;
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

	public String getImage() {
		return image;
	}

	/**
	 * Returns the text as received; no countdown is computed here.
	 */
	public String getLeft_time() {
		return left_time;
	}

	public String getLevel_pic() {
		return level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getMiddle_image() {
		return middle_image;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPlanned_end_time() {
		return planned_end_time;
	}

	public String getSelected_no() {
		return selected_no;
	}

	public String getStatus() {
		return status;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public String getTotal_count() {
		return total_count;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {

		T buyerList = null;

		// Only a String data can equal "[]" or "". Those inputs, null, and text lacking the "[{"
		// prefix give null; for example, "[{"term_no":"12"}]" gives a one-item list whose
		// getTerm_no() is "12".
		if (null != data && !data.equals("[]") && !data.equals("")) {

			String result = data.toString();

			if (result.startsWith("[{")) {

				// A JSON number in any field is kept as its text, so "total_count":100 reads as
				// "100".
				buyerList = (T) new Gson().fromJson(result,
						new TypeToken<List<OneShoppingEndBean>>() {

						}.getType());

			}

		}

		return buyerList;

	}

	/**
	 * Each setter replaces one field; parser does not use them.
	 */
	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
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

	public void setImage(String image) {
		this.image = image;
	}

	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}

	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}

	public void setMiddle_image(String middle_image) {
		this.middle_image = middle_image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPlanned_end_time(String planned_end_time) {
		this.planned_end_time = planned_end_time;
	}

	public void setSelected_no(String selected_no) {
		this.selected_no = selected_no;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public void setTerm_no(String term_no) {
		this.term_no = term_no;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
