/*
 * Parses a single order-result object, not a list, whose buy_list holds one BuyList per product;
 * GsonUtil.fromJson2 receives the class directly.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Result of paying a one-yuan order: one entry per product bought.
 */
public class OneShoppingOrderBean extends BaseBean implements Serializable {
	/**
	 * Public and null when the JSON has no buy_list key, so callers check it before looping.
	 */
	public List<BuyList> buy_list;

	/**
	 * Unlike the list beans, an exact "[]" or "" is treated as no result and returns null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("[]") || t.equals("")) {
			return null;
		}
		return (T) GsonUtil.fromJson2(t.toString(), OneShoppingOrderBean.class);
	}

	/**
	 * One product of the order; status 2 means the purchase failed.
	 */
	public static class BuyList implements Serializable {
		public String prod_name;
		public String pro_pic;
		public int buy_count;
		public int status;
	}
}
