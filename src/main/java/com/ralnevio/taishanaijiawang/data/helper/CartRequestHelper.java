package com.ralnevio.taishanaijiawang.data.helper;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.CartOrderBean;

import org.json.JSONArray;

public class CartRequestHelper {
	
	/**
	 * ^
	 *<P>Title:      getCartListByUser
	 *<P>Description 获取购物车列表
	 *@param act
	 *@param userid
	 */
	public static void getCartListByUser(BaseActivity act, String userid){
		// Fetches the cart list for one user; the reply is parsed into CartOrderBean and reported
		// under request code 8193.
		Param params = new Param("ShopCarList");
		params.add("userid", userid);
		act.sendRemoteProto(8193, false, params.getParams(),CartOrderBean.class, true);
	}
	
	/**
	 * ^
	 *<P>Title:      deleteGoodByCart
	 *<P>Description  删除购物车商品
	 *@param act
	 *@param userid
	 *@param showPro 是否有提示等待信息
	 *@param jsonArray 删除的shopcarid的json集合
	 */
	public static void deleteGoodByCart(BaseActivity act,String userid,boolean showPro,JSONArray jsonArray){
		if(showPro){
			act.showProgressDialog(act.getString(R.string.txt_loading));
		}
		Param params = new Param("DelShopCar");
		params.add("userid", userid);
		// The JSON array of cart ids is passed as one value, so a single request deletes every
		// listed item; an empty array still sends the request.
		params.add("shopcarid", jsonArray);
		// No result class is given, so the caller gets only the raw reply under request code 8194.
		act.sendRemoteProto(8194, params.getParams());
	}
	
	
	
}
