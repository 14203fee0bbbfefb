/*
 * Holds one term's ids, name, two image strings and its total and sold share counts, and parses a
 * JSON array of them into a list. Unlike the record beans, the counts here are ints, so they can
 * be compared directly.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * One-yuan shopping term: total_count shares, actual_count sold.
 */
public class OneShoppingOpenBean extends BaseBean implements Serializable {
	private String id;
	private String term_id;
	private String name;
	private String image;
	private String middle_image;
	/**
	 * Both counts are int: a progress ratio needs a cast before dividing, since 37 / 100 is 0 in
	 * integer arithmetic while 37.0 / 100 gives 0.37. Absent keys leave 0, so a zero total must be
	 * guarded before dividing.
	 */
	private int total_count;
	private int actual_count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTerm_id() {
		return term_id;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMiddle_image() {
		return middle_image;
	}

	public void setMiddle_image(String middle_image) {
		this.middle_image = middle_image;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public int getActual_count() {
		return actual_count;
	}

	public void setActual_count(int actual_count) {
		this.actual_count = actual_count;
	}

	/**
	 * Empty input (null, "" or "[]") yields null; anything else is parsed as a List of this bean
	 * through GsonUtil and an anonymous TypeToken.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<OneShoppingOpenBean> list = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			list = (List<OneShoppingOpenBean>) GsonUtil.fromJsonType(t.toString(),
					new TypeToken<List<OneShoppingOpenBean>>() {
					}.getType());
		}
		return (T) list;
	}

}
