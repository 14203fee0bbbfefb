/*
 * Holds the takeaway home screen data, namely banner ads, a shop list, menu types and tpls
 * entries, parsed from one JSON object by parser.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.PublicTplsEntity;
import com.ralnevio.taishanaijiawang.data.find.ProdIndexBean;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class TakeAwayMainBean extends BaseBean {
	/**
	 * 轮播图
	 */
	private List<AppAdvEntity> ad;

	private List<TakeAwayOutShopBean> shoplist;

	private List<TakeAwayMainMenuBean> type;
	private List<PublicTplsEntity> tpls;

	public List<AppAdvEntity> getAd() {
		return ad;
	}

	public List<TakeAwayOutShopBean> getShoplist() {
		return shoplist;
	}

	public List<PublicTplsEntity> getTpls() {
		return tpls;
	}

	public List<TakeAwayMainMenuBean> getType() {
		return type;
	}

	public void setAd(List<AppAdvEntity> ad) {
		this.ad = ad;
	}

	public void setShoplist(List<TakeAwayOutShopBean> shoplist) {
		this.shoplist = shoplist;
	}

	public void setTpls(List<PublicTplsEntity> tpls) {
		this.tpls = tpls;
	}

	public void setType(List<TakeAwayMainMenuBean> type) {
		this.type = type;
	}

	@Override
	public <T> T parser(T t) {
		// Null, "[]" or empty input returns a new empty TakeAwayMainBean instead of null, so the
		// caller always gets an object, yet all four lists are then null and need checking before
		// use.
		if (t == null || t.equals("[]") || t.equals("")) {
			return (T) new TakeAwayMainBean();
		} else {
			return (T) GsonUtil.fromJson2(t.toString(), TakeAwayMainBean.class);
		}
	}

}
