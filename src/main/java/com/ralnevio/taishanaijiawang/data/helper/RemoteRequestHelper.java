/*
 * Sends app-wide requests for home data, cart count, follow status and recommended or panic-buy
 * lists. Each method builds a parameter map with an operate name and passes it to sendRemoteProto
 * with a numeric code and a result bean. Most requests come in an activity overload and a fragment
 * overload that send identical maps. The list methods can optionally show a progress dialog before
 * sending.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.FocusBean;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.PaincProductBean;
import com.ralnevio.taishanaijiawang.data.ShopCartBean;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendProductEntity;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统级别的发送请求帮助类
 * 
 */
public class RemoteRequestHelper {
	
	/** 查询购物车数目 */
	private static final String	APP_CART_CNT						= "cartcnt";
	
	/** 查询商家关注状态 */
	private static final String	APP_MERCHANT_FOCUS_FLAG				= "focusflag";

	/**
	 * 获取系统信息、关注商家数目、购物车数目
	 * 
	 * @param fragment
	 */
	public static void getSystemInfo(final BaseFragment fragment) {
		// Only this fragment overload resets Constant.requestTime to 0 before sending; the
		// activity overload leaves it unchanged.
		Constant.requestTime = 0;
		// Both getSystemInfo overloads build a raw HashMap instead of a Param, so operate is put
		// by hand.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("operate", "appindex");
		fragment.sendRemoteProto(3, false, params,
				HomeResultBean.class, true);
	}

	/**
	 * 获取系统信息、关注商家数目、购物车数目
	 * 
	 * @param activity
	 * @param adId
	 * @param userId
	 * @param password
	 */
	public static void getSystemInfo(final BaseActivity activity,
			String adId, String userId, String password) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("operate", "appindex");
		// adId is stored even when it is null or empty, unlike userid and password, which are
		// skipped in that case.
		params.put("adid", adId);
		if (!StringUtils.isNullOrEmpty(userId)) {
			params.put("userid",userId);
		}
		if (!StringUtils.isNullOrEmpty(password)) {
			// The password is passed through Util.md5 before it goes into the map, so the plain
			// text is never placed in it.
			params.put("password", Util.md5(password));
		}
		

		activity.sendRemoteProto(3, false, params,
				HomeResultBean.class, true);

	}

	/**
	 * 获取购物车数目
	 * 
	 * @param activity
	 * @param userId
	 */
	public static void getCartCnt(BaseActivity activity, String userId) {
		Param params = new Param(APP_CART_CNT);
		params.add("userid", userId);
		activity.sendRemoteProto(16, false,
				params.getParams(), ShopCartBean.class, true);
	}
	
	/**
	 * 获取购物车数目
	 * 
	 * @param fragment
	 * @param userId
	 */
	public static void getCartCnt(BaseFragment fragment, String userId) {
		// Sends the same request as the activity overload, through the fragment instead.
		Param params = new Param(APP_CART_CNT);
		params.add("userid", userId);
		fragment.sendRemoteProto(16, false,
				params.getParams(), ShopCartBean.class, true);
	}
	
	/**
	 * 获取关注状态请求
	 * 
	 * @param activity
	 * @param userId
	 * @param partnerId
	 * @param type
	 */
	public static void getFocusFlag(BaseActivity activity, String userId,
			String partnerId, int type) {
		Param params = new Param(APP_MERCHANT_FOCUS_FLAG);
		params.add("userid", userId);
		// partnerId is sent under the key id, alongside the numeric type.
		params.add("id", partnerId);
		params.add("type", type);
		activity.sendRemoteProto(17, false,
				params.getParams(), FocusBean.class, true);
	}

	/**
	 * 获取关注状态请求
	 * 
	 * @param fragment
	 * @param userId
	 * @param partnerId
	 * @param type
	 */
	public static void getFocusFlag(BaseFragment fragment, String userId,
			String partnerId, int type) {
		Param params = new Param(APP_MERCHANT_FOCUS_FLAG);
		params.add("userid", userId);
		params.add("id", partnerId);
		params.add("type", type);
		fragment.sendRemoteProto(17, false,
				params.getParams(), FocusBean.class, true);
	}

	/**
	 * 获取推荐商家信息
	 * 
	 * @param activity
	 * @param appid
	 * @param page
	 */
    public static void getRCShopList(BaseActivity activity,int appid,int page , boolean isShowProgress){
 	   // The dialog is shown only when isShowProgress is true; page is stored as a string, e.g. 2
 	   // as "2".
 	   if(isShowProgress){
 		   activity.showProgressDialog();
 	   }
       Param params = new Param("topshoplist");
       params.add("page",page+"");
       activity.sendRemoteProto(4117, false,params.getParams(), AppRecommendedShopEntity.class,true);
    }
	/**
	 * 获取推荐商品
	 * 
	 * @param activity
	 * @param recommend
	 * @param page
	 */
    public static void getRecommendList(BaseFragment activity,int recommend,int page , boolean isShowProgress){
        if(isShowProgress){
            activity.showProgressDialog();
        }
        Param params = new Param("prodlist");
        // recommend and page stay Integers here, unlike the string page in the other two list
        // methods.
        params.add("recommend",recommend);
        params.add("page",page);
        activity.sendRemoteProto(4128, false,params.getParams(), AppRecommendProductEntity.class,true);
    }
    /**
     * 获取抢购商品
     * 
     * @param activity
     * @param page
     * @param time
     */
    public static void getPanicProList(BaseActivity activity,int page,String time, boolean isShowProgress){
        if(isShowProgress){
            activity.showProgressDialog();
        }
        Param params = new Param("paniclist");
        // page becomes a string, and time is passed through unchanged.
        params.add("page",page+"");
        params.add("time",time);
        activity.sendRemoteProto(4128, false,params.getParams(), PaincProductBean.class,true);
    }

}
