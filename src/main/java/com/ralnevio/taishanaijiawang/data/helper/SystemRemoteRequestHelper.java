/*
 * Dispatches system requests: feedback, notification lists, version checks and reports. Each
 * method builds a Param with its operate name and passes it to sendRemoteProto. Feedback and
 * report use the three-argument form without a bean, while notifications and version checks add
 * NotificationBean or AppVersionEntity. creatTime stamps feedback with the device clock. Report
 * text is Base64-encoded before sending.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.util.Base64;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.NotificationBean;
import com.ralnevio.taishanaijiawang.data.home.AppVersionEntity;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 用于分发一些系统操作，包括：信息推送，意见反馈，版本检查，有害信息举报
 *
 */
public class SystemRemoteRequestHelper {

	/**
	 * 用于执行提交意见反馈流程
	 * @param message
	 * @param member_id
	 */
	public static void submitFeedBack(BaseActivity activity,String message,String member_id){
		activity.showProgressDialog();
		Param params = new Param("feedback");
		params.add("message", message);
		// The created value comes from the device clock via creatTime.
		params.add("created", creatTime());
		params.add("member_id", member_id);
		activity.sendRemoteProto(39170, false, params.getParams());

	}
	
	/**
	 * 用于执行消息推送
	 * @param fragment
	 * @param userId
	 * @param app_type
	 */
	public static void getNotification(BaseFragment fragment,String userId,String app_type) {	
		Param params = new Param("notificationlist");
		params.add("app_type", app_type);
		params.add("userid", userId);
		fragment.sendRemoteProto(2049, false,
				params.getParams(), NotificationBean.class, true);
	}
	
	/**
	 * 执行消息推送
	 * */
	public static void getNotification(BaseActivity activity,String userId, String app_type) {
		// Unlike the fragment overload, this one shows a progress dialog first.
		activity.showProgressDialog();
		Param params = new Param("notificationlist");
		params.add("app_type", app_type);
		params.add("userid", userId);
		activity.sendRemoteProto(2049, false,
				params.getParams(), NotificationBean.class, true);
	}
	
	private static String creatTime(){
		long currentTime = System.currentTimeMillis();
		// The default time zone and locale apply. At 14:05:09 local time, the part after " : "
		// reads 14-05-09, with hyphens rather than colons.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd : HH-mm-ss");
		Date curDate = new Date(currentTime);
		return formatter.format(curDate);
		
	}
	
	/**
	 * 执行查看版本更新流程
	 * @param activity
	 * @param adid
	 */
	public static void checkVersion(BaseActivity activity,String adid){
		Param params = new Param("checkversion");
		// The adid argument is sent under the key version, and the last argument is false, as in
		// the fragment overload.
		params.add("version", adid);
		activity.sendRemoteProto(39169, false,
				params.getParams(),AppVersionEntity.class,false);
	}

	/**
	 * 执行查看版本更新流程
	 * @param fragment
	 * @param adid
	 */
	public static void checkVersion(BaseFragment fragment,String adid){
		Param params = new Param("checkversion");
		params.add("version", adid);
		fragment.sendRemoteProto(39169, false,
				params.getParams(), AppVersionEntity.class, false);
	}

	
	/**
	 * 执行有害信息举报
	 * @param activity
	 * @param report_type
	 * @param more_info
	 * @param mobile
	 * @param bad_type
	 * @param report_id
	 */
	public static void submitReport(BaseActivity activity,int report_type,String more_info,String mobile,int bad_type,String report_id){
		activity.showProgressDialog();
		Param param = new Param("badreport");
		param.add("report_type", report_type);
		// Only non-empty text is encoded, with getBytes using the platform default charset; null
		// or empty values are put unchanged. Base64.DEFAULT wraps long output and ends it with a
		// newline.
		if (!StringUtils.isNullOrEmpty(more_info)) {
			more_info = Base64.encodeToString(more_info.getBytes(), Base64.DEFAULT);
		}
		param.add("more_info", more_info);
		param.add("mobile", mobile);
		param.add("bad_type", bad_type);
		param.add("report_id", report_id);
		activity.sendRemoteProto(39171, false, param.getParams());
	}
}
