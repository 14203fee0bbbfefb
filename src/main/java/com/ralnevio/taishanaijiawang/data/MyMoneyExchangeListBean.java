/*
 * One balance-and-points exchange record: time, points amount, balance amount and type. parser
 * reads any text other than null, "" or "[]" as a List<MyMoneyExchangeListBean> through
 * GsonUtil.fromJsonType.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyMoneyExchangeListBean extends BaseBean {

	public String time;
	public int poi_amount;
	public double bal_amount;
	public int type; // 0：积分类型，1：余额类型

	@Override
	public <T> T parser(T data) {
		if (data == null || data.equals("[]") || data.equals("")) {
			return null;
		}
		return (T) GsonUtil.fromJsonType(data.toString(), new TypeToken<List<MyMoneyExchangeListBean>>(){}.getType());
	}
	
}
