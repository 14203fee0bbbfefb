/*
 * Builds order requests and hands them to the calling activity: each method seeds a Param with an
 * operate name, adds user and order fields, then calls sendRemoteProto with its own numeric code.
 * Cancel and delete use the three-argument form with no result class. Update, detail and list add
 * a bean class (TakeOrderStatusBean or OrderBean) and true.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeOrderStatusBean;

/**
 * 订单方面请求帮助类
 *
 */
public class OrderRequestHelper {

	/**
	 * 取消订单
	 */
	public static void cancelOrder(BaseActivity activity, String userid, String orderid) {
		Param params = new Param("cancelorder");
		params.add("userid", userid);
		params.add("orderid", orderid);
		activity.sendRemoteProto(0x1205, false, params.getParams());
	}

	
	/**
	 * 删除订单状态
	 * @param ids
	 */
	public static void deleteOrderStatus(BaseActivity activity,String... ids) {
		// The dialog is raised before sending, and no code in this class dismisses it.
		activity.showProgressDialog(activity.getString(R.string.take_oder_composent_delete_hint));
		Param param = new Param("DelOrder");
		// All ids go in as one String array under orderid, so calling with no ids sends an empty
		// array.
		param.add("orderid", ids);
		activity.sendRemoteProto(0x1202, false, param.getParams());
	}
	
	/**
	 * 改变订单状态
	 * @param activity
	 * @param userId
	 * @param orderId
	 * @param status
	 */
	public static void updateOrderStatus(final BaseActivity activity,String userId,String orderId,int status) {
		activity.showProgressDialog(activity.getString(R.string.take_oder_composent_update_hint));
		Param param = new Param("Upgradeorders");
		param.add("userid", userId);
		param.add("orderid", orderId);
		param.add("orderstatus", status);
		activity.sendRemoteProto(0x1203, false, param.getParams(),TakeOrderStatusBean.class,true);
	}
	
	/**
	 * 获取订单详情
	 */
	public static void getOrderDetail(BaseActivity activity, String userid,  String orderid, int fetchall) {
		Param params = new Param("cmorderdetail");
		params.add("userid", userid);
		params.add("orderid", orderid);
		params.add("fetch_all", fetchall);
		activity.sendRemoteProto(0x1206, false, params.getParams(),
				OrderBean.class, true);
	}
	
	public static void getOrderListByUser(BaseActivity activity, String userid,int flag,int page) {
		Param params = new Param("OrderLists");
		params.add("userid", userid);
		// Both ints are turned into strings here, e.g. page 3 becomes "3", whereas the other
		// methods store ints as Integer.
		params.add("order_status",flag+"");
		params.add("page",page+"");
		activity.sendRemoteProto(0x1201, false, params.getParams(),
				OrderBean.class, true);
	}
}
