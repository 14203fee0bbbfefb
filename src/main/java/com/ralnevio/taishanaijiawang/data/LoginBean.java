/*
 * Holds the profile of a user who has logged in. The profile covers identity, contact, region,
 * sign-in, forum and level data, plus a balance and some flags. A bean is filled field by field
 * from an org.json JSONObject in the second constructor. parser always returns null, so that
 * constructor is the shown way to fill one. Every field is public and Serializable, with a fixed
 * serialVersionUID.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;

import org.json.JSONObject;

public class LoginBean extends BaseBean implements Serializable{

	/**
	 * Fixed so that a bean written by Java serialization can still be read after fields are added,
	 * as long as the change stays compatible.
	 */
	private static final long serialVersionUID = 7093065104516832483L;

	public String id;
	public String username;
	public String nickname;
	public String headimage;
	public String birthday;
	public int sex;
	public String mobile;
	public String email;
	public String weixin;
	public String qq;
	
	public String score;
	
	public String province_id;
	public String city_id;
	public String district_id;
	
	public String province;
	public String city;
	public String district;
	
	public String isgin;
	public int sign_count;
	public int signed;
	
	public int bbs_type_id;
	public int moderator_type;
	public int moderator_status;
	public String moderator_remark;
	public int empiric;
	public int empiric_min;
	public int empiric_max;

	public int level_id;
	public String level_name;
	public String level_pic;
	public String medal_pic;
	public double money; // 用户余额
	public int forbid;// -1被禁言
	public int send; //-1被禁言
	public int order_first_used; //判断是否使用过秒杀功能，0：否，1：是
	
	 public LoginBean() {
	 }
	 /**
	  * Each key is read with optString or optInt, so no exception is thrown: a missing key gives
	  * "" or 0. For example, {"sex":"abc"} leaves sex 0.
	  */
	 public LoginBean(JSONObject json) {
	 	// Ids are read as strings even though they hold numbers, so "province_id" stays text such
	 	// as "12".
	 	this.id = json.optString("id");
	 	this.username = json.optString("username");
	 	this.nickname = json.optString("nickname");
	 	this.headimage = json.optString("headimage");
	 	this.birthday = json.optString("birthday");
	 	// optInt also accepts numeric strings, so "sex":"1" sets 1.
	 	this.sex = json.optInt("sex");
	 	this.mobile = json.optString("mobile");
	 	this.email = json.optString("email");
	 	this.weixin = json.optString("weixin");
	 	this.qq = json.optString("qq");
	 	this.score = json.optString("score");
	 	this.province_id = json.optString("province_id");
	 	this.city_id = json.optString("city_id");
	 	this.district_id = json.optString("district_id");
	 	this.province = json.optString("province");
	 	this.city = json.optString("city");
	 	this.district = json.optString("district");
	 	this.isgin = json.optString("isgin");
	 	this.sign_count = json.optInt("sign_count");
	 	this.signed = json.optInt("signed");
	 	this.bbs_type_id = json.optInt("bbs_type_id");
	 	this.moderator_type = json.optInt("moderator_type");
	 	this.moderator_status = json.optInt("moderator_status");
	 	this.moderator_remark = json.optString("moderator_remark");
	 	this.empiric = json.optInt("empiric");
	 	this.empiric_min = json.optInt("empiric_min");
	 	this.empiric_max = json.optInt("empiric_max");
	 	this.level_id = json.optInt("level_id");
	 	this.level_name = json.optString("level_name");
	 	this.level_pic = json.optString("level_pic");
	 	this.medal_pic = json.optString("medal_pic");
	 	this.forbid = json.optInt("forbid");
	 	this.send = json.optInt("send");
	 	// The fields money, forbid and send all keep their Java defaults when absent;
	 	// order_first_used stays 0 if the key is missing.
	 	this.order_first_used = json.optInt("order_first_used");
	 }

	@Override
	public String toString() {
		// The text covers the fields from id through moderator_remark; the later empiric, level,
		// money and flag fields are not printed.
		return "LoginBean [id=" + id + ", username=" + username
				+ ", nickname=" + nickname + ", headimage=" + headimage
				+ ", birthday=" + birthday + ", sex=" + sex + ", mobile="
				+ mobile + ", email=" + email + ", weixin=" + weixin + ", qq="
				+ qq + ", score=" + score + ", province_id=" + province_id
				+ ", city_id=" + city_id + ", district_id=" + district_id
				+ ", province=" + province + ", city=" + city + ", district="
				+ district + ", isgin=" + isgin + ", sign_count=" + sign_count
				+ ", signed=" + signed + ", bbs_type_id=" + bbs_type_id
				+ ", moderator_type=" + moderator_type + ", moderator_status="
				+ moderator_status + ", moderator_remark=" + moderator_remark
				+ "]";
	}



	@Override
	public <T> T parser(T data) {
		// Returns null for every input, including valid JSON.
		return null;
	}

}
