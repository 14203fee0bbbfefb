/*
 * Full detail of one red packet for the current user: sponsor info, text and images, counts and
 * money, the user's own amount and share state, and getlist, the people who grabbed it. parser
 * gives the text to a plain Gson with RedpacketDetailBeanType. Gson sets the private fields
 * directly by name and builds getlist's GetRedPacketPepoleBean elements from the field's declared
 * generic type, so no setter runs while parsing. The getters and setters only read and write these
 * fields.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class RedpacketDetailBean extends BaseBean implements Serializable {
	/**
	 * A fixed serialVersionUID stops Java serialization from computing one from the class shape.
	 */
	private static final long serialVersionUID = 3443340378615037726L;
	/**
	 * Several counts and amounts are Strings here, including actual_count, total_count,
	 * total_money, money, my_money, is_earliest and is_largest. Gson stores a JSON number in a
	 * String field as its text, so callers must parse these before doing arithmetic.
	 */
	private String actual_count;
	private String company_id;
	private int company_type;
	private String description;
	private String get_time;
	/**
	 * The nested list of grabbers. It stays null when the JSON has no getlist key, because Gson
	 * leaves absent fields at their defaults.
	 */
	private List<GetRedPacketPepoleBean> getlist;
	private String headimage;
	private String id;
	private String image;
	private String is_earliest;
	private String is_largest;
	private String left_time;
	private String logo;
	private String money;
	private String my_money;
	/**
	 * my_share is an int, like company_type and prod_count, so a missing key leaves it at 0 rather
	 * than null.
	 */
	private int my_share;
	private String nickname;
	private String picture;
	private int prod_count;
	private String title;
	private String total_count;
	private String total_money;
	private String url;
	private String userid;

	public String getActual_count() {
		return this.actual_count;
	}

	public String getCompany_id() {
		return this.company_id;
	}

	public int getCompany_type() {
		return this.company_type;
	}

	public String getDescription() {
		return this.description;
	}

	public String getGet_time() {
		return this.get_time;
	}

	public List<GetRedPacketPepoleBean> getGetlist() {
		return this.getlist;
	}

	public String getHeadimage() {
		return this.headimage;
	}

	public String getId() {
		return this.id;
	}

	public String getImage() {
		return this.image;
	}

	public String getIs_earliest() {
		return this.is_earliest;
	}

	public String getIs_largest() {
		return this.is_largest;
	}

	public String getLeft_time() {
		return this.left_time;
	}

	public String getLogo() {
		return this.logo;
	}

	public String getMoney() {
		return this.money;
	}

	public String getMy_money() {
		return this.my_money;
	}

	public int getMy_share() {
		return this.my_share;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getPicture() {
		return this.picture;
	}

	public int getProd_count() {
		return this.prod_count;
	}

	public String getTitle() {
		return this.title;
	}

	public String getTotal_count() {
		return this.total_count;
	}

	public String getTotal_money() {
		return this.total_money;
	}

	public String getUrl() {
		return this.url;
	}

	public String getUserid() {
		return this.userid;
	}

	@Override
	public <T> T parser(T o) {
		Object bean = null;
		// Null, empty or "[]" input returns null. Any other text is parsed as one object; for
		// example, {"id":"12","title":"t"} gives a bean with id "12" and title "t".
		if ((o != null) && (!o.equals("[]")) && (!o.equals(""))) {
			new RedpacketDetailBean();
			String str = o.toString();
			// The TypeToken names this class, so the cast matches what Gson returns. JSON array
			// text here makes Gson throw rather than return a list.
			bean = (RedpacketDetailBean) new Gson().fromJson(str, new RedpacketDetailBeanType(this).getType());
			return (T) bean;
		}
		return null;
	}

	public void setActual_count(String actual_count) {
		this.actual_count = actual_count;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setCompany_type(int company_type) {
		this.company_type = company_type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}

	public void setGetlist(List<GetRedPacketPepoleBean> getlist) {
		this.getlist = getlist;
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

	public void setIs_earliest(String is_earliest) {
		this.is_earliest = is_earliest;
	}

	public void setIs_largest(String is_largest) {
		this.is_largest = is_largest;
	}

	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setMy_money(String my_money) {
		this.my_money = my_money;
	}

	public void setMy_share(int my_share) {
		this.my_share = my_share;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
