/*
 * Carries the full detail of one yellow-page shop, including address, background picture, collect
 * flag, counts and its comments, as public fields that parser fills from one JSON object string
 * through GsonUtil.
 */
package com.ralnevio.taishanaijiawang.data.yellowpage;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class YellowPageDetailBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 2673506733996444395L;
	public String shop_name;
	public String telephone;
	public String latitude;
	public String longitude;
	public String creation_time;
	/**
	 * shopid is a String in this class, while YellowPageBean reads the same key as an int.
	 */
	public String shopid;
	public String logo_pic;
	public String description;
	public String address;
	public String bg_pic;
	public String collect_flag;
	public int comment_count;
	public int collect_count;
	public int share_count;
	public List<CommentEntity> comments;

	/**
	 * The checks compare obj itself with "[]" and "", so they match only when obj is a String. For
	 * null or those strings, parser returns a new bean with default fields rather than null.
	 */
	@Override
	public <T> T parser(T obj) {
		YellowPageDetailBean notice = null;
		if (null != obj && !obj.equals("[]") && !obj.equals("")) {
			String jsonStr = obj.toString();
			notice = GsonUtil.fromJson2(jsonStr, YellowPageDetailBean.class);
		} else {
			notice = new YellowPageDetailBean();
		}
		return (T) notice;
	}

}
