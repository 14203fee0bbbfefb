/*
 * Models one recent participant, read by Gson straight into the private fields, so the setters
 * play no part in parsing. parser converts a JSON array of participants into a List; the getters
 * and setters each read or write a single field.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 最新参加的人的实体类
 * 
 * 
 * */
public class OneShoppingBuyerBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -8213448137474322701L;

	/**
	 * Every field is a String; Gson reads a JSON number into a String field as its text, so
	 * buy_count may arrive as 3 or "3".
	 */
	private String id;// 参与的id
	private String userid;// 用户id
	private String nickname;// 用户名称
	private String headimage;// 用户头像
	private String buy_count;// 购买的次数
	private String creation_time;// 购买的时间
	private String level_pic;// 等级的图标
	private String medal_pic;// 勋章的图标

	public String getBuy_count() {
		return buy_count;
	}

	public String getCreation_time() {
		return creation_time;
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

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {

		T buyerList = null;

		// equals("[]") and equals("") only match a String data. Those inputs, null, and text not
		// starting with "[{" give null; for example, "[{"userid":"7"}]" gives a one-element list.
		if (null != data && !data.equals("[]") && !data.equals("")) {

			String result = data.toString();

			if (result.startsWith("[{")) {

				buyerList = (T) new Gson().fromJson(result,
						new TypeToken<List<OneShoppingBuyerBean>>() {

						}.getType());

			}

		}

		return buyerList;

	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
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

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
