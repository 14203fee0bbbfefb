/*
 * Settings screen that shows the app version and image cache size, clears the cache after
 * confirmation, logs out, and opens feedback, about, service agreement or an update check.
 * widgetClick builds one Intent per row and starts it only if the branch leaves isstart true. The
 * update check runs through SystemRemoteRequestHelper, and its result comes back in
 * dispatchNetResponse, which shows an upgrade dialog or a toast. The login bean is read from user
 * preferences in initData and read again in onResume.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.im.BaseMsgReq;
import com.ralnevio.taishanaijiawang.core.im.IMManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.SystemTool;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppVersionEntity;
import com.ralnevio.taishanaijiawang.utils.DialogUtils.ComfirmDialog;
import com.ralnevio.taishanaijiawang.utils.ImageCatchUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.dialog.UpgradeVersionsDialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 更多
 */

public class MoreActivity extends BaseActivity {
	@BindView(id = R.id.other_setting_name, click = true)
	private TextView    serveInfoTv;
	@BindView(id = R.id.wallet_address_btn, click = true)
	private TextView    address_tv;
	@BindView(id = R.id.feedback, click = true)
	private TextView    feedbackTv;
	@BindView(id = R.id.clear_data, click = true)
	private LinearLayout clearData;
	/** 关于我们 **/
	@BindView(id = R.id.about_as_layout, click = true)
	private TextView    aboutMeTv;
	@BindView(id = R.id.version_updating, click = true)
	private LinearLayout    versionUpdatingTv;
	/** 当前版本 **/
	@BindView(id = R.id.versionName_now)
	private TextView    versionNowTv;
	/** 退出当前账号 */
	@BindView(id = R.id.btn_cancelLogin, click = true)
	private Button      cancelLoginBt;
	@BindView(id = R.id.clear_data_msg)
	TextView clearDataTv;
	/** 缓存大小 */
	private String      filesize;
	/** 缓存文件路径 **/
	private String      filePath;
	private DecimalFormat df;
	/**
	 * Kept in a field so the confirm callback can dismiss the dialog it belongs to.
	 */
	Dialog cleardialog;
	private PublicTitleBarBuilder mTitleBar;
	/** 存储用户的登录信息 */
	private LoginBean   mLoginBean;

