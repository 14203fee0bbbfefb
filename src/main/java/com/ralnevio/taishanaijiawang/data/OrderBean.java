/*
 * Carries an order as the server sends it, with totals, shipping, coupon and payment fields, plus
 * its goods lines in sub. parser accepts either a JSON array or a single JSON object and returns a
 * List or one OrderBean to match, so the caller's T decides which shape it expects. Fields are
 * public and Gson fills them by name, so renaming one breaks the mapping to its JSON key. Sub,
 * GoodsAttr and GoodsSub are inner classes for goods lines and attribute trees, and GoodsSub can
 * also be built directly from an org.json object.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.data.find.FindProdShopCarAttrNodeEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class OrderBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -6612594224655934569L;

	/**
	 * Amounts such as ordertotal, total_fee and actual_fee are kept as strings exactly as
	 * received, while the deduct, return and balance figures below are doubles, so arithmetic on
	 * the string fields needs parsing first.
	 */
	public String orderid, user_id, company_id, shop_name, express_company,
			express_type, express_no, picture1, goodscount,
			jfcount, coupon_name, orderstatus, order_url, order_no,
			ordertotal, verify_code, al_partner_id, al_account,
			al_private_key, al_public_key, wx_appid, wx_partnerid, wx_apikey,
			add_time, goods_name, shipping_fee, wx_timestamp, wx_noncestr,
			wx_sign, wx_prepayid, consignee, address, zipcode, planned_date,
			planned_time, remarks, actual_fee, total_fee, coupon_discount,
			coupon_fee, coupon_id, pay_way, coupon_type, invoice_title,
			mobile, order_name;
	public int paystatus, shipping_way, group_buy, buy_type, is_cmt,
			order_status, panic_buy;
	public double deduct_cost, deduct_money, return_cost, return_money_max,
			return_money, balance;
	public List<Sub> sub;

	@Override
	public <T> T parser(T obj) {
		// The prefix test picks the shape: "[{" gives List<OrderBean>, "{" gives a single
		// OrderBean, and anything else, including null, "" and "[]", gives null. For example
		// "{\"orderid\":\"7\"}" returns one bean whose orderid is "7".
		List<OrderBean> data = null;
		OrderBean bean = null;
		if (obj != null && !obj.equals("[]") && !obj.equals("")) {
			String result = obj.toString();
			if (result.startsWith("[{")) {
				Gson gson = new Gson();

				data = gson.fromJson(result,
						new TypeToken<List<OrderBean>>() {
						}.getType());
				return (T) data;
			} else if (result.startsWith("{")) {
				Gson gson = new Gson();

				bean = gson.fromJson(result, OrderBean.class);
				return (T) bean;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// coupon_fee is printed under the label money, and both order_status (int) and orderstatus
		// (string) appear.
		return "orderid=" + orderid + ", user_id=" + user_id + ", company_id="
				+ company_id + ", shop_name=" + shop_name + ", order_status="
				+ order_status + ", express_company=" + express_company
				+ ", express_type=" + express_type + ", express_no="
				+ express_no + ", total_fee=" + total_fee + ", actual_fee="
				+ actual_fee + ", order_no=" + order_no + ", shipping_fee="
				+ shipping_fee + ", goods_name=" + goods_name + ", picture1="
				+ picture1 + ", goodscount=" + goodscount + ", ordertotal="
				+ ordertotal + ", add_time=" + add_time + ", orderstatus="
				+ orderstatus + ", paystatus=" + paystatus + ", pay_way="
				+ pay_way + ", shipping_way=" + shipping_way + ", coupon_id="
				+ coupon_id + ", money=" + coupon_fee + ", buy_type="
				+ buy_type + ", jfcount=" + jfcount + ", coupon_name="
				+ coupon_name + ", wx_prepayid=" + wx_prepayid
				+ ", wx_timestamp=" + wx_timestamp + ", wx_noncestr="
				+ wx_noncestr + ", wx_sign=" + wx_sign + ", wx_appid="
				+ wx_appid + ", wx_partnerid=" + wx_partnerid + ", wx_apikey="
				+ wx_apikey + ", consignee=" + consignee + ", address="
				+ address + ", zipcode=" + zipcode + ", planned_date="
				+ planned_date + ", planned_time=" + planned_time
				+ ", remarks=" + remarks + ", is_cmt=" + is_cmt + ", sub="
				+ sub;
	}

	/**
	 * 商品
	 */
	public class Sub implements Serializable {
		private static final long serialVersionUID = 4034303212429537925L;
		public String picture1, goods_number, jfcount, subtotal, goods_name,
				goods_price, lineid;
		public int goods_id, is_cmt, is_give;
		public String goodsAttrStr;
		/**
		 * goods_attr holds FindProdShopCarAttrNodeEntity items rather than the GoodsAttr class
		 * below, and goodsAttrStr is a separate string field.
		 */
		public List<FindProdShopCarAttrNodeEntity> goods_attr;

		@Override
		public String toString() {
			return "goods_id=" + goods_id + ", goods_name=" + goods_name
					+ ", picture1=" + picture1 + ", goods_attr=" + goods_attr
					+ ", goods_price=" + goods_price + ", goods_number="
					+ goods_number + ", jfcount=" + jfcount + ", subtotal="
					+ subtotal;
		}
	}

	public class GoodsAttr implements Serializable {
		private static final long serialVersionUID = -2586043734446445585L;
		public String id, parent_id, display_order, name;
		public List<GoodsSub> sub;

		@Override
		public String toString() {
			return "id=" + id + ", parent_id=" + parent_id
					+ ", display_order=" + display_order + ", name=" + name;
		}
	}

	public class GoodsSub implements Serializable {
		private static final long serialVersionUID = 8671809060594789362L;
		public String id, display_order, name;

		public GoodsSub() {
		}

		/**
		 * optString returns an empty string for a missing key, so an absent id, display_order or
		 * name becomes "" rather than null.
		 */
		public GoodsSub(JSONObject json) {
			id = json.optString("id");
			display_order = json.optString("display_order");
			name = json.optString("name");
		}

		@Override
		public String toString() {
			return "id=" + id + ", display_order=" + display_order + ", name="
					+ name;
		}
	}
}
