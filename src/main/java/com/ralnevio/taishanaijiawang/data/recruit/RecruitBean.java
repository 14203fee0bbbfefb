/*
 * Holds a job offer's id, title, company, address, image, top flag and telephone, and parses a
 * single object from JSON.
 */
package com.ralnevio.taishanaijiawang.data.recruit;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;

/**
 * Job offer.
 */
public class RecruitBean extends BaseBean implements Serializable {
	private String id;
	private String title;
	private String company;
	private String address;
	private String image;
	/**
	 * isTop is an int, left at 0 when the JSON lacks it.
	 */
	private int isTop;
	/** 联系电话（详情） */
	private String telephone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public String getTelephone() {
		return telephone;
	}

	/**
	 * Parses one object, not a list: null, "" or exactly "[]" return null, and any other input
	 * goes through toString() and GsonUtil.fromJson2 with this class. Since GsonUtil maps fields
	 * by reflection, telephone can be filled here even though the class has no setter for it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("[]") || t.equals("")) {
			return null;
		}
		return (T) GsonUtil.fromJson2(t.toString(), RecruitBean.class);
	}

}
