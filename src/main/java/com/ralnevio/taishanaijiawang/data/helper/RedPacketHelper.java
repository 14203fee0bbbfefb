/*
 * Builds red-packet requests: each method seeds a Param with a luckymoney operate name and adds
 * ids, user and paging fields. Most methods pass the map to the activity's sendRemoteProto with a
 * code from 5121 to 5126 and a result bean. The index and list calls leave out user and company
 * keys when they are empty. Only getLuckMoneyGet sends through HttpHelper with a Context and
 * Handler instead of an activity.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig.RequestMode;
import com.ralnevio.taishanaijiawang.core.utils.NetUtil;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.red.GetRedPacketPepoleBean;
import com.ralnevio.taishanaijiawang.data.red.MyRedpacketListItem;
import com.ralnevio.taishanaijiawang.data.red.RedPacketMainBean;
import com.ralnevio.taishanaijiawang.data.red.RedPacketMyGetBean;
import com.ralnevio.taishanaijiawang.data.red.RedReadEntity;
import com.ralnevio.taishanaijiawang.data.red.RedpacketDetailBean;

/**
 * 获取红包时的类
 *
 */
public class RedPacketHelper {

	public static void getLuckMoneyGet(Context context,String id,String userid, Handler hanlder){
		Param param = new Param("luckymoneyget");
		param.add("id",id);
		param.add("userid",userid);
		NetUtil.isNetworkAvailable(context);
		// Sends in SOAP mode with code 5127, so the reply goes to the caller's Handler rather than
		// an activity; the null and empty arguments fill the remaining slots.
		HttpHelper.send(null, context, "", RequestMode.SOAP, false, param.getParams(), null, false, 5127,
				hanlder);
	}
	
	/**
	 * 得到红包详情
	 * @param activity
	 * @param id
	 * @param userid
	 */
	public static void getLuckyMomenyDetail(BaseActivity activity,String id,String userid){
		Param param = new Param("luckymoneydetail");
		param.add("id",id);
		param.add("userid",userid);
		activity.sendRemoteProto(5123, false, param.getParams(), RedpacketDetailBean.class,true);
	}

	/**
	 *  得到抢当前红包人列表
	 * @param activity
	 * @param id
	 * @param page
	 */
	public static void getLuckyMomenyDetailList(BaseActivity activity,String id,int page){
		Param param = new Param("luckymoneygetlist");
		param.add("id",id);
		// page stays an Integer in the map rather than a string.
		param.add("page",page);
		activity.sendRemoteProto(5124,false,param.getParams(), GetRedPacketPepoleBean.class,true);
	}
	
	/**
	 * 得到当前红包主页   
	 * @param activity
	 * @param appid
	 * @param userid
	 * @param company_id
	 */
	public static void getLuckyMoneyIndex(BaseActivity activity,int appid,String userid,String company_id){
		Param param = new Param("luckymoneyindex");
		param.add("appid", appid);
		// userid and company_id are added only when non-empty, so a guest request omits those keys
		// instead of sending empty values. For example, userid "" with company_id "7" yields only
		// appid and company_id.
		if (!TextUtils.isEmpty(userid)) {
			param.add("userid",userid);
		}
		if (!StringUtils.isNullOrEmpty(company_id)) {
			param.add("company_id",company_id);
		}
		activity.sendRemoteProto(5121, false, param.getParams(), RedPacketMainBean.class,true);
		
	}

	/**
	 * 得到当前红包列表
	 * @param activity
	 * @param appid
	 * @param page
	 * @param userid
	 * @param company_id
	 */
	public static void getLuckyMoneyList(BaseActivity activity,int appid,int page,String userid,String company_id){
		Param param = new Param("luckymoneylist");
		param.add("appid", appid);
		param.add("page",page);
		// Follows the same optional-key rule as getLuckyMoneyIndex, but page is always present.
		if (!TextUtils.isEmpty(userid)) {
			param.add("userid",userid);
		}
		if (!StringUtils.isNullOrEmpty(company_id)) {
			param.add("company_id",company_id);
		}
		activity.sendRemoteProto(5122,false,param.getParams(), RedReadEntity.class,true);
	}


	/**
	 *  得到个人领取红包的总金额数结果
	 * @param activity
	 * @param userid
	 */
	public static void getLuckyMoneyMyCount(BaseActivity activity,String userid){
		Param param = new Param("luckymoneymycount");
		param.add("userid",userid);
		// Requests only the total for one user; getLuckyMoneyMyList fetches the matching list with
		// code 5126.
		activity.sendRemoteProto(5125,false,param.getParams(), RedPacketMyGetBean.class,true);
	}
	
	/**
	 *  得到个人领取红包的列表
	 * @param activity
	 * @param userid
	 * @param page
	 */
	public static void getLuckyMoneyMyList(BaseActivity activity,String userid,int page){
		Param param = new Param("luckymoneymylist");
		param.add("userid",userid);
		param.add("page",page);
		activity.sendRemoteProto(5126,false,param.getParams(), MyRedpacketListItem.class,true);
	}



}
