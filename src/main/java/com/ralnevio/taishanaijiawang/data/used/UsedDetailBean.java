/*
 * Models one used-item record: poster identity and contact, prices, counts, description, district,
 * images and times, all filled from a JSON string by parser through GsonUtil.fromJson2. Every
 * scalar is a String, so the class does no conversion and callers parse numbers and flags
 * themselves.
 */
package com.ralnevio.taishanaijiawang.data.used;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class UsedDetailBean extends BaseBean implements Serializable{

	/**
	 * Counts such as collect_count, readcount and share_count are Strings, not ints, so they need
	 * parsing before arithmetic and handling for null or non-numeric text.
	 */
	private String collect_count;
	private String collect_flag;
	private String creation_time;
	private String description;
	private String district;
	private String headimage;
	private String id;
	/**
	 * identity is a String here but an int in UsedListItemBean, so comparing the two needs a
	 * conversion.
	 */
	private String identity;
	/**
	 * images stays null until set, so check it before iterating.
	 */
	private List<String> images;
	private String link_man;
	private String mobile;
	private String nickname;
	private String old;
	private String parent_name;
	/**
	 * pre_price and price are also Strings, so any difference between them must be computed after
	 * parsing both.
	 */
	private String pre_price;
	private String price;
	private String readcount;
	private String share_count;
	private String small_image;
	private String title;
	private String type_name;
	private String userid;
	
	public String getCollect_count() {
		return collect_count;
	}
	public String getCollect_flag() {
		return collect_flag;
	}
	public String getCreation_time() {
		return creation_time;
	}
	public String getDescription() {
		return description;
	}
	public String getDistrict() {
		return district;
	}
	public String getHeadimage() {
		return headimage;
	}
	public String getId() {
		return id;
	}
	public String getIdentity() {
		return identity;
	}
	public List<String> getImages() {
		return images;
	}
	public String getLink_man() {
		return link_man;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickname() {
		return nickname;
	}
	public String getOld() {
		return old;
	}
	public String getParent_name() {
		return parent_name;
	}
	public String getPre_price() {
		return pre_price;
	}
	public String getPrice() {
		return price;
	}
	public String getReadcount() {
		return readcount;
	}
	public String getShare_count() {
		return share_count;
	}
	public String getSmall_image() {
		return small_image;
	}
	public String getTitle() {
		return title;
	}
	public String getType_name() {
		return type_name;
	}
	public String getUserid() {
		return userid;
	}
	/**
	 * Unlike the sibling parsers, this one has no guard: a null t throws NullPointerException at
	 * toString(), and "[]" or "" goes straight to GsonUtil.fromJson2. The unchecked cast to T
	 * means the caller must expect a UsedDetailBean.
	 */
	@Override
	public <T> T parser(T t) {
		return (T) GsonUtil.fromJson2(t.toString(), UsedDetailBean.class);
	}
	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}
	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}
	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show
	 * through getImages.
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}
	public void setLink_man(String link_man) {
		this.link_man = link_man;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOld(String old) {
		this.old = old;
	}
	public void setParent_name(String parent_name) {
		this.parent_name = parent_name;
	}
	public void setPre_price(String pre_price) {
		this.pre_price = pre_price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setReadcount(String readcount) {
		this.readcount = readcount;
	}
	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}
	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	 

}
