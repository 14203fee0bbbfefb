/*
 * Abstract base for fragments. In onCreate it picks up the application singleton and its four
 * preference stores. Requests go through HttpHelper with a handler; messages with what 1 or 2 are
 * passed to the subclass's dispatchNetResponse unless the fragment is already destroyed. It also
 * offers progress-dialog helpers and a phone-call flow that asks for CALL_PHONE at runtime on
 * Android 6.0 and above.
 */
package com.ralnevio.taishanaijiawang.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig.RequestMode;
import com.ralnevio.taishanaijiawang.core.ui.OFragment;
import com.ralnevio.taishanaijiawang.core.utils.PreferenceUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.helper.HttpHelper;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;
import com.ralnevio.taishanaijiawang.utils.DialogUtils.CustomProgressDialog;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.dialog.ProgressCustomDialog;

import java.util.Map;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends OFragment {

	/**
	 * Assigned in onCreate; null before then.
	 */
	public BaseApplication mAppcation;

	public PreferenceUtils mUserPreference;// 一城用户参数
	protected ProgressCustomDialog mLoadingDialog;

	protected PreferenceUtils mSysPreference;

	protected PreferenceUtils mPlateformPreference;

	protected PreferenceUtils mSplashPreference;



	/**
	 * Set in onDestroy; the response handler checks it so that replies arriving after destruction
	 * are dropped.
	 */
	boolean isDestoryed;// 防止导致空指针

	public boolean enableNetwork() {
		return Util.isNetworkAvailable(mContext);
	}

	private BaseFragment parentFragment;// 父fragment

	/**
	 * Needs mAppcation to be set first; the application singleton is passed as the context for all
	 * four stores.
	 */
	protected void initSharePreference() {
		mSysPreference = mAppcation.getSysPreference(BaseApplication
				.getInstance());
		mUserPreference = mAppcation.getUserPreference(BaseApplication
				.getInstance());
		mPlateformPreference = mAppcation.getPlateformPreference(BaseApplication
				.getInstance());
		mSplashPreference = mAppcation.getSplashPreference(BaseApplication
				.getInstance());
	}

	/**
	 * 判断是否有网络
	 * 
	 * @return true:网络正常 false:网络异常
	 */
	public boolean isNetwork() {
		// Unlike enableNetwork, this also shows a toast when there is no network.
		return Util.checkNetworkOrToast(mContext);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mAppcation must be set before initSharePreference, and both run before super.onCreate.
		mAppcation = BaseApplication.getInstance();
		initSharePreference();
		super.onCreate(savedInstanceState);
		isDestoryed = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isDestoryed = true;
	}

	/***************************************** 拨打电话回调 ******************************/
	private static final int PERMISSION_REQEUST_PHONE = 257;
	/**
	 * Kept so the permission callback can dial the number after the user grants access.
	 */
	private String phoneNumber;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQEUST_PHONE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callPhone(phoneNumber);
				} else {
					Toast.makeText(mActivity, "拨打电话授权失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
	/***************************************** 拨打电话 ******************************/
	public void requestPhonePerssion(String phone){
		// Below API 23 the permission is granted at install, so the call is placed at once. On 23+
		// without the permission, both branches make the same request, and dialling then happens
		// in onRequestPermissionsResult.
		this.phoneNumber = phone;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//检查当前Android版本是否是Android 6.0 及以上
			if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE)
					!= PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,Manifest.permission.CALL_PHONE)) {
					requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQEUST_PHONE);
				} else {
					requestPermissions(new String[]{Manifest.permission.CALL_PHONE},PERMISSION_REQEUST_PHONE);
				}
			} else {
				//用户公布了权限,执行相应的方法即可
				callPhone(phone);
			}
		} else {
			//当前Android版本小于6.0执行相应的方法即可
			callPhone(phone);
		}
	}
	/**
	 * Re-checks the permission and does nothing if it is not granted. The number is formatted by
	 * ResourceFormat.getButtonText into the URI string for ACTION_CALL.
	 */
	private void callPhone(String phone) {
		if(ActivityCompat.checkSelfPermission(mActivity,
				Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED){
			String phoneLastNum = ResourceFormat.getButtonText(mContext, phone ); 
	    	Intent intent =  new Intent(Intent.ACTION_CALL,Uri. parse(phoneLastNum));

	    	startActivity(intent);
		}
	}
	/*****************************************************************************/
	public void setParentFragment(BaseFragment parentFragment) {
		this.parentFragment = parentFragment;
		getParentFragment();
	}

	/**
	 * http请求结果回调
	 */
	private Handler mFragmentDataCallBackHandler = new Handler() {

		// msg.obj must be a NetStatus. Codes 1 and 2 are handled the same way, and any other code
		// is ignored.
		public void handleMessage(android.os.Message msg) {
			NetStatus status = (NetStatus) msg.obj;

			switch (msg.what) {
			case 1:

				if (!isDestoryed)
					dispatchNetResponse(status.info, status.reponseTag,
							status.json, status.object);

				break;

			case 2:

				if (!isDestoryed)
					dispatchNetResponse(status.info, status.reponseTag,
							status.json, status.object);

				break;

			default:
				break;
			}
		};
	};

	/**
	 * Only a dialog that is showing is dismissed and cleared; one that is not showing stays
	 * referenced.
	 */
	public void cancelProgressDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	/**
	 * A blank or null title falls back to the publish_dialog string. Each call replaces
	 * mLoadingDialog; an earlier dialog that is still showing is dismissed first.
	 */
	public void showProgressDialog(String title) {
		title = StringUtils.isBlankString(title) ? getResources().getString(
				R.string.publish_dialog) : title;
		cancelProgressDialog();
		mLoadingDialog = CustomProgressDialog.showProgress(mContext, title,
				null);
	}

	/**
	 * Passing null makes the title fall back to the publish_dialog string.
	 */
	public void showProgressDialog() {
		showProgressDialog(null);
	}

	/**
	 * 发送http请求
	 * 
	 * @param taskId
	 * @param params
	 *            请求参数
	 */
	public void sendRemoteProto(int taskId, Map<String, Object> params) {
		// Chains to the variant with no response class, then to isCache false and isUpload false,
		// ending in a SOAP request to the fixed endpoint.
		sendRemoteProto(taskId, params, null);
	}

	/**
	 * 发送http请求
	 * 
	 * @param taskId
	 * @param params
	 *            请求参数
	 * @param responseClass
	 *            http响应实体class
	 * 
	 */
	public void sendRemoteProto(int taskId, Map<String, Object> params,
			Class<? extends BaseBean> responseClass) {
		// No caching and no upload for this form.
		sendRemoteProto(taskId, false, params, responseClass, false);
	}

	/**
	 * 发送http请求
	 * 
	 * @param taskId
	 * @param isCache
	 * @param params
	 *            请求参数
	 * @param responseClass
	 *            http响应实体class
	 */
	public void sendRemoteProto(int taskId, boolean isCache,
			Map<String, Object> params,
			Class<? extends BaseBean> responseClass) {
		// Uses SOAP mode with the fixed endpoint, and upload turned off.
		sendRemoteProto(RequestMode.SOAP, taskId,
				"https://www.service.example/openapi/soap/apiserver_1city.php?wsdl",
				isCache, params, responseClass, false);
	}

	/**
	 * 发送http请求
	 * 
	 * @param taskId
	 * @param isCache
	 * @param params
	 *            请求参数
	 * @param responseClass
	 *            http响应实体class
	 * @param isUpload
	 */
	public void sendRemoteProto(int taskId, boolean isCache,
			Map<String, Object> params,
			Class<? extends BaseBean> responseClass, boolean isUpload) {
		// The same as the previous variant, except the caller chooses isUpload.
		sendRemoteProto(RequestMode.SOAP, taskId,
				"https://www.service.example/openapi/soap/apiserver_1city.php?wsdl",
				isCache, params, responseClass, isUpload);
	}

	/**
	 * 发送http请求
	 * 
	 * @param mode
	 * @param taskId
	 * @param url
	 * @param isCache
	 * @param params
	 * @param responseClass
	 * @param isUpload
	 */
	public void sendRemoteProto(RequestMode mode, int taskId, String url,
			boolean isCache, Map<String, Object> params,
			Class<? extends BaseBean> responseClass, boolean isUpload) {
		// http请求及数据处理
		HttpHelper.send(null, ((BaseActivity) mActivity).mContext, url, mode,
				isCache, params, responseClass, isUpload, taskId,
				mFragmentDataCallBackHandler);

	}

	/**
	 * 发送http请求且不保存缓存
	 * 
	 * @param taskId
	 * @param params
	 */
	public void sendRemoteProtoByNoCache(int taskId,
			Map<String, Object> params) {
		// Equivalent to the two-argument sendRemoteProto: no caching, no response class, no
		// upload.
		sendRemoteProto(taskId, false, params, null, false);
	}

	/**
	 * Called on the looper of the thread that built this fragment, because the handler uses the
	 * no-argument constructor. The arguments are the info, tag, json and object fields of the
	 * NetStatus.
	 */
	protected abstract void dispatchNetResponse(String infoJson, int taskId,
			String json, Object object);

}
