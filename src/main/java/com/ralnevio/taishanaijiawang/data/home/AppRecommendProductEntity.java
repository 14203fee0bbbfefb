/*
 * Holds one recommended product: shop and identity fields, prices kept as text, counters,
 * coordinates, image links, tag entries and several integer purchase-mode switches, each behind a
 * plain getter and setter. parser turns a JSON array of product objects into a List of this class,
 * using a new Gson instance and a TypeToken for the list type. For empty input, or input that does
 * not start with an object array, it returns null. Callers pass the response text as t and receive
 * the list cast to their type parameter.
 */
package com.ralnevio.taishanaijiawang.data.home;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.find.FindShopTypeFlagEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class AppRecommendProductEntity extends BaseBean implements Serializable {
	private static final long serialVersionUID = -1798005735824891387L;
	private int collect_count;
	private int comment_count;
	private String description;
	/**
	 * price, discount_price and panic_buy_price are strings, while shipping_fee and time_price are
	 * doubles. Any arithmetic mixing them has to parse the strings first and handle null.
	 */
	private String discount_price;
	// 是否是团购
	private int group_buy;
	// 商品 id
	private int id;
	private String image;
	private String[] images;
	private int jfbuy_type;
	private int jfcount;
	private String latitude;
	private String longitude;
	private String middle_image;
	private String name;
	/**
	 * The integer switches new_buy, panic_buy, time_buy, group_buy and recommended are 0 until
	 * assigned; this class never reads their values.
	 */
	private int new_buy;
	private int onhand;
	private int panic_buy;
	private String panic_buy_price;
	private String phone;
	private String price;
	private int recommended;
	private int sale_count;
	private int send_type;
	private int share_count;
	private double shipping_fee;
	private int shopid;
	private String shopname;
	// 标签
	private List<FindShopTypeFlagEntity> tag;
	private int time_buy;
	private int time_count;
	private String time_date;
	private double time_price;
	private int userid;

	public int getCollect_count() {
		return collect_count;
	}

	public int getComment_count() {
		return comment_count;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * 折扣价格
	 */
	public String getDiscount_price() {
		return discount_price;
	}

	public int getGroup_buy() {
		return group_buy;

	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller changing its elements changes this
	 * object's images too.
	 */
	public String[] getImages() {
		return images;
	}

	public int getJfbuy_type() {
		return jfbuy_type;
	}

	public int getJfcount() {
		return jfcount;

	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMiddle_image() {
		return middle_image;
	}

	public String getName() {
		return name;
	}

	public int getNew_buy() {
		return new_buy;
	}

	public int getOnhand() {
		return onhand;
	}

	public int getPanic_buy() {
		return panic_buy;
	}

	public String getPanic_buy_price() {
		return panic_buy_price;
	}

	public String getPhone() {
		return phone;
	}

	public String getPrice() {
		return price;
	}

	public int getRecommended() {
		return recommended;
	}

	public int getSale_count() {
		return sale_count;
	}

	public int getSend_type() {
		return send_type;
	}

	public int getShare_count() {
		return share_count;
	}

	public double getShipping_fee() {
		return shipping_fee;
	}

	public int getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	/**
	 * Returns the stored tag list as is; it is null when no tags were assigned.
	 */
	public List<FindShopTypeFlagEntity> getTag() {
		return tag;
	}

	public int getTime_buy() {
		return time_buy;
	}

	public int getTime_count() {
		return time_count;
	}

	public String getTime_date() {
		return time_date;
	}

	public double getTime_price() {
		return time_price;
	}

	public int getUserid() {
		return userid;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<AppRecommendProductEntity> list = null;
		// Null, "" and "[]" skip parsing and leave list null, so an empty result reaches the
		// caller as null rather than an empty list.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			String result = t.toString();
			// Only text beginning exactly with "[{" is parsed. Leading whitespace, a lone object
			// "{...}" or "[ ]" all fall through and return null. For example,
			// "[{\"id\":7,\"name\":\"x\"}]" gives a one-element list whose getId() returns 7.
			if (result.startsWith("[{")) {
				// A default Gson matches JSON keys to field names exactly, so keys must read like
				// "collect_count" or "shopid". Unknown keys are ignored, and missing ones leave 0,
				// 0.0 or null.
				Gson gson  = new Gson();
				list =  gson.fromJson(result, new TypeToken<List<AppRecommendProductEntity>>() {}.getType());
			}
		}
		// The cast is unchecked, so the caller's T must be a List type, or the caller's assignment
		// throws ClassCastException.
		return (T) list;
	}

	public void setCollect_count(int collect_count) {
		this.collect_count = collect_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public void setGroup_buy(int group_buy) {
		this.group_buy = group_buy;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public void setJfbuy_type(int jfbuy_type) {
		this.jfbuy_type = jfbuy_type;
	}

	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMiddle_image(String middle_image) {
		this.middle_image = middle_image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNew_buy(int new_buy) {
		this.new_buy = new_buy;
	}

	public void setOnhand(int onhand) {
		this.onhand = onhand;
	}

	public void setPanic_buy(int panic_buy) {
		this.panic_buy = panic_buy;
	}

	public void setPanic_buy_price(String panic_buy_price) {
		this.panic_buy_price = panic_buy_price;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}

	public void setSend_type(int send_type) {
		this.send_type = send_type;
	}

	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}

	public void setShipping_fee(double shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setTag(List<FindShopTypeFlagEntity> tag) {
		this.tag = tag;
	}

	public void setTime_buy(int time_buy) {
		this.time_buy = time_buy;
	}

	public void setTime_count(int time_count) {
		this.time_count = time_count;
	}

	public void setTime_date(String time_date) {
		this.time_date = time_date;
	}

	public void setTime_price(double time_price) {
		this.time_price = time_price;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
