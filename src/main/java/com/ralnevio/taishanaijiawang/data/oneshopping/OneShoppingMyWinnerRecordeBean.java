/*
 * Holds one prize the user has won, with product, term, counts, lucky number, verify code and two
 * int flags, and parses a JSON array of them. Counts and the number are strings, while is_received
 * and is_cmt are ints. The parser returns the list, leaving the bean's own fields untouched.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * One-yuan prize I won: product, term, lucky number, verify code; is_received 1 once collected.
 */
public class OneShoppingMyWinnerRecordeBean extends BaseBean implements Serializable {
	private String prod_id;
	private String prod_name;
	private String prod_picture;
	private String term_id;
	private String term_no;
	/**
	 * total_count and buy_count are strings, so a ratio such as 5 of 100 must be parsed before
	 * dividing.
	 */
	private String total_count;
	private String buy_count;
	private String selected_no;
	private String end_time;
	private String verify_code;
	/**
	 * Primitive ints stay 0 when the JSON lacks the key, so a missing is_received reads the same
	 * as not collected.
	 */
	private int is_received;
	/**
	 * Same int default applies: an absent is_cmt key leaves 0.
	 */
	private int is_cmt;

	public String getProd_id() {
		return prod_id;
	}

	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}

	public String getProd_name() {
		return prod_name;
	}

	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}

	public String getProd_picture() {
		return prod_picture;
	}

	public void setProd_picture(String prod_picture) {
		this.prod_picture = prod_picture;
	}

	public String getTerm_id() {
		return term_id;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public void setTerm_no(String term_no) {
		this.term_no = term_no;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getSelected_no() {
		return selected_no;
	}

	public void setSelected_no(String selected_no) {
		this.selected_no = selected_no;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getVerify_code() {
		return verify_code;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

	public int getIs_received() {
		return is_received;
	}

	public void setIs_received(int is_received) {
		this.is_received = is_received;
	}

	public int getIs_cmt() {
		return is_cmt;
	}

	public void setIs_cmt(int is_cmt) {
		this.is_cmt = is_cmt;
	}

	/**
	 * Null, "" or exactly "[]" return null instead of an empty list; other input goes through
	 * toString() into GsonUtil with a List type token. The cast to T is unchecked, so the caller
	 * must ask for a List of this bean.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<OneShoppingMyWinnerRecordeBean> list = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			list = (List<OneShoppingMyWinnerRecordeBean>) GsonUtil.fromJsonType(t.toString(),
					new TypeToken<List<OneShoppingMyWinnerRecordeBean>>() {
					}.getType());
		}
		return (T) list;
	}

}
