/*
 * Result of placing an order: id, number, money, time, status and WeChat payment data, parsed from
 * a single JSON object by parser.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppWeiXinEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;

public class TakeAwayOutOrderBean extends BaseBean implements Serializable{

	public int orderid;

	public String orderno;

	public String order_money;

	public String order_time;

	public int order_status;

	public AppWeiXinEntity weixin;

	@Override
	public <T> T parser(T t) {
		// Null, "[]" or empty input returns null; other input goes through toString and is parsed
		// as one object.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			TakeAwayOutOrderBean bean = GsonUtil.fromJson2(t.toString(), TakeAwayOutOrderBean.class);
			return (T) bean;
		} else {
			return null;
		}
	}
}
