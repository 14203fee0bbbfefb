/*
 * Shows a splash screen, then sends the user on to the main screen or the user guide. Setup reads
 * whether the guide is due, starts the push-tag service, and loads the saved login and
 * credentials. It also loads a province list in the background. Offline, it reuses the last saved
 * home result; online, it requests system info. That reply returns to dispatchNetResponse as type
 * 3, which caches the home data and any start ad, settles login state and calls loadAdView.
 * loadAdView either shows a cached ad with a countdown or calls jumpTo at once.
 */
package com.ralnevio.taishanaijiawang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.UserGuideActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.cache.MemoryCache;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapCallBack;
import com.ralnevio.taishanaijiawang.core.im.BaseMsgReq;
import com.ralnevio.taishanaijiawang.core.im.IMManager;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.NetUtil;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.RemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.UserRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppStartedAdEntity;
import com.ralnevio.taishanaijiawang.service.LocationPostService;
import com.ralnevio.taishanaijiawang.service.RegistJPushTagService;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

	@BindView(id = R.id.iv_app_home_splash)
	ImageView mSplash;

	@BindView(id = R.id.btn_skip, click = true)
	TextView overBtn;

	private Animation anim;

	private BitmapManager bpmanager = new BitmapManager();
	String adid;
	/**
	 * Countdown seconds shown on the skip button; only the countdown runnable decrements it.
	 */
	int time = 3;
	private Bitmap splashBitmap;
	private String mUserName;
	String mPassword;
	private boolean iShowguide;
	LoginBean mLoginBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_splash);

		BaseApplication.screenHeight = DensityUtils.getScreenHeight(mActivity);
		BaseApplication.screenWidth = DensityUtils.getScreenWidth(mActivity);
		MobclickAgent.openActivityDurationTrack(false);
		String DeviceId = BaseApplication.getInstance().getAppDeviceId();
		// The key is the device id plus "_first_open"; when nothing is saved the default true
		// makes jumpTo open the user guide.
		iShowguide = mSplashPreference.getBoolean(DeviceId + "_first_open", true);
		startRegitserJpushTagService();
	}

	private void configPush() {
	}

	private void startRegitserJpushTagService() {
		Intent it = new Intent(this, RegistJPushTagService.class);
		startService(it);
	}

	@Override
	public void initData() {
		MemoryCache.put("CACHE_NO_NET_ISCANCEL", false);
		// The province list loads on a background thread and nothing here waits for it to finish.
		new LoaderAddressAsy().execute();
		// Saved login object and credentials; startLoadData sends the id, and isHasLoginBean and
		// autoLogin reuse the name and password.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		mUserName = mUserPreference.getString("APP_USER_NAME_KEY");
		mPassword = mUserPreference.getString("APP_USER_PASSWORD_KEY");
		splashBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.meishi_bg);
	}

	class LoaderAddressAsy extends AsyncTask<Void, Integer, Void> {

		protected Void doInBackground(Void... params) {
			mAppcation.loadProviceList();
			return null;
		}
	}

	@Override
	public void initWidget() {
		mSplash.setImageBitmap(splashBitmap);
		// The skip button stays hidden until an ad bitmap loads successfully.
		overBtn.setVisibility(View.GONE);
		startLoadData();
	}

	private void startLoadData() {

		// Posting defers the network check to a later message on the handler's queue instead of
		// running it inside initWidget.
		mMainLoopHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!NetUtil.isNetworkConnected(SplashActivity.this)) {
					HomeResultBean homeResult = (HomeResultBean) mPlateformPreference
							.getObject("APP_PLATEFORM_HOME_INDEX_KEY_NEW1");
					if (homeResult != null) {
						mAppcation.setHomeResult(homeResult);
						loadAdView();
					} else {
						ViewInject
								.toast(getString(R.string.net_work_err_notice));
						SplashActivity.this.finish();
					}
				} else {
					// An empty id is sent when there is no saved login or its id is blank.
					String used_id = "";
					if (mLoginBean != null
							&& !StringUtils.isBlankString(mLoginBean.id)) {
						used_id = mLoginBean.id;
					}
					// adid is assigned only in loadAdView, so here it holds whatever an earlier
					// call set, or null.
					RemoteRequestHelper.getSystemInfo(SplashActivity.this,
							adid, used_id, mPassword);
				}
			}
		});
	}

	/**
	 * Forwards the push extra, "from" (default 0) and "type" (default -1) from the launching
	 * intent. It finishes the splash so back navigation does not return to it.
	 */
	final void jumpTo() {
		Intent intent = new Intent();
		intent.putExtra("INTENT_JPUSH_EXTRA_KEY",
				getIntent().getStringExtra("INTENT_JPUSH_EXTRA_KEY"));
		intent.putExtra("from", getIntent().getIntExtra("from", 0));
		intent.putExtra("type", getIntent().getIntExtra("type", -1));
		if (!iShowguide) {
			intent.setClass(mActivity, MainActivity.class);
		} else {
			intent.setClass(mActivity, UserGuideActivity.class);
		}
		startActivity(intent);
		finish();
	}

	final void update(int time) {
		// For example, time 3 gives "跳过3s".
		overBtn.setText("跳过" + time + "s");
	}

	/**
	 * Kept in a field so the skip click and onDestroy can remove the pending countdown tick.
	 */
	Runnable taskRuanable;
	/**
	 * Set once the countdown or the skip button has called jumpTo, so whichever fires second does
	 * nothing.
	 */
	boolean isgo;

	@Override
	protected void onDestroy() {
		if (mSplash != null) {
			// dispatchNetResponse resets this tag to null before it loads a new ad picture.
			mSplash.setTag(R.id.is_destroy, true);
			mSplash.setImageBitmap(null);
		}
		// The ImageView is cleared first so it never draws the recycled bitmap.
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
			splashBitmap = null;
		}
		// Drops a pending tick so the countdown cannot call jumpTo after destruction.
		mMainLoopHandler.removeCallbacks(taskRuanable);
		super.onDestroy();
	}

	final void loadAdView() {
		long t = System.currentTimeMillis() / 1000;
		if (mPlateformPreference
				.getObject("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY") != null) {
			AppStartedAdEntity appstarted = (AppStartedAdEntity) mPlateformPreference
					.getObject("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
			// only show the ad once its picture has been cached
			if (!StringUtils.isNullOrEmpty(mSplashPreference.getString(
					appstarted.getPicture(), null))) {
				adid = appstarted.getId();
				bpmanager.loadBitmap(appstarted.getPicture(), 0, 0,
						new BitmapCallBack() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(Bitmap bmap) {
								super.onSuccess(bmap);
								mSplash.setImageBitmap(bmap);
								overBtn.setVisibility(View.VISIBLE);
								// Trace from time 3: it shows 3s; after 1s it shows 2s and
								// reposts; after another second it shows 1s, time <= 1 holds, and
								// jumpTo runs about two seconds after the ad appears.
								update(time);
								mMainLoopHandler
										.postDelayed(
												taskRuanable = new Runnable() {
													@Override
													public void run() {
														time--;
														update(time);
														if (time <= 1) {
															if (!isgo) {
																isgo = true;
																jumpTo();

															}
														} else {
															mMainLoopHandler
																	.postDelayed(
																			this,
																			1000);
														}
													}
												}, 1000);
							}

							@Override
							public void onFailure(Exception e) {
								super.onFailure(e);
								// If the ad picture fails to load, the app moves on immediately
								// without a countdown.
								jumpTo();
							}

						});
			} else {
				jumpTo();
			}
		} else {
			jumpTo();
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		// Android rejects requestWindowFeature once a content view is set, so the no-title and
		// fullscreen settings are applied before super.onCreate runs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(arg0);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.btn_skip:
			// Cancels the pending tick first, so the countdown cannot fire again after skipping.
			mMainLoopHandler.removeCallbacks(taskRuanable);
			if (!isgo) {
				isgo = true;
				jumpTo();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void dispatchNetResponse(String responseCode,
			int requestDataType, String responseDesc, Object obj) {
		switch (requestDataType) {
		case 3: // home data request
			// "500" is the success code here; the result is stored under the same key that
			// startLoadData and the "-1" branch read as an offline fallback.
			if (responseCode.equals("500")) {
				if (obj != null) {
					HomeResultBean homeResult = (HomeResultBean) obj;
					mAppcation.setHomeResult(homeResult);
					mPlateformPreference
							.saveObject(homeResult,
									"APP_PLATEFORM_HOME_INDEX_KEY_NEW1");

					isHasLoginBean(homeResult);

					// The ad picture is fetched at full screen size and its URL recorded only when
					// cacheSplashPicture is called. loadAdView at the end checks that record, so
					// an unrecorded ad is skipped and jumpTo runs instead.
					if (homeResult.getmStartAd() != null
							&& !StringUtils.isNullOrEmpty(homeResult
									.getmStartAd().getPicture())) {
						mPlateformPreference
								.saveObject(homeResult.getmStartAd(),
										"APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
						mSplash.setTag(R.id.is_destroy, null);
						int width = DensityUtils.getDisplayMetrics(this).widthPixels;
						int height = DensityUtils.getDisplayMetrics(this).heightPixels;
						bpmanager.loadBitmap(homeResult.getmStartAd().getPicture(),
								width, height, new BitmapCallBack() {
									@Override
									public void cacheSplashPicture(
											Bitmap bmap, String url) {
										super.onSuccess(bmap);
										mSplashPreference.putValue(url, url);
									}
								});
					} else {
						// With no usable start ad, removing the saved one makes later loadAdView
						// calls jump straight on.
						mPlateformPreference
								.remove("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
					}
					loadAdView();
				}
			} else if (responseCode.equals("-1")) {
				// On "-1" the cached home result is reused if present; otherwise the splash just
				// finishes.
				ViewInject.toast("加载失败，请检查网络!");
				HomeResultBean homeResult = (HomeResultBean) mPlateformPreference
						.getObject("APP_PLATEFORM_HOME_INDEX_KEY_NEW1");
				if (homeResult != null) {
					mAppcation.setHomeResult(homeResult);
					loadAdView();
				} else {
					SplashActivity.this.finish();
				}
			} else {
				// Any other code shows the server's message, or a generic one when obj is null,
				// and closes the splash.
				if (obj != null) {
					ViewInject.toast(obj.toString());
				} else {
					ViewInject.toast("加载数据失败!");
				}
				SplashActivity.this.finish();
			}
			break;
		case 1281: // login request
			cancelProgressDialog();
			if (responseCode.equals("500")) {
				LoginBean bean = (LoginBean) obj;
				loginSuccess(bean);
			} else if (responseCode.equals("501")) {
				MobclickAgent.onProfileSignOff();
				IMManager.getInstance().sendLogoutBroadcast(new BaseMsgReq());
				mUserPreference.clear();
				mAppcation.setLoginBean(null);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * A member with a non-empty id from the home result becomes the stored login, and the name and
	 * password read in initData are written back. Without one, saved credentials trigger
	 * autoLogin; otherwise all login state is cleared.
	 */
	private void isHasLoginBean(HomeResultBean homeResult) {
		if (homeResult != null) {
			LoginBean loginBean = homeResult.getMember();
			if (loginBean != null && !StringUtils.isNullOrEmpty(loginBean.id)) {
				mUserPreference
						.saveObject(loginBean, "APP_USER_KEY");
				mAppcation.setLoginBean(loginBean);
				mUserPreference.putValue("APP_USER_NAME_KEY",
						mUserName);
				mUserPreference.putValue(
						"APP_USER_PASSWORD_KEY",
						mPassword);
				MobclickAgent.onProfileSignIn(loginBean.id);
				// A member whose send equals 1 starts the location post service with its id.
				if (loginBean!=null&&loginBean.send==1) {
					Intent intent = new Intent(this, LocationPostService.class);
					intent.putExtra("used_id",loginBean.id);
					startService(intent);
				}
			} else {
				if (!StringUtils.isBlankString(mUserName)
						&& !StringUtils.isBlankString(mPassword)) {
					autoLogin();
				} else {
					MobclickAgent.onProfileSignOff();
					IMManager.getInstance().sendLogoutBroadcast(
							new BaseMsgReq());
					mUserPreference.clear();
					mAppcation.setLoginBean(null);
				}
			}
		}
	}

	/**
	 * Repeats the caller's credential check, so calls from elsewhere with blank values send no
	 * request.
	 */
	private void autoLogin() {
		if (!StringUtils.isBlankString(mUserName)
				&& !StringUtils.isBlankString(mPassword)) {
			UserRemoteRequestHelper.login(SplashActivity.this, mUserName,
					mPassword, false);
		}
	}

	private void loginSuccess(LoginBean loginBean) {
		// The location service check reads mLoginBean loaded in initData, while the lines below
		// persist the newly returned loginBean.
		if(mLoginBean!=null&&mLoginBean.send==1){
			Intent intent = new Intent(this, LocationPostService.class);
			intent.putExtra("used_id",mLoginBean.id);
			startService(intent);
		}
		mUserPreference.saveObject(loginBean, "APP_USER_KEY");
		mAppcation.setLoginBean(loginBean);
		mUserPreference.putValue("APP_USER_NAME_KEY", mUserName);
		mUserPreference
				.putValue("APP_USER_PASSWORD_KEY", mPassword);
		MobclickAgent.onProfileSignIn(loginBean.id);
		// The chat service starts only after the new login is stored in preferences and in the
		// application object.
		IMManager.getInstance().startChatService(this);
		IMManager.getInstance().sendJoinBroadcast(null);
	}
}
