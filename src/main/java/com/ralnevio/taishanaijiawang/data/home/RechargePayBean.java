/*
 * Holds a recharge order returned by the server: its id, number, status and fee, a nested
 * payment-parameter object, an order URL and several account strings. parser turns the response
 * text into an instance.
 */
package com.ralnevio.taishanaijiawang.data.home;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;

import java.io.Serializable;

public class RechargePayBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -8801191009516603807L;
	public int order_id;
	public String order_no;
	public int order_status;
	public String order_fee;
	public AppWeiXinEntity weixin;
	public String order_url;

	public String al_partner_id;
	public String al_private_key;
	public String al_public_key;
	public String al_account;
	@Override
	public <T> T parser(T t) {

		if (t != null && !t.equals("[]") && !t.equals("")) {
			String result = t.toString().toString();
			// weixin is an object field, and Gson throws when the JSON gives an array where an
			// object is expected, so an empty array is rewritten to an empty object first.
			// Example: {"order_id":5,"weixin":[]} gives order_id 5 and a weixin whose fields are
			// all null. Only this exact spacing is matched, so "weixin": [] with a space is not
			// rewritten.
			result = result.replace("\"weixin\":[]", "\"weixin\":{}");
			Gson gson = new Gson();
			return (T) gson.fromJson(result, RechargePayBean.class);
		}

		return null;

	}
	/**
	 * Leaves out order_url and the al_ fields; weixin prints through AppWeiXinEntity.toString, or
	 * as null.
	 */
	@Override
	public String toString() {
		return "order_id=" + order_id + ", order_no=" + order_no
				+ ", order_status=" + order_status + ", order_fee=" + order_fee
				+ ", weixin=" + weixin;
	}
}
