/*
 * The result of grabbing a red packet: time, earliest flag and amount as a double. A plain Gson
 * parses it from the argument's toString.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;

import java.io.Serializable;

public class RedMoneyGetBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -4114666437318881029L;
	public String get_time;
	public int is_earliest;
	public double money;

	@Override
	public <T> T parser(T o) {
		// There is no empty check here, so a null argument throws NullPointerException at
		// toString.
		String str = o.toString();
		return (T) new Gson().fromJson(str, RedMoneyGetBean.class);
	}
}
