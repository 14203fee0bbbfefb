/*
 * Sends the yellow-page requests: index and search lists, shop detail, comments and comment list,
 * call-count updates and error reports. Each method fills a Param named after a remote method and
 * passes it to the activity's sendRemoteProto with a request code, except setCallCount, which goes
 * through HttpHelper.send with a Context and Handler. User-entered text such as comment messages
 * and correction content is Base64-encoded only when non-empty. No state is kept between calls.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig.RequestMode;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageDetailBean;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageMainBean;

public class YellowPageRequestHelper
{

	/**
	 * Remote method name for the yellow-page index request.
	 */
	private static final String YELLOW_INDEX = "yellowindex";

	/**
	 * 提交评论
	 * @param activity
	 * @param member_id
	 * @param subject_id
	 * @param type
	 * @param message
	 */
	public static void submitToYellowDiscuss(BaseActivity activity, String member_id, String subject_id,
			String type, String message)
	{
		activity.showProgressDialog(activity.getString(R.string.sending_discuss_msg));
		Param param = new Param("submitcomments");
		param.add("member_id", member_id);
		param.add("subject_id", subject_id);
		param.add("type", type);
		// The message is encoded only when non-empty; a null or empty message is added unencoded.
		if (!StringUtils.isNullOrEmpty(message)) {
			message = Base64.encodeToString(message.getBytes(), Base64.DEFAULT);
		}
		param.add("message", message);
		activity.sendRemoteProto(0x07, false, param.getParams());
	}

	/**
	 * 获取黄页种类首页信息
	 * 
	 * @param activity
	 * @param ytype
	 * @param latitude
	 * @param longitude
	 * @param page
	 * @param typeFetch
	 */
	public static void getYellowIndexThread(BaseActivity activity, String ytype, double latitude, double longitude,
			int page, int typeFetch)
	{
		Param param = new Param(YELLOW_INDEX);
		param.add("ytype", ytype);
		// All numbers are turned into strings before they are added; for example, latitude 36.2
		// becomes "36.2" and page 1 becomes "1".
		param.add("latitude", String.valueOf(latitude));
		param.add("longitude", String.valueOf(longitude));
		param.add("page", String.valueOf(page));
		param.add("type_fetch", String.valueOf(typeFetch));
		activity.sendRemoteProto(0x1101, false, param.getParams(), YellowPageMainBean.class, true);
	}

	/**
	 * 搜索黄页
	 * 
	 * @param activity
	 * @param keyword
	 * @param page
	 * @param latitude
	 * @param longitude
	 */
	public static void searchYellowList(BaseActivity activity, String keyword, int page, double latitude,
			double longitude)
	{
		Param param = new Param("yellowlist");
		// Only the page is turned into a string here; latitude and longitude are added as doubles.
		param.add("page", page + "");
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("keyword", keyword);
		activity.sendRemoteProto(0x1102, false, param.getParams(), YellowPageBean.class, true);
	}

	/**
	 * 修改电话查看次数
	 * 
	 * @param context
	 * @param userid
	 * @param shopid
	 * @param handler
	 */
	public static void setCallCount(Context context, String userid, String shopid, Handler handler)
	{
		Param param = new Param("submitcallcount");
		// userid is optional, so the count can be submitted without a logged-in user. The request
		// goes through HttpHelper.send with the caller's Handler under code 0x1104.
		if (!StringUtils.isNullOrEmpty(userid))
		{
			param.add("userid", userid);
		}
		param.add("shopid", shopid);
		HttpHelper.send(null, context, "", RequestMode.SOAP, false, param.getParams(), null, false, 0x1104, handler);
	}

	/**
	 * 获取黄页评论列表
	 * 
	 * @param activity
	 * @param subject_id
	 * @param type
	 * @param page
	 */
	public static void getYellowPageCommentList(BaseActivity activity, String subject_id, String type, String page)
	{
		Param param = new Param("commentlist");
		param.add("subjectid", subject_id);
		param.add("type", type);
		// The page is taken as a String here, unlike the int pages elsewhere.
		param.add("page", page);
		activity.sendRemoteProto(0x08, false, param.getParams(), CommentEntity.class, true);
	}

	
	/**
	 * 获取黄页详情
	 * 
	 * @param activity
	 * @param shopid
	 */
	public static void getShopDetail(BaseActivity activity, String shopid)
	{
		Param param = new Param("yellowdetail");
		param.add("shopid", shopid);
		// Passes false as the final argument, unlike the other yellow-page requests that give a
		// bean class.
		activity.sendRemoteProto(0x1103, false, param.getParams(), YellowPageDetailBean.class, false);
	}
	/**
	 * 黄页信息纠错
	 * 
	 * @param activity
	 * @param shopid
	 * @param name_error
	 * @param address_error
	 * @param phone_error
	 * @param content
	 * @param contact
	 */
	public static void getYellowCorrect(BaseActivity activity,String shopid,int name_error,int address_error,int phone_error,String content,String contact){
		Param param = new Param("yellowcorrect");
		// The shop id is sent under the key comid.
		param.add("comid", shopid);
		param.add("name_error", name_error);
		param.add("address_error", address_error);
		param.add("phone_error", phone_error);
		// Content and contact are both optional. Only the content is Base64-encoded; the contact
		// goes out as plain text.
		if (!StringUtils.isNullOrEmpty(content)) {
			param.add("content", Base64.encodeToString(content.getBytes(),Base64.DEFAULT));
		}
		if (!StringUtils.isNullOrEmpty(contact)) {
			param.add("contact", contact);
		}
		activity.sendRemoteProto(0x09, false, param.getParams());
	}
	
	
}
