/*
 * Holds one of the user's comments on a one-yuan prize, with its product, term, counts, text and
 * two picture lists, and parses a JSON array of them. Every count and time is kept as a String, so
 * any arithmetic or ordering needs parsing first. The bean exists both as a parsed list element
 * and, through the parser override, as the factory for that list.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * My comment (show-off) on a one-yuan prize.
 */
public class OneShoppingMyCommentBean extends BaseBean implements Serializable {
	private String prod_id;
	private String prod_name;
	private String term_id;
	private String term_no;
	private String buy_count;
	private String open_number;
	private String end_time;
	private String content;
	private String time;
	/**
	 * Both lists are null, not empty, when the JSON has no such key; thb_pictures is separate from
	 * pictures and need not match it in length.
	 */
	private List<String> pictures;
	private List<String> thb_pictures;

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

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getOpen_number() {
		return open_number;
	}

	public void setOpen_number(String open_number) {
		this.open_number = open_number;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	public List<String> getThb_pictures() {
		return thb_pictures;
	}

	public void setThb_pictures(List<String> thb_pictures) {
		this.thb_pictures = thb_pictures;
	}

	/**
	 * Works like the other list parsers: null, "" or exactly "[]" give null, and anything else
	 * goes through toString() and then GsonUtil with a List type token. A caller iterating the
	 * result must null-check it first, since empty input never yields an empty list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<OneShoppingMyCommentBean> list = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			list = (List<OneShoppingMyCommentBean>) GsonUtil.fromJsonType(t.toString(),
					new TypeToken<List<OneShoppingMyCommentBean>>() {
					}.getType());
		}
		return (T) list;
	}

}
