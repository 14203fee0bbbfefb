/*
 * Builds and sends the takeaway requests: shop lists and search, shop and product details, product
 * lists with an optional cart, orders and order status, delivery addresses and shop comments. Each
 * static method creates a Param named after a remote method, adds the request fields, and passes
 * param.getParams() to the caller's sendRemoteProto with a request code and, for most calls, the
 * bean class for the reply. No state is kept between calls. Free text the user types, such as
 * names, addresses, remarks and comment content, is Base64-encoded before it is added. Order
 * status can be changed through an activity or through HttpHelper.send with a Handler, for callers
 * that have only a Context.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig.RequestMode;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketProdListBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayMainBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderListBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdNewBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayRequestHelper
{
	/**
	 * Remote method names shared by the home-page data and index requests below.
	 */
	private static final String TAKEAWAY_OUTSHOP_DATA = "outshopdata";
	private static final String TAKEAWAY_OUTSHOP_INDEX = "outshopindex";

	/**
	 * 请求热搜词
	 * 
	 * @param activity
	 * @param type
	 */
	public static void getHotSearchWords(BaseActivity activity, int type)
	{
		Param param = new Param("hotsearchwords");
		param.add("type", type);
		// The type value is added as given, with no range check.
		activity.sendRemoteProto(0x1603, false, param.getParams(), TakeAwayHotSerachBean.class, true);
	}

	/**
	 * 外卖首页数据
	 * 
	 * @param activity
	 * @param typeId
	 * @param typeFetch
	 * @param orderType
	 * @param page
	 * @param longitude
	 * @param latitude
	 * @param recommend
	 * @param scope
	 */
	public static void getOutShopDataThread(BaseActivity activity, int typeId, int typeFetch, int orderType, int page,
			String longitude, String latitude, int recommend, int scope)
	{
		Param param = new Param(TAKEAWAY_OUTSHOP_DATA);
		param.add("typeid", typeId);
		param.add("type_fetch", typeFetch);
		param.add("order_type", orderType);
		param.add("page", page);
		param.add("longitude", longitude);
		param.add("latitude", latitude);
		param.add("recommend", recommend);
		param.add("scope", scope);
		// Uses request code 0x1617 and TakeAwayMainBean, the same bean as the index request below,
		// so both replies come back as one type but under different codes.
		activity.sendRemoteProto(0x1617, false, param.getParams(), TakeAwayMainBean.class, true);
	}

	/**
	 * 外卖首页索引
	 * 
	 * @param activity
	 * @param page
	 * @param typeFetch
	 * @param longitude
	 * @param latitude
	 */
	public static void getOutShopIndexThread(BaseActivity activity, int page, int typeFetch, double longitude,
			double latitude)
	{
		Param param = new Param(TAKEAWAY_OUTSHOP_INDEX);
		param.add("page", page);
		param.add("type_fetch", typeFetch);
		// Coordinates are doubles here, while the data request above takes them as strings.
		param.add("longitude", longitude);
		param.add("latitude", latitude);
		activity.sendRemoteProto(0x1616, false, param.getParams(), TakeAwayMainBean.class, true);
	}

	/**
	 * 请求外卖店铺列表
	 * 
	 * @param activity
	 * @param shopType
	 * @param longitude
	 * @param lantitude
	 * @param orderType
	 * @param distance
	 * @param page
	 */
	public static void getOutShopList(BaseActivity activity, String shopType, String longitude, String lantitude,
			int orderType, int distance, int page)
	{

		Param param = new Param("outshoplist");
		// The typeid field is sent only when a shop type is given, so a null or empty shopType
		// asks for shops of every type.
		if (!TextUtils.isEmpty(shopType))
		{
			param.add("typeid", shopType);
		}

		param.add("longitude", longitude);
		param.add("latitude", lantitude);
		param.add("order_type", orderType);
		param.add("scope", distance);
		param.add("page", page);
		activity.sendRemoteProto(0x1602, false, param.getParams(), TakeAwayOutShopBean.class, true);
	}

	/**
	 * 搜索店铺
	 * 
	 * @param activity
	 * @param longitude
	 * @param lantitude
	 * @param keyWords
	 * @param page
	 */
	public static void setOutShopList(BaseActivity activity, String longitude, String lantitude, String keyWords,
			int page)
	{

		// Uses the same remote method and request code 0x1602 as getOutShopList, but sends a
		// keyword in place of typeid, order_type and scope. A 0x1602 reply can therefore come from
		// either a browse or a search.
		Param param = new Param("outshoplist");
		param.add("longitude", longitude);
		param.add("latitude", lantitude);
		param.add("keyword", keyWords);
		param.add("page", page);
		activity.sendRemoteProto(0x1602, false, param.getParams(), TakeAwayOutShopBean.class, true);
	}

	/**
	 * 获取外卖店铺详情
	 * 
	 * @param activity
	 * @param shopId
	 */
	public static void outShopDetail(BaseActivity activity, String shopId)
	{
		Param param = new Param("outshopdetail");
		param.add("shopid", shopId);
		activity.sendRemoteProto(0x1609, false, param.getParams(), TakeAwayOutShopBean.class, true);
	}

	/**
	 * 获取产品详情
	 * 
	 * @param activity
	 * @param shopId
	 * @param prodId
	 * @param cart
	 */
	public static void outShopDetailAct(BaseActivity activity, String shopId, String prodId, JSONArray cart)
	{
		Param param = new Param("outproddetail");
		param.add("shopid", shopId);
		param.add("prodid", prodId);
		// A null cart leaves the cart field out; a non-null array, even an empty one, is sent.
		if (cart != null)
		{
			param.add("cart", cart);
		}
		activity.sendRemoteProto(0x1615, false, param.getParams(), TakeAwayProdDetailBean.class, true);
	}

	/**
	 * 获取店铺产品列表
	 * 
	 * @param fragment
	 * @param shopId
	 * @param typeId
	 * @param cart
	 * @param fetchType
	 * @param keyword
	 * @param page
	 */

	public static void outProdList1(BaseFragment fragment, String shopId, String typeId, JSONArray cart, int fetchType,
			String keyword, int page)
	{
		Param param = new Param("outprodlist");
		param.add("shopid", shopId);
		param.add("typeid", typeId);
		if (cart != null)
		{
			param.add("cart", cart);
		}
		param.add("fetchtype", fetchType);
		
		
		// The keyword is sent only when non-empty, so a null or empty keyword lists products by
		// type alone.
		if (!TextUtils.isEmpty(keyword))
		{
			param.add("keyword", keyword);
		}
		param.add("page", page);
		fragment.sendRemoteProto(0x1614, false, param.getParams(), MarketProdListBean.class, true);
	}

	/**
	 * Activity version of the product list request; fields and omission rules match outProdList1.
	 */
	public static void outProdList(BaseActivity activity, String shopId, int typeId, JSONArray cart, int fetchType,
			String keyword, int page)
	{
		Param param = new Param("outprodlist");
		param.add("shopid", shopId);
		param.add("typeid", typeId);
		if (cart != null)
		{
			param.add("cart", cart);
		}
		param.add("fetchtype", fetchType);
		if (!TextUtils.isEmpty(keyword))
		{
			param.add("keyword", keyword);
		}
		param.add("page", page);
		activity.sendRemoteProto(0x1614, false, param.getParams(), MarketProdListBean.class, true);
	}

	/**
	 * 产生订单
	 * 
	 * @param activity
	 * @param customer_id
	 * @param consignee
	 * @param mobile
	 * @param longitude
	 * @param latitude
	 * @param address
	 * @param payment_type
	 * @param shop_id
	 * @param coupon_id
	 * @param prods
	 * @param remarks
	 * @param estimate_time
	 * @param set_time_radio
	 * @param invoice_title
	 * @param balance
	 */
	public static void outAddOrder(BaseActivity activity, String customer_id, String consignee, String mobile,
			String longitude, String latitude, String address, String payment_type, int shop_id, int coupon_id,
			JSONArray prods, String remarks, String estimate_time, String set_time_radio, String invoice_title,
			int balance)
	{
		Param param = new Param("outaddorder");
		param.add("userid", customer_id);
		param.add("consignee", Base64.encodeToString(consignee.getBytes(), Base64.DEFAULT));
		param.add("mobile", mobile);
		param.add("longitude", longitude);
		param.add("latitude", latitude);
		param.add("address", Base64.encodeToString(address.getBytes(), Base64.DEFAULT));
		param.add("pay_way", payment_type);
		param.add("shopid", shop_id);
		param.add("prods", prods);
		// A coupon is sent only for a non-cash payment with a non-zero id. For example, pay_way
		// "cash" with coupon 5 sends no coupon_id, while any other pay_way with coupon 5 sends
		// coupon_id 5.
		if (!payment_type.equals("cash"))
		{
			if (coupon_id != 0)
			{
				param.add("coupon_id", coupon_id);
			}
		}
		// Remarks and invoice title are optional and sent only when non-empty, Base64-encoded like
		// the consignee.
		if (!TextUtils.isEmpty(remarks))
		{
			param.add("remarks", Base64.encodeToString(remarks.getBytes(), Base64.DEFAULT));
		}
		param.add("planned_time", estimate_time);
		param.add("planned_date", set_time_radio);
		if (!TextUtils.isEmpty(invoice_title))
		{
			param.add("invoice_title", Base64.encodeToString(invoice_title.getBytes(), Base64.DEFAULT));
		}
		// The balance is always sent, even when zero.
		param.add("balance", balance);
		activity.sendRemoteProto(0x1607, false, param.getParams(), TakeawayOrderBean.class, true);
	}

	/**
	 * 获取订单
	 * 
	 * @param fragment
	 * @param userid
	 * @param stage
	 * @param page
	 */
	public static void getTakeawayOrderList(BaseFragment fragment, String userid, int stage, int page)
	{
		Param param = new Param("outorders");
		param.add("userid", userid);
		// The stage argument is sent under the key order_status.
		param.add("order_status", stage);
		param.add("page", page);
		fragment.sendRemoteProto(0x1608, false, param.getParams(), TakeawayOrderListBean.class, true);
	}

	/**
	 * 修改订单状态
	 * 
	 * @param context
	 * @param usrId
	 * @param id
	 * @param status
	 * @param cancel_reason
	 * @param handler
	 */
	public static void outOrderStatusHandler(Context context, String usrId, String id, int status, String cancel_reason,
			Handler handler)
	{
		Param param = new Param("outorderstatus");
		param.add("userid", usrId);
		param.add("orderid", id);
		param.add("orderstatus", status);
		// The cancel reason is sent under the key stoken, and only when non-empty, so a status
		// change without a reason omits it.
		if (!TextUtils.isEmpty(cancel_reason))
		{
			param.add("stoken", cancel_reason);
		}
		HttpHelper.send(null, context, "", RequestMode.SOAP, false, param.getParams(), null, false, 0x1610, handler);
	}

	/**
	 * 修改订单状态
	 * 
	 * @param activity
	 * @param usrId
	 * @param id
	 * @param status
	 * @param cancel_reason
	 */
	public static void outOrderStatus(BaseActivity activity, String usrId, String id, int status, String cancel_reason)
	{
		Param param = new Param("outorderstatus");
		param.add("userid", usrId);
		param.add("orderid", id);
		param.add("orderstatus", status);
		if (!TextUtils.isEmpty(cancel_reason))
		{
			param.add("stoken", cancel_reason);
		}
		// Unlike the Handler version, this path passes TakeOrderStatusBean for the reply.
		activity.sendRemoteProto(0x1610, false, param.getParams(), TakeOrderStatusBean.class, true);
	}

	/**
	 * 删除地址
	 * 
	 * @param activity
	 * @param customer_id
	 * @param address_id
	 */
	public static void deleteOutAddress(BaseActivity activity, String customer_id, String address_id)
	{
		Param param = new Param("outdeleteaddress");
		param.add("userid", customer_id);
		// The single address id is wrapped in a one-element JSON array, so address_id is always
		// sent as a list; deleting several addresses would mean putting more ids into this array.
		JSONArray array = new JSONArray();
		array.put(address_id);
		param.add("address_id", array);
		activity.sendRemoteProto(0x1606, false, param.getParams());
	}

	/**
	 * 获取地址列表
	 * 
	 * @param activity
	 * @param customer_id
	 */
	public static void getOutAddressList(BaseActivity activity, String customer_id)
	{
		Param param = new Param("outaddresslist");
		param.add("userid", customer_id);
		activity.sendRemoteProto(0x1604, false, param.getParams(), TakeAwayAddressBean.class, true);
	}

	/**
	 * 添加地址
	 * 
	 * @param activity
	 * @param customer_id
	 * @param consignee
	 * @param mobile
	 * @param address
	 * @param latitude
	 * @param longitude
	 * @param detailaddr
	 */
	public static void getOutAddressList(BaseActivity activity, String customer_id, String consignee, String mobile,
			String address, String latitude, String longitude, String detailaddr)
	{
		// Sends outaddaddress, not a list request. Contact, address and detail address are trimmed
		// and then Base64-encoded, so null in any of them throws before sending.
		Param param = new Param("outaddaddress");
		param.add("userid", customer_id);
		param.add("contact", Base64.encodeToString(consignee.trim().getBytes(), Base64.DEFAULT));
		param.add("mobile", mobile);
		param.add("address", Base64.encodeToString(address.trim().getBytes(), Base64.DEFAULT));
		param.add("detailaddr", Base64.encodeToString(detailaddr.trim().getBytes(), Base64.DEFAULT));
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		// Sent under 0x1605 with no bean class, as are the delete and change address calls.
		activity.sendRemoteProto(0x1605, false, param.getParams());
	}

	/**
	 * 修改地址
	 * 
	 * @param activity
	 * @param customer_id
	 * @param consignee
	 * @param mobile
	 * @param address_id
	 * @param address
	 * @param latitude
	 * @param longitude
	 * @param detailaddr
	 */
	public static void getOutChangeAddrees(BaseActivity activity, String customer_id, String consignee, String mobile,
			String address_id, String address, String latitude, String longitude, String detailaddr)
	{
		Param param = new Param("outchangeaddress");
		param.add("userid", customer_id);
		param.add("contact", Base64.encodeToString(consignee.trim().getBytes(), Base64.DEFAULT));
		param.add("mobile", mobile);
		param.add("address_id", address_id);
		// The address is encoded only when non-empty; a null or empty address is added unencoded.
		// Contact and detail address are always trimmed and encoded, so they must not be null.
		if (!StringUtils.isNullOrEmpty(address))
		{
			address = Base64.encodeToString(address.trim().getBytes(), Base64.DEFAULT);
		}
		param.add("address", address);
		param.add("detailaddr", Base64.encodeToString(detailaddr.trim().getBytes(), Base64.DEFAULT));
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		activity.sendRemoteProto(0x1613, false, param.getParams());
	}

	/**
	 * 获取外卖订单
	 * 
	 * @param activity
	 * @param customer_id
	 * @param order_id
	 * @param fetch_all
	 */
	public static void getOutOrderDetail(BaseActivity activity, String customer_id, String order_id, int fetch_all)
	{
		Param param = new Param("outorderdetail");
		param.add("userid", customer_id);
		param.add("orderid", order_id);
		// fetch_all is added as given, with no range check.
		param.add("fetch_all", fetch_all);
		activity.sendRemoteProto(0x1618, false, param.getParams(), TakeawayOrderBean.class, true);
	}

	/**
	 * 提交评论
	 * 
	 * @param activity
	 * @param customer_id
	 * @param order_id
	 * @param score
	 * @param score1
	 * @param content
	 * @param is_anonymous
	 * @param imgs
	 */
	public static void outShopCmtSubmit(BaseActivity activity, String customer_id, String order_id, String score,
			String score1, String content, String is_anonymous, List<ForumPublishContentImgsItem> imgs)
	{
		Param param = new Param("outshopcmtsubmit");
		param.add("userid", customer_id);
		param.add("orderid", order_id);
		param.add("quality_score", score);
		param.add("transit_score", score1);
		param.add("content", Base64.encodeToString(content.getBytes(), Base64.DEFAULT));
		param.add("actual_time", is_anonymous);
		if (imgs != null && !imgs.isEmpty())
		{
			JSONArray imgArry = new JSONArray();
			int j = 0;
			for (ForumPublishContentImgsItem i : imgs)
			{
				// Only images with a non-empty local path are sent. Their url and thumb_url are
				// built by prefixing AppConfig.imageHost to the stored paths.
				if (!StringUtils.isNullOrEmpty(i.getLocalPic()))
				{
					JSONObject imgObj = new JSONObject();
					try
					{
						imgObj.put("url", AppConfig.imageHost + i.getPic());
						imgObj.put("thumb_url", AppConfig.imageHost + i.getThbpic());
						imgObj.put("w", i.getPw());
						imgObj.put("h", i.getPh());
						// j advances only after a successful put, so skipped or failed items leave
						// no gaps. For example, three images where the middle one has no local
						// path give an array with indices 0 and 1.
						imgArry.put(j, imgObj);
						j++;
					}
					catch (JSONException e)
					{
						e.printStackTrace();

					}
				}
			}
			// The images field is left out when no image qualified, instead of sending an empty
			// array.
			if (imgArry.length() > 0)
			{
				param.add("images", imgArry);
			}
		}
		activity.sendRemoteProto(0x1611, false, param.getParams());
	}

	/**
	 * 获取评论列表
	 * 
	 * @param fragment
	 * @param shopId
	 * @param index
	 */
	public static void outShopCmtList(BaseFragment fragment, String shopId, int index)
	{
		// The index argument is sent as the page number.
		Param param = new Param("outshopcmt");
		param.add("shopid", shopId);
		param.add("page", index);
		fragment.sendRemoteProto(0x1612, false, param.getParams(), TakeAwayDiscussBean.class, true);
	}

	/**
	 * Activity version of outShopCmtList with the same fields, code 0x1612 and
	 * TakeAwayDiscussBean.
	 */
	public static void outShopCmtListAct(BaseActivity activity, String shopId, int index)
	{
		Param param = new Param("outshopcmt");
		param.add("shopid", shopId);
		param.add("page", index);
		activity.sendRemoteProto(0x1612, false, param.getParams(), TakeAwayDiscussBean.class, true);
	}

	/**
	 * 获取菜单信息
	 * 
	 * @param fragment
	 * @param shop_id
	 * @param shopcart
	 */
	public static void getTakeawayShopprodList(BaseFragment fragment, String shop_id, JSONArray shopcart)
	{
		Param param = new Param("outshopprod");
		param.add("shopid", shop_id);
		// The cart is optional, as in the product requests; a null cart fetches the menu without
		// cart state.
		if (shopcart != null)
		{
			param.add("cart", shopcart);
		}
		fragment.sendRemoteProto(0x1601, false, param.getParams(), TakeawayShopProdNewBean.class, true);
	}

}
