/*
 * Models the shopping home response: ads, open terms and drawn terms. parser passes the text to
 * GsonUtil.fromJson2 with this class and returns that new instance, leaving this one unchanged.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

/**
 * 首页实体类
 * 
 * 
 * */
public class OneShoppingIndexBean extends BaseBean {

	private List<AppAdvEntity> adlist;
	private List<OneShoppingOpenBean> openlist;
	private List<OneShoppingEndBean> endlist;

	/**
	 * Returns the stored list itself, so edits by a caller reach this bean.
	 */
	public List<AppAdvEntity> getAdlist() {
		return adlist;
	}

	public List<OneShoppingEndBean> getEndlist() {
		return endlist;
	}

	public List<OneShoppingOpenBean> getOpenlist() {
		return openlist;
	}

	@Override
	public <T> T parser(T data) {

		T newsBean = null;

		// Only a String data can equal "[]" or ""; those inputs and null give null without any
		// parsing.
		if (null != data && !data.equals("[]") && !data.equals("")) {

			newsBean = (T) GsonUtil.fromJson2(data.toString(),
					OneShoppingIndexBean.class);

		}

		return newsBean;

	}

	public void setEndlist(List<OneShoppingEndBean> endlist) {
		this.endlist = endlist;
	}

	public void setOpenlist(List<OneShoppingOpenBean> openlist) {
		this.openlist = openlist;
	}

}
