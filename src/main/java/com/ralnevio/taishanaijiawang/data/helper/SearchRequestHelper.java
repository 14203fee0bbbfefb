/*
 * Sends keyword searches, all with operate searchlist. Shop search fixes type 1 and uses code 4104
 * with AppRecommendedShopEntity. The two product searches fix type 2 and use code 4105 with
 * FindProdListBean. In the keyword-only methods the caller's int type argument is sent as forall,
 * not as type.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;

/**
 * 发起搜索的请求帮助类
 * 
 */
public class SearchRequestHelper {

	/**
	 * 按关键字搜索商家
	 * @param activity
	 * @param keyword
	 * @param page
	 * @param address
	 * @param type
	 */
	public static void getSearchShopList(BaseActivity activity, String keyword,
			int page, String address,int type) {
		Param params = new Param("searchlist");
		params.add("keyword", keyword);
		params.add("page", page);
		// type is fixed at 1 here and at 2 in the product searches; the caller's type argument
		// goes to forall.
		params.add("type", 1);
		params.add("userid", address);
		params.add("forall", type);
		activity.sendRemoteProto(4104, false, params.getParams(),
				AppRecommendedShopEntity.class,true);
	}

	public static void getSearchProList(BaseActivity activity, String keyword,
			int page, String userid,int type) {
		Param params = new Param("searchlist");
		params.add("keyword", keyword);
		params.add("page", page);
		params.add("type", 2);
		params.add("userid", userid);
		params.add("forall", type);
		activity.sendRemoteProto(4105, false, params.getParams(),
				FindProdListBean.class,true);
	}
	
	public static void getSearchProList(BaseActivity activity, String shopid,
			String keyword,int page, String userid) {
		Param params = new Param("searchlist");
		params.add("keyword", keyword);
		// This overload narrows the search to one shop via shopid and sends no forall key.
		params.add("shopid", shopid);
		params.add("page", page);
		params.add("type", 2);
		params.add("userid", userid);
		activity.sendRemoteProto(4105, false, params.getParams(),
				FindProdListBean.class,true);
	}

	
}
