/*
 * A coupon as Gson reads it from a JSON array. It holds the coupon's id, name, amount and code,
 * its dates, the shop it belongs to, a discount rate and a required spend. Field names are matched
 * to JSON keys exactly, since none carries @SerializedName. parser returns a List<CouponBean> only
 * for text that begins "[{", and null in every other case. The getters and setters only read and
 * write the fields.
 */
package com.ralnevio.taishanaijiawang.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CouponBean extends BaseBean implements Serializable{

	private int id;//	优惠券ID
	private String coupon_name;//	优惠券名称
	/**
	 * The amount, as well as required_money, is kept as text, so comparing the two for a spend
	 * threshold needs numeric parsing by the caller.
	 */
	private String money;//	优惠券金额
	private String coupon_no;//	优惠券代码
	private String adwords;//	广告词
	private String get_time;//	领取日期
	private String used_time;//	使用日期
	private String from_time;//	开始日期
	private String to_time;//	结束日期
	private String description;//	描述
	private int shoptype;//	店铺类型
	private int shopid;//	店铺ID
	private String shopname;//	店铺名称
	private String shoppic;//	店铺图片
	private int prod_count;//	商品或商家数量
	/**
	 * Stored as a float, unlike the string amounts; when the key is missing it stays 0.0.
	 */
	private float discount;//	优惠率
	private String creation_time;//	优惠券创建时间
	private String required_money;//	消费满金额

	/**
	 * Plain int with no range check here; a missing key leaves 0.
	 */
	private int type;//	优惠券类型

	public String getAdwords() {
		return adwords;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public String getCoupon_no() {
		return coupon_no;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getDescription() {
		return description;
	}

	public float getDiscount() {
		return discount;
	}

	public String getFrom_time() {
		return from_time;
	}

	public String getGet_time() {
		return get_time;
	}

	public int getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public int getProd_count() {
		return prod_count;
	}

	public String getRequired_money() {
		return required_money;
	}

	public int getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getShoppic() {
		return shoppic;
	}

	public int getShoptype() {
		return shoptype;
	}

	public String getTo_time() {
		return to_time;
	}

	public int getType() {
		return type;
	}

	public String getUsed_time() {
		return used_time;
	}

	@Override
	public <T> T parser(T data) {
		// The "[]" and "" checks only match when data is a String; for any other type they are
		// false.
		if (data == null || data.equals("[]") || data.equals("")) {
			return null;
		}
		String result = data.toString();
		// For example, "[{\"id\":3,\"money\":\"10\"}]" yields one CouponBean with id 3 and money
		// "10", but a single object "{...}" falls through to null.
		if (result.startsWith("[{")) {
			Gson gson = new Gson();
			Type type = new TypeToken<List<CouponBean>>() {
			}.getType();
			// The cast is unchecked and the value is always a List<CouponBean>, so the caller must
			// treat it as one.
			return (T) gson.fromJson(result, type);
		}

		return null;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAdwords(String adwords) {
		this.adwords = adwords;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public void setCoupon_no(String coupon_no) {
		this.coupon_no = coupon_no;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}

	public void setRequired_money(String required_money) {
		this.required_money = required_money;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setShoppic(String shoppic) {
		this.shoppic = shoppic;
	}

	public void setShoptype(int shoptype) {
		this.shoptype = shoptype;
	}

	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUsed_time(String used_time) {
		this.used_time = used_time;
	}



}
