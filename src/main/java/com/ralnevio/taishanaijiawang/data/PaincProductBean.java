/*
 * Groups ad entries, product entries and time entries with rule and share links, and parses itself
 * from JSON through GsonUtil.fromJson2. Unlike the list parsers in this package, parser always
 * produces a single PaincProductBean and does no prefix check, so any non-empty text other than
 * "[]" is handed to GsonUtil as is.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class PaincProductBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -6584273347324139968L;

	private List<AppAdvEntity> ad;

	private List<AppPaincProductEntity> prodlist;

	private List<AppPaincProductTimesEntity> times;

	private String rule_url;
	private String share_txt;
	private String share_url;

	public List<AppAdvEntity> getAd() {
		return ad;
	}

	public List<AppPaincProductEntity> getProdlist() {
		return prodlist;
	}

	public String getRule_url() {
		return rule_url;
	}

	public String getShare_txt() {
		return share_txt;
	}

	public String getShare_url() {
		return share_url;
	}

	public List<AppPaincProductTimesEntity> getTimes() {
		return times;
	}

	@Override
	public <T> T parser(T obj) {
		// Null, "" and "[]" short-circuit to null; what happens on malformed text depends on
		// GsonUtil.fromJson2.
		if (obj != null && !obj.equals("[]") && !obj.equals("")) {
			PaincProductBean bean = GsonUtil.fromJson2(obj.toString(),
					PaincProductBean.class);
			return (T) bean;
		}
		return null;
	}

	public void setAd(List<AppAdvEntity> ad) {
		this.ad = ad;
	}

	public void setProdlist(List<AppPaincProductEntity> prodlist) {
		this.prodlist = prodlist;
	}

	public void setRule_url(String rule_url) {
		this.rule_url = rule_url;
	}

	public void setShare_txt(String share_txt) {
		this.share_txt = share_txt;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public void setTimes(List<AppPaincProductTimesEntity> times) {
		this.times = times;
	}

}
