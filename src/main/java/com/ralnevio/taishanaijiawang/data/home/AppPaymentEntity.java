/*
 * Describes one payment method: its display title, an identifying name, and a nested PaymentConfig
 * holding key and account strings. The outer toString includes config through
 * PaymentConfig.toString, which prints only publishable_key, so the other key fields never appear
 * in that output.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * 支付实体类
 *
 */
public class AppPaymentEntity implements Serializable {

	private static final long serialVersionUID = -8825154647801367166L;
	/**
	 * 支付方式名称
	 */
	public String title;
	/**
	 * 唯一标识
	 */
	public String name;
	/**
	 * 支付配置 
	 */
	public PaymentConfig config;

	@Override
	public String toString() {
		return "AppPaymentEntity [title=" + title + ", name=" + name
				+ ", config=" + config + "]";
	}

	public class PaymentConfig implements Serializable {

		public String publishable_key;
		public String partner_id;
		public String account;
		public String alipay_key;
		public String alipay_public_key;
		public String business_private_key;
		public String business_pkcs8_private_key;

		@Override
		public String toString() {
			return "publishable_key" + publishable_key;
		}
	}
}
