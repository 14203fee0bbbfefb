/*
 * A coupon page holding two count strings and a list of CouponBean. parser passes any non-empty
 * text to GsonUtil.fromJson2 as one CouponsBean, which fills list from the nested array.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class CouponsBean extends BaseBean implements Serializable{

	private String cnt0;
	private String cnt3;
	private List<CouponBean> list;

	public String getCnt0() {
		return cnt0;
	}
	public String getCnt3() {
		return cnt3;
	}
	public List<CouponBean> getList() {
		return list;
	}
	@Override
	public <T> T parser(T data) {
		if (data == null || data.equals("[]") || data.equals("")) {
			return null;
		}
		// The whole object is read here, so each coupon in "list" comes back as a CouponBean
		// without going through CouponBean.parser.
		return (T) GsonUtil.fromJson2(data.toString(), CouponsBean.class);
	}
	public void setCnt0(String cnt0) {
		this.cnt0 = cnt0;
	}
	public void setCnt3(String cnt3) {
		this.cnt3 = cnt3;
	}
	public void setList(List<CouponBean> list) {
		this.list = list;
	}
	
}