	/**
	 * 点击清空缓存
	 */
	private void clickClearCache(String filePath) {
		String loadingTips = "";
		// The size goes into the message only when initfilesize produced non-empty text.
		if (!StringUtils.isNullOrEmpty(filesize)) {
			loadingTips = "确定清空本地的" + filesize + "缓存数据?(主要包括图片)";
		} else {
			loadingTips = "确定清空本地的缓存数据?(主要包括图片)";
		}
		cleardialog = ComfirmDialog.showTitledDialog(mContext,
				loadingTips, new DialogCallBack() {
					@Override
					public void onCallBack() {
						// The confirm dialog is dismissed and the progress dialog shown first; the
						// cache is cleared 1000 ms later on a Handler. Afterwards the size label
						// is blanked, not measured again, until the next onResume.
						cleardialog.dismiss();
						showProgressDialog("缓存清空中...");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								ImageCatchUtil.getInstance(mContext)
										.clearCache();
								cancelProgressDialog();
								clearDataTv.setText(null);
								ViewInject.toast("清空成功");
							}

						}, 1000);
					}
				});
	}

	private void initTitleBar() {
		mTitleBar = TitleBarUtils.createMoreTitleBar(mActivity);
	}

	private void initfilesize() {
		// The size is kept both for the label and for the clear-cache prompt.
		filesize = ImageCatchUtil.getInstance(mContext).getCacheSize();
		clearDataTv.setText(filesize);
	}

	/**
	 * 判断用户是否是登录状态
	 * 
	 * @return boolean 是否处于登录状态
	 */
	private boolean isLogin() {
		// On a null bean this also opens LoginActivity, so callers only need to return on false.
		if (mLoginBean == null) {
			startActivity(new Intent(mContext, LoginActivity.class));
			return false;
		}
		return true;
	}

	@Override
	protected void dispatchNetResponse(String requestType, int responseCode,
			String moreMsg, Object data) {
		super.dispatchNetResponse(requestType, responseCode, moreMsg, data);
		// The progress dialog is closed for every response, before the response code is checked.
		cancelProgressDialog();
		switch (responseCode) {
		// Only this response code is handled. Request type "500" carries an AppVersionEntity, and
		// "501" shows the check-failed toast.
		case 39169:
			AppVersionEntity entity;
			if (requestType.equals("500")) {
				entity = (AppVersionEntity) data;
				// A non-blank download URL opens UpgradeVersionsDialog; a null entity or blank URL
				// shows the app_version_new toast.
				if (entity != null
						&& !StringUtils.isBlankString(entity.getDownloadurl())) {
					UpgradeVersionsDialog dialog = new UpgradeVersionsDialog(
							mContext, this, entity);
					dialog.show();
				} else {
					ViewInject.toast(getString(R.string.app_version_new));
				}
			} else if (requestType.equals("501")) {
				ViewInject.toast(getString(R.string.app_version_check_fail));
			}
			break;
		}

	}

	@Override
	public void initData() {
		super.initData();
		// A null bean means no user is logged in; initWidget hides the logout button in that case.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "com.ralnevio.taishanaijiawang/ImageCache";
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Checked only at setup; the later refresh in onResume does not show the button again.
		if (mLoginBean == null) {
			cancelLoginBt.setVisibility(View.GONE);
		}
		initTitleBar();
		serveInfoTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		serveInfoTv.getPaint().setAntiAlias(true);// 抗锯齿
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again so that, after returning from LoginActivity, the feedback row sees the new
		// login without the activity being recreated.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		versionNowTv.setText("(当前版本" + SystemTool.getAppVersionName(mContext) + ")");
		initfilesize();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_more);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Branches that act in place set isstart to false so that no Intent is started for them.
		boolean isstart = true;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.wallet_address_btn:
			isstart = false;
			break;

		case R.id.clear_data:
			isstart = false;
			clickClearCache(filePath);
			break;
		case R.id.btn_cancelLogin:
			isstart = false;
			// Logout signs off the analytics profile, sends the IM logout broadcast, clears all
			// preferences and the app's login bean, then sends a local broadcast and finishes.
			MobclickAgent.onProfileSignOff();
			IMManager.getInstance().sendLogoutBroadcast(new BaseMsgReq());
			mUserPreference.clearAll();
			mAppcation.setLoginBean((LoginBean) null);

			// A fresh Intent carries the login-state action for LocalBroadcastManager.
			intent = new Intent();
			intent.setAction("csl.loginchangstate.broadcast");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			finish();
			System.gc();
			break;
		case R.id.feedback:
			// When isLogin returns false, LoginActivity has already been started and no feedback
			// screen opens.
			if (v.getId() != R.id.back && !isLogin()) {
				return;
			}
			intent.setClass(mActivity, FeedBackActivity.class);
			break;
		case R.id.about_as_layout:
			intent.setClass(mActivity, AboutUsActivity.class);
			break;
		case R.id.other_setting_name:
			// Opens a web view at an agreement page under AppConfig.BASE_URL, titled with
			// shop_merchant_contract.
			intent.setClass(MoreActivity.this, WebViewActivity.class);
			intent.putExtra("uri_key", AppConfig.BASE_URL
					+ "wweb_8/contract.php?appid=219");
			intent.putExtra("name", this
					.getString(R.string.shop_merchant_contract));
			
			break;
		case R.id.version_updating:
			// Runs only with a network connection; the answer arrives later in
			// dispatchNetResponse.
			if (isNetwork()) {
				SystemRemoteRequestHelper.checkVersion(this,
						SystemTool.getAppVersionName(mContext));
			}
			isstart = false;
			break;
		default:
			break;
		}
		// The one place where the branches that only set a target class start their activity.
		if (isstart) {
			startActivity(intent);
		}
	}

}
