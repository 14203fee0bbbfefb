/*
 * Describes where a link points: ad id and type, target id and type, level, parent ids, a product
 * count and an alert int. PublicLinkEntity holds one of these in its mapping field. Plain getters
 * and setters only.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublicMappingEntity implements Serializable {
	private String ad_id;
	private String ad_type;
	private int alert;
	private String id;
	private int level;
	/**
	 * Starts as an empty list, so getParent_id returns an empty list rather than null until
	 * setParent_id replaces it, possibly with null.
	 */
	private List<Integer> parent_id = new ArrayList<Integer>();
	private int prod_count;
	private String type;

	public String getAd_id() {
		return ad_id;
	}

	public String getAd_type() {
		return ad_type;
	}

	public int getAlert() {
		return alert;
	}

	public String getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public List<Integer> getParent_id() {
		return parent_id;
	}

	public int getProd_count() {
		return prod_count;
	}

	public String getType() {
		return type;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public void setAlert(int alert) {
		this.alert = alert;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setParent_id(List<Integer> parent_id) {
		this.parent_id = parent_id;
	}

	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}

	public void setType(String type) {
		this.type = type;
	}

}
