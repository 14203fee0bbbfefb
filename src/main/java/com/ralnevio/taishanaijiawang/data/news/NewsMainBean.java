/*
 * Models a news page response holding a news list and a category list. parser hands the text to
 * GsonUtil.fromJson2 with this class and returns the new instance, leaving this one untouched.
 */
package com.ralnevio.taishanaijiawang.data.news;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.NewsBean;
import com.ralnevio.taishanaijiawang.data.home.AppNewsCategotyEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class NewsMainBean extends BaseBean {

	private List<NewsBean> newslist;
	private List<AppNewsCategotyEntity> type;

	public List<NewsBean> getNewslist() {
		return newslist;
	}

	public List<AppNewsCategotyEntity> getType() {
		return type;
	}

	@Override
	public <T> T parser(T data) {

		T newsBean = null;

		// The "[]" and "" checks only match when data is a String; those inputs and null yield
		// null without parsing.
		if (null != data && !data.equals("[]") && !data.equals("")) {

			newsBean = (T) GsonUtil.fromJson2(data.toString(), NewsMainBean.class);

		}

		return newsBean;

	}

	public void setNewslist(List<NewsBean> newsList) {
		this.newslist = newsList;
	}

	public void setType(List<AppNewsCategotyEntity> type) {
		this.type = type;
	}

}
