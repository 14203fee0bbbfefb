/*
 * The outer class has no fields of its own. All payment values live in the Weixin inner class, as
 * strings with plain getters and setters.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Holder of the payment parameters of an order; Weixin carries those that WXPay sends to WeChat.
 */
public class AddOrderEntity implements Serializable {
	/**
	 * Not static, so each Weixin needs an enclosing AddOrderEntity instance, and serializing it
	 * also writes that enclosing object.
	 */
	public class Weixin implements Serializable {
		private String apikey;
		private String appid;
		private String noncestr;
		private String partnerid;
		private String prepayid;
		private String sign;
		/**
		 * Kept as a string, so no numeric conversion happens here.
		 */
		private String timestamp;
		/**
		 * package is a Java keyword, so it cannot be used as the field name.
		 */
		private String wpackage;

		public String getApikey() {
			return apikey;
		}

		public void setApikey(String apikey) {
			this.apikey = apikey;
		}

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public void setNoncestr(String noncestr) {
			this.noncestr = noncestr;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getWpackage() {
			return wpackage;
		}

		public void setWpackage(String wpackage) {
			this.wpackage = wpackage;
		}
	}
}
