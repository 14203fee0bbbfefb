/*
 * Lists the coupons on offer for one shop, whose id arrives as an intent extra, and lets the user
 * claim one by tapping a row button. The list loads on creation and pages exactly like the expired
 * list: mPage is reset by pullDown, advanced by full pages of 10, and checked by setData to decide
 * between replacing and appending. A claim first requires a stored login with a non-blank id;
 * otherwise the login screen opens. When a login broadcast arrives, the list reloads. A successful
 * claim removes the claimed row and shows a popup that closes itself after 1.5 seconds.
 */
package com.ralnevio.taishanaijiawang.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.CouponsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.data.CouponsBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券列表
 */
public class CouponGetActivity extends BaseTitleBarActivity {
	/**
	 * Intent extra key for the shop id. It is read in initWidget and also forwarded under the same
	 * key by CouponMyUseActivity.
	 */
	public static final String SHOP_COUPONS_ID = "shop_id_coupons";
	private AutoRefreshLayout mAutoRefreshLayout;
	private int mPage;
	private List<CouponBean> mCouponsList;
	private CouponsAdapter mCouponAdapter;
	LoginBean mLoginBean;
	private LocalBroadcastManager mBroadcastManager;
	/**
	 * Posts the delayed popup dismissal. Its pending callbacks are cleared in onDestroy.
	 */
	private Handler mHandler = new Handler();
	/**
	 * The coupon whose claim button was tapped. It is held until the claim reply so that the
	 * matching row can be removed, then reset to null.
	 */
	CouponBean mCurrentUseCoupon;
	PopupWindow noticePopupWindow;
	private String shopId;
	
	/**
	 * 请求优惠券列表
	 */
	final void getCouponThread() {
		if (mLoginBean == null) {
			mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		}
		String userId = mLoginBean != null ? mLoginBean.id : "";
		MineRemoteRequestHelper.getCouponList(this,mPage, userId, shopId);
	}
	
	/**
	 * 领取一个优惠券
	 * @param couponId
	 */
	final void getCouponThread(int couponId) {
		// isLogined reloads mLoginBean and returns true only when its id is non-blank, so
		// mLoginBean is non-null here.
		if (isLogined()) {
			MineRemoteRequestHelper.gantCouponList(this, mLoginBean.id, couponId + "");
		}
	}
	
