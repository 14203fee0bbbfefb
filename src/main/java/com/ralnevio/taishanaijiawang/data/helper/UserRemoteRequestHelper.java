/*
 * Sends the account requests: login, registration, SMS and voice verification codes, code
 * validation, phone change and password reset or change. Each method builds a Param named after a
 * remote method and passes it to the activity's sendRemoteProto under a 0x50x request code.
 * Passwords are passed through Util.md5 before they are added, so plain text is never put into the
 * params. Most methods open a progress dialog first, whose text comes from a string resource.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.utils.Util;

public class UserRemoteRequestHelper {
	
	/**
	 * 登录
	 * @param activity
	 * @param username
	 * @param userpass
	 * @param showProgress
	 */
	public static void login(BaseActivity activity,String username,String userpass,boolean showProgress){
		// The caller decides whether login shows a progress dialog; every other method here except
		// changPassword always shows one.
		if (showProgress) {
			activity.showProgressDialog();
		}
		Param param = new Param("memberlogin");
		param.add("username", username);
		// The password is hashed with Util.md5 before sending, so the server compares against the
		// same form. A null password goes to Util.md5 unchecked.
		param.add("userpass", Util.md5(userpass));
		activity.sendRemoteProto(0x501, false, param.getParams(),LoginBean.class,false);
	}
	
	/**
	 *注册
	 * @param activity
	 * @param phoneNum
	 * @param password
	 * @param codeStr
	 * @param inviteCode
	 */
	public static void register(BaseActivity activity,String phoneNum,String password,String codeStr,String inviteCode){
		// The progress dialog is shown before the request is built, so it is visible while the
		// request is in flight.
		activity.showProgressDialog(activity.getString(R.string.registing));
		
		Param param = new Param("memberregister");
		param.add("username", phoneNum);
		param.add("userpass", Util.md5(password));
		param.add("validate_code", codeStr);
		param.add("invite_code", inviteCode);
		// Login and register both pass LoginBean with a final false, unlike the other helpers,
		// which mostly pass true.
		activity.sendRemoteProto(0x504, false, param.getParams(),LoginBean.class,false);
	}
	
	/**
	 * 获取验证码
	 * @param activity
	 * @param userName
	 * @param code_type
	 */
	public static void getValidateCode(BaseActivity activity,String userName,int code_type){
		activity.showProgressDialog(activity.getString(R.string.sending_message_code));
		Param param = new Param("requestmsgcode");
		param.add("mobile", userName);
		// code_type is turned into a string by concatenation; for example, 2 becomes "2".
		param.add("code_type", code_type+"");
		activity.sendRemoteProto(0x503, false, param.getParams());
	}
	
	/**
	 * 语音获取验证码
	 * @param activity
	 * @param userName
	 * @param code_type
	 */
	public static void getValidateCodeByVoice(BaseActivity activity,String userName,int code_type){
		activity.showProgressDialog(activity.getString(R.string.sending_message_code));
		// Same fields as getValidateCode, but sent to requestvoicecode under code 0x507.
		Param param = new Param("requestvoicecode");
		param.add("mobile", userName);
		param.add("code_type", code_type+"");
		activity.sendRemoteProto(0x507, false, param.getParams());
	}
	
	/**
	 * 修改手机号码
	 * @param activity
	 * @param userId
	 * @param phoneNum
	 * @param codeStr
	 */
	public static void resetPhoneNumber(BaseActivity activity,String userId, String phoneNum,String codeStr){
		activity.showProgressDialog(activity.getString(R.string.prepare_reset));
		Param param = new Param("resetmobile");
		param.add("userid", userId);
		param.add("mobile", phoneNum);
		// The verification code is sent under msgcode here, while register and vaildateCode use
		// validate_code.
		param.add("msgcode", codeStr);
		activity.sendRemoteProto(0x508, false, param.getParams());
	}
	
	/**
	 * 重置密码
	 * @param activity
	 * @param phoneNum
	 * @param password
	 */
	public static void resetPassword(BaseActivity activity,String phoneNum,String password){
		activity.showProgressDialog(activity.getString(R.string.reseting_password));
		Param param = new Param("resetpassword");
		param.add("mobile", phoneNum);
		// Only the new password is sent, hashed; no old password is required on this path.
		param.add("new_pass", Util.md5(password));
		activity.sendRemoteProto(0x506, false, param.getParams());
	}
	
	/**
	 * 验证手机验证码
	 * @param activity
	 * @param phoneNum
	 * @param codeStr
	 */
	public static void vaildateCode(BaseActivity activity,String phoneNum,String codeStr){
		activity.showProgressDialog(activity.getString(R.string.verifing_phone_code));
		Param param = new Param("validatemsgcode");
		param.add("mobile", phoneNum);
		param.add("validate_code", codeStr);
		activity.sendRemoteProto(0x505, false, param.getParams());
	}
	
	
	/**
	 * 修改密码
	 * @param activity
	 * @param userid
	 * @param opass
	 * @param npass
	 */
	public static void changPassword(BaseActivity activity,String userid,String opass,String npass){
		Param param = new Param("changepassword");
		param.add("userid", userid);
		// Both old and new passwords are hashed before sending. No progress dialog is shown for
		// this request.
		param.add("old_pass", Util.md5(opass));
		param.add("new_pass", Util.md5(npass));
		activity.sendRemoteProto(0x502, false, param.getParams());
	}
}
