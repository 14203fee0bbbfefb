/*
 * Holds one yellow-page shop entry filled by Gson from server JSON, with counts, coordinates and
 * contact data kept as strings. parser turns a raw JSON array string into a list of these entries.
 * It is called on an instance with the response text, and it returns a List<YellowPageBean> cast
 * to the caller's type, not a single bean.
 */
package com.ralnevio.taishanaijiawang.data.yellowpage;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YellowPageBean extends BaseBean implements Serializable {
	/**
	 * The counts are strings here, while YellowPageDetailBean declares the same counts as ints.
	 */
	private String collect_count;
	private String comment_count;
	private String creation_time;
	private String description;
	private int id;
	/**
	 * The coordinates stay as the received text; any numeric use needs a conversion by the caller.
	 */
	private String latitude;
	private String logo_pic;
	private String longitude;
	private int scount;
	private String share_count;
	private String shop_name;
	private int shopid;
	private String telephone;

	public String getCollect_count() {
		return collect_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLogo_pic() {
		return logo_pic;
	}

	public String getLongitude() {
		return longitude;
	}

	public int getScount() {
		return scount;
	}

	public String getShare_count() {
		return share_count;
	}

	public String getShop_name() {
		return shop_name;
	}

	public int getShopid() {
		return shopid;
	}

	public String getTelephone() {
		return telephone;
	}

	/**
	 * Returns an empty list for null, "" or "[]", and a Gson-parsed list when the text starts with
	 * "[{". For any other non-empty text, such as an object "{...}" or an array with leading
	 * whitespace, it returns null. Because of the unchecked cast to T, a caller that expects
	 * another type fails only when it uses the result.
	 */
	@Override
	public <T> T parser(T obj) {
		List<YellowPageBean> notice = null;
		if (null != obj && !obj.toString().equals("[]") && !obj.toString().equals("")) {
			String jsonStr = obj.toString();
			// Only an array of objects passes this check. For example, [{"id":3}] yields one bean
			// with id 3, while "[ {" with a space leaves notice null.
			if (jsonStr.startsWith("[{")) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic element type at runtime, so
				// Gson builds YellowPageBean elements instead of generic maps.
				notice = gson.fromJson(jsonStr,
						new TypeToken<List<YellowPageBean>>() {
						}.getType());
			}
		} else {
			notice = new ArrayList<YellowPageBean>();
		}
		return (T) notice;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLogo_pic(String logo_pic) {
		this.logo_pic = logo_pic;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setScount(int scount) {
		this.scount = scount;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