	private BroadcastReceiver mLoginChangeBroadCast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("csl.loginchangstate.broadcast".equals(action)) {// 监听登录成功的广播
				// Re-reading the stored user before reloading means the next request carries the
				// new user id.
				mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
				if (mLoginBean != null) {
					pullDown();
				}
			}
		}
	};
	
	/**
	 * 初始化登录广播
	 */
	private void initLoginBroadcast() {
		mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("csl.loginchangstate.broadcast");
		intentFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
		mBroadcastManager.registerReceiver(mLoginChangeBroadCast, intentFilter);
	}

	/**
	 * Runs only after initWidget has found mAutoRefreshLayout, because every step here uses that
	 * view.
	 */
	private void initView() {
		mCouponsList = new ArrayList<CouponBean>();
		mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, 0, false);
		mAutoRefreshLayout.setItemSpacing(1);
		// 设置下拉刷新和上拉加载更多
		mAutoRefreshLayout.setRefreshMode(RefreshMode.BOTH);
		mAutoRefreshLayout.setAdapter(mCouponAdapter);
		//设置自动刷新监听
		mAutoRefreshLayout.setOnRefreshListen(new RefreshListen() {
			
			@Override
			public void onRefresh() {
				pullDown();
			}
			
			@Override
			public void onLoadMore() {
				getCouponThread();
				
			}
		});
		mCouponAdapter.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.coupon_cell_visit_shop_btn:
					// The tapped view's tag is read as the row's CouponBean. A null tag sends no
					// claim.
					mCurrentUseCoupon = (CouponBean) v.getTag();
					if (mCurrentUseCoupon != null) {
						getCouponThread(mCurrentUseCoupon.getId());
					}
					break;
				}
			}
		});
		// The first load is issued after the adapter and listeners are attached, so the reply can
		// be shown immediately.
		loading();
		pullDown();
	}

	/**
	 * 重新加载
	 */
	final void pullDown() {
		mPage = 0;
		getCouponThread();
	}
	
	/**
	 * 列表数据显示
	 * @param msgCoupon
	 */
	private void setData(CouponsBean msgCoupon) {
		if (mPage == 0)
			mCouponsList.clear();
		// A null bean is treated the same as a null list: the empty state for the current page is
		// shown.
		if (msgCoupon != null){
			List<CouponBean> couponList = msgCoupon.getList();
			if (couponList != null) {
				if (couponList.size() > 0){
					mCouponsList.addAll(couponList);
				}else{
					loadNoData(mPage);
				}
				// With a page of 10, mPage goes from 0 to 1 and load-more stays active. With fewer
				// than 10, the layout stops offering more.
				if(couponList.size() >= 10) {
					mPage++;
					mAutoRefreshLayout.resetLoadState();
				} else {
					mAutoRefreshLayout.setNoMoreData();
				}
			} else {
				loadNoData(mPage);
			}
		}else{
			loadNoData(mPage);
		}
		mAutoRefreshLayout.notifyDataSetChanged();
	}
	
	private void showSuccessPopWindow() {
		View popupView = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_success, null);
		noticePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		noticePopupWindow.setFocusable(true);
		noticePopupWindow.setOutsideTouchable(true);
		noticePopupWindow.update();
		// On older Android versions a background is needed for focus and outside touches to close
		// the popup.
		noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		LinearLayout popWindowLayout = (LinearLayout)popupView.findViewById(R.id.linear_popwindow);
		// For example, a 1080-pixel-wide screen gives a box 864 pixels wide and 691 pixels high,
		// since 864 × 4/5 = 691.2 is truncated.
		int width = (int) (DensityUtils.getDisplayMetrics(mContext).widthPixels * 4.0f / 5);// 宽度为屏幕的4/5
		popWindowLayout.getLayoutParams().width = width;
		popWindowLayout.getLayoutParams().height = (int) (width * 4.0f / 5);// 高度为宽度的4/5
		noticePopupWindow.showAtLocation(popWindowLayout, Gravity.CENTER, 0, 0);
		// The popup closes itself after 1500 ms. onDestroy removes this callback if the activity
		// ends first.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				noticePopupWindow.dismiss();
			}
		}, 1500);
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}

	@Override
	protected void dispatchNetResponse(String responseCode, int requestTaskID, String responseMsg, Object data) {
		// Unlike the expired-coupon fragment, the base class handles the reply before the list
		// logic runs.
		super.dispatchNetResponse(responseCode, requestTaskID, responseMsg, data);
		cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		loadSuccess();
		switch (requestTaskID) {
		case 4865:
			if ("500".equals(responseCode)) {// 500 成功
				if (data != null && data instanceof CouponsBean) {
					setData((CouponsBean)data);
				} else {
					// Here a success code without a CouponsBean shows the failure state, not the
					// empty state.
					loadFailure(mPage);
				}
			} else if ("-1".equals(responseCode)) {
				loadFailure(mPage);
			} else {
				if (mPage == 0 && data != null && !StringUtils.isNullOrEmpty(data.toString())) {
					loadNoData(data.toString());
				} else {
					loadNoData(mPage);
				}
			}
			break;
		case 4866:// 领取一个优惠券
			cancelProgressDialog();
			if (responseCode.equals("500")) {
				if (mCurrentUseCoupon != null) {
					// Stays -1 if the claimed coupon is no longer in the list, and then no row is
					// removed.
					int position = -1;
					for (int i = 0; i < mCouponsList.size(); i++) {
						// The removed row is matched by coupon id, not by position, so the row is
						// found even if the list changed while the claim was in flight.
						if (mCouponsList.get(i).getId() == mCurrentUseCoupon.getId()) {
							position = i;
							break;
						}
					}
					if (position >= 0) {
						mCouponsList.remove(position);
					}
					// The row is gone and the rows after it shift up, so the whole list is redrawn.
					mAutoRefreshLayout.notifyDataSetChanged();
					mCurrentUseCoupon = null;
					showSuccessPopWindow();
				}
			} else {
				// The error text comes from the "msg" field of the response JSON. If the body is
				// not JSON or the field is empty, a generic retry message is used.
				String errorString = null;
				try {
					JSONObject object = new JSONObject(responseMsg);
					errorString = object.optString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (StringUtils.isNullOrEmpty(errorString)) {
					errorString = getString(R.string.error_try_again);
				}
				ToastUtils.showTextImmediately(mContext, errorString);
			}
			break;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		setTitle("优惠券");
		shopId = getIntent().getStringExtra(SHOP_COUPONS_ID);
		mAutoRefreshLayout = (AutoRefreshLayout)findViewById(R.id.coupon_list);
		initLoginBroadcast();
		initView();
	}
	
	/**
	 * Has the side effect of overwriting mLoginBean. When no usable login is found, it opens
	 * LoginActivity and returns false.
	 */
	public boolean isLogined() {
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id)) {
		} else {// 未登录
			startActivity(new Intent(mContext, LoginActivity.class));
			return false;
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// The receiver and the pending dismiss callback are removed before the base teardown, so
		// neither can run against a destroyed activity.
		mBroadcastManager.unregisterReceiver(mLoginChangeBroadCast);
		noticePopupWindow = null;
		mHandler.removeCallbacksAndMessages(null);
		mCouponsList.clear();
		super.onDestroy();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_refresh_layout);
	}
}
