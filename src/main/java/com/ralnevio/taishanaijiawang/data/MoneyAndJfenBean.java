/*
 * A balance and a points count, read by GsonUtil.fromJson2 from any text other than null, "" or
 * "[]".
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;

public class MoneyAndJfenBean extends BaseBean implements Serializable{

	public double balance;
	public int points;
	@Override
	public <T> T parser(T data) {
		if (data == null || data.equals("[]") || data.equals("")) {
			return null;
		}
		return (T) GsonUtil.fromJson2(data.toString(), MoneyAndJfenBean.class);
	}

}
