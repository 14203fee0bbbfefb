/*
 * Carries one ad's picture link, title, web link and nested navigation target as public fields, so
 * callers read and write them directly. Mapping is a static nested class, so it can be created,
 * passed and serialized without an outer ad.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Home/banner ad: picture, optional web link (url) and in-app target (mapping).
 */
public class AppAdvEntity implements Serializable {
	public String imageUrl;
	public Mapping mapping;
	public String title;
	public String url;

	public AppAdvEntity() {
	}

	/**
	 * Navigation target of an ad: type and ad_type select the screen, id identifies it, and
	 * parent_id lists the category path. MappingUtils.jumpByAdvMapping dispatches it.
	 */
	public static class Mapping implements Serializable {
		private String ad_id;
		private String ad_type;
		private int alert;
		private String id;
		/**
		 * parent_id starts as an empty list, so getParent_id returns non-null unless null is
		 * stored later. The initializer runs only through a constructor, so keep the no-arg
		 * constructor, which Gson uses when present; without it, parsed mappings with no parent_id
		 * key would hold null.
		 */
		private ArrayList<Integer> parent_id = new ArrayList<Integer>();
		private int prod_count;
		private String type;

		public Mapping() {
		}

		public String getAd_id() {
			return ad_id;
		}

		public void setAd_id(String ad_id) {
			this.ad_id = ad_id;
		}

		public String getAd_type() {
			return ad_type;
		}

		public void setAd_type(String ad_type) {
			this.ad_type = ad_type;
		}

		public int getAlert() {
			return alert;
		}

		public void setAlert(int alert) {
			this.alert = alert;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public ArrayList<Integer> getParent_id() {
			return parent_id;
		}

		public void setParent_id(ArrayList<Integer> parent_id) {
			this.parent_id = parent_id;
		}

		public int getProd_count() {
			return prod_count;
		}

		public void setProd_count(int prod_count) {
			this.prod_count = prod_count;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
