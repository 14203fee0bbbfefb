/*
 * Shows one tab of the user's coupons in a pull-to-refresh list; the "state" argument picks the
 * tab kind and decides what tapping a coupon does. initData reads the arguments and the stored
 * login, and initWidget builds the list and requests the first page. Every server reply comes back
 * through dispatchNetResponse, which fills or pages the list, reports counts to the host activity,
 * and removes claimed or deleted rows. Taps arrive through widgetClick, which stores the tapped
 * coupon in selbean so the later reply can remove that same row. Each request first passes
 * isLogined, which opens the login screen instead when no user id is stored.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.adapter.MineCouponListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.data.CouponsBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.listener.CouponNumberInterface;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;
import com.ralnevio.taishanaijiawang.view.listview.ListNoDataHelper;
import com.ralnevio.taishanaijiawang.view.listview.ListNoDataHelper.EmptyDataState;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券－－－子fragment
 */
public class MineCouponFragment extends BaseFragment {

	/** 优惠券状态 */
	public static final String KEY_TYPE = "state";
	public static final String KEY_USE_COUPON = "userCoupon";
	public static final String KEY_SHOPID = "shopid";

	/**
	 * True when the list is opened to pick a coupon for an order; tapping a usable coupon then
	 * returns it to the caller instead of opening its shop.
	 */
	private boolean userCoupon;
	/**
	 * Zero-based page sent with each list request; refreshData resets it and it advances only
	 * after a reply of at least 10 items.
	 */
	private int              page                = 0;

	/**
	 * Coupon list kind from KEY_TYPE; itemclick acts on 0, 2 and 3, and the default -1 matches
	 * none of them.
	 */
	private int ctype = 0;

	private Handler mHandler = new Handler();

	/**
	 * Order amount in whole units, compared against each coupon's required money when selecting.
	 */
	private int goodsAmount = 0;
	@BindView(id = R.id.emptyview)
	private EmptyLayout mEmptyLayout;
	@BindView(id = R.id.coupon_top_icon)
	private ImageView couponTopIcon;
	@BindView(id = R.id.main_ly)
	private LinearLayout mainLy;

	@BindView(id = R.id.coupon_pull_refresh_list)
	private PullToRefreshListView mRefreshLayout;

	private LoginBean            mLoginBean;
	private MineCouponListAdapter adapter;
	private List<CouponBean> mDataList;

	private CouponNumberInterface mCouponNumberListener;
	/**
	 * Counts reported to the host, taken from cnt0 and cnt3 of a page-0 reply and adjusted locally
	 * after a claim.
	 */
	private int                   canGetNum;

	private int    canUseNum;
	private String shopid = "-1";

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_coupon_list, container, false);
	}

	@Override
	protected void initData() {
		super.initData();
		String goodsAmountStr = getArguments().getString("goodsAmount");
		if (!StringUtils.isNullOrEmpty(goodsAmountStr)) {
			try {
				// The float string is truncated, e.g. "25.8" becomes 25; an unparsable value
				// leaves 0.
				goodsAmount = (int) Float.parseFloat(goodsAmountStr);
			} catch (Exception e) {}

		}
		ctype = getArguments().getInt(KEY_TYPE, -1);
		userCoupon = getArguments().getBoolean(KEY_USE_COUPON, false);
		shopid = getArguments().getString(KEY_SHOPID, "-1");
		// May be null when nobody is logged in; isLogined checks for that before any request uses
		// it.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		mDataList = new ArrayList<CouponBean>();
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		initListView(parentView);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.action_container:
				itemclick((CouponBean) v.getTag());

				break;
		}

	}

	/**
	 * 初始化视图控制器
	 * @param containerView
	 */
	private void initListView(View containerView) {
		mRefreshLayout.setMode(Mode.PULL_FROM_START);
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						DateUtils.getLastUpdateLabel(mContext));

				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up is enabled only after a full page, so this requests the page that was
				// already advanced.
				getCouponListData(false);
			}
		});

		// Row taps come back to this fragment through widgetClick, with the row's CouponBean as
		// the view tag.
		adapter = new MineCouponListAdapter(mRefreshLayout.getRefreshableView(), mDataList, ctype,
				userCoupon);
		adapter.setClickListener(this);
		mRefreshLayout.getRefreshableView().setAdapter(adapter);
		// The first dispatchNetResponse closes this dialog, whatever the reply.
		showProgressDialog(getString(R.string.loading));
		refreshData();

	}

	final void getCouponListData(boolean isclassify) {
		if (isLogined()) {
			// Sends user id, list kind, current page and shop id as strings; the reply arrives in
			// dispatchNetResponse.
			MineRemoteRequestHelper.getCouponList(this, mLoginBean.id, ctype + "", page + "", shopid);
		}
	}

	final void delPastCoupon(int id) {
		if (isLogined()) {
			MineRemoteRequestHelper.delCouponList(this, mLoginBean.id, id + "");
		}
	}

	/** 刷新请求 */
	final void refreshData() {
		page = 0;
		getCouponListData(false);
	}

	private int     mCurrentCouponByUse;
	Dialog mDelDialog;
	CouponBean selbean;

	private void getCoupon(int id) {
		if (isLogined()) {
			// Remembered so the claim reply takes the success path only when the id is above -1;
			// the reply resets it to -1.
			mCurrentCouponByUse = id;
			MineRemoteRequestHelper.gantCouponList(this, mLoginBean.id, id + "");
		}
	}

	@Override
	protected void dispatchNetResponse(String ctl, int rqCode, String action, Object data) {
		// The dialog and the pull indicator are ended first, so no reply, failures included,
		// leaves either of them running.
		cancelProgressDialog();
		mRefreshLayout.onRefreshComplete();
		switch (rqCode) {
			case 4865:
				switch (ctl) {
					case "500":
						// 列表返回
						CouponsBean bean = (CouponsBean) data;
						// Captured before page advances below, so counts are reported only for
						// replies to a page-0 request.
						boolean firstPage = page == 0;
						if (page == 0) {
							mDataList.clear();
						}
						List<CouponBean> list = bean != null ? bean.getList() : null;
						if (list != null && !list.isEmpty()) {
							// E.g. a first reply of 10 items sets page to 1 and allows pull-up; a
							// next reply of 4 is appended and turns pull-up off, with page still
							// 1.
							if (list.size() >= 10) {
								page++;
								mRefreshLayout.setMode(Mode.BOTH);// 显示上拉加载更多
							}
							else { // 如果页面数据量小于分页数量，则禁用上拉加载更多功能
								mRefreshLayout.setMode(Mode.PULL_FROM_START);
							}
							mDataList.addAll(list);

						}
						else {
							// 返回的数据为空
							if (page == 0) {
								// The empty view appears only when page 0 has nothing, and its
								// button starts a fresh refresh.
								ListNoDataHelper.setEmptyState(mRefreshLayout,
										mEmptyLayout, EmptyDataState.NODATA, null);

								mEmptyLayout.getErrorBtn().setOnClickListener(
										new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												refreshData();
											}
										});
							}
							mRefreshLayout.setMode(Mode.PULL_FROM_START); // 下拉刷新功能
						}

						if (firstPage) {
							if (bean != null) {
								// An empty count string counts as 0; with no bean at all the host
								// gets blank labels instead.
								canGetNum = StringUtils.isNullOrEmpty(bean.getCnt0()) ? 0
										: Integer.valueOf(bean.getCnt0());
								canUseNum = StringUtils.isNullOrEmpty(bean.getCnt3()) ? 0
										: Integer.valueOf(bean.getCnt3());
								if (mCouponNumberListener != null) {
									mCouponNumberListener
											.onCouponNumberListener(canGetNum + "", canUseNum
													+ "");
								}
							}
							else {
								if (mCouponNumberListener != null) {
									mCouponNumberListener.onCouponNumberListener(" ", " ");
								}
							}
						}

						adapter.setData(mDataList);
						break;

					case "-2":
						// 网络错误
						ListNoDataHelper.setEmptyState(mRefreshLayout, mEmptyLayout,
								EmptyDataState.NETWORK_ERROR, null);
						break;
					default:
						// Other ctl values show the no-data state with the reply's text as its
						// message, when there is a reply.
						if (data != null) ListNoDataHelper.setEmptyState(mRefreshLayout,
								mEmptyLayout, EmptyDataState.NODATA, data.toString());
						break;
				}
				break;
			case 4867:
				// On "500" the row tapped before the delete is removed; on any other value it
				// stays, and selbean is cleared either way.
				if (ctl.equals("500")) {
					ViewInject.toast(getString(R.string.delete_success));
					if (selbean != null) {
						mDataList.remove(selbean);
						adapter.setData(mDataList);
					}
				}
				else {
					ViewInject.toast(getString(R.string.delete_fail));
				}
				selbean = null;
				break;

			case 4866:
				if (ctl.equals("500")) {
					// Removes the tapped row, shows the popup and moves one coupon from claimable
					// to usable, e.g. 3 and 1 become 2 and 2; the claimable count is held at 0 or
					// above.
					if (mCurrentCouponByUse > -1) {
						mDataList.remove(selbean);
						adapter.setData(mDataList);
						showSuccessPopWindow();
						canGetNum--;
						canUseNum++;
						if (canGetNum < 0) {
							canGetNum = 0;
						}
						if (mCouponNumberListener != null) {

							mCouponNumberListener.onCouponNumberListener(canGetNum + "", canUseNum
									+ "");

						}
					}

				}
				else {
					ViewInject.toast(getString(R.string.get_fail));
				}
				mCurrentCouponByUse = -1;
				break;
		}
	}

	/**
	 * Also opens the login screen as a side effect whenever it returns false.
	 */
	public boolean isLogined() {
		if (mLoginBean == null || StringUtils.isBlankString(mLoginBean.id)) {
			startActivity(new Intent(mContext, LoginActivity.class));
			return false;
		}
		return true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement CouponNumberInterface, or this cast throws
		// ClassCastException.
		mCouponNumberListener = (CouponNumberInterface) activity;
	}

	// 清除优惠券过去时间框的对话框
	private void showDelDialog() {
		// Confirming deletes the selected coupon; the delete reply then removes its row and clears
		// selbean.
		mDelDialog = DialogUtils.ComfirmDialog.showNinthDialog(mContext, new DialogCallBack() {
			@Override
			public void onConfirm() {
				int id = 0;
				if (selbean != null) id = selbean.getId();
				delPastCoupon(id);
				mDelDialog.dismiss();
				mDelDialog = null;
			}

		});
	}

	PopupWindow noticePopupWindow;

	private void showSuccessPopWindow() {
		View popWin = LayoutInflater.from(mContext).inflate(R.layout.popwin_coupon_get, null);
		noticePopupWindow = new PopupWindow(popWin, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		noticePopupWindow.setFocusable(true);
		noticePopupWindow.setOutsideTouchable(true);
		noticePopupWindow.update();
		noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		LinearLayout ly = (LinearLayout) popWin.findViewById(R.id.rl1);
		int screenWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels;
		// The box is 4/5 of the screen width and its height 4/5 of that, e.g. 1080 px gives 864 by
		// 691.
		int width = (int) (4.0f * screenWidth / 5);
		ly.getLayoutParams().width = width;
		ly.getLayoutParams().height = (int) (4.0f * width / 5);
		noticePopupWindow.showAtLocation(ly, Gravity.CENTER, 0, 0);
		// Dismissed after 1500 ms; onDestroy removes this pending task.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				noticePopupWindow.dismiss();
			}
		}, 1500);
	}

	private void itemclick(CouponBean selbean) {
		this.selbean = selbean;
		// Kind 0 claims the coupon, kind 3 selects or opens it, and kind 2 asks before deleting
		// it.
		if (ctype == 0) {
			getCoupon(selbean.getId());
		}
		if (ctype == 3) {
			if (userCoupon) {/* 选择优惠券 */
				String required_moneyStr = selbean.getRequired_money();
				int required_money = 0;
				if (!StringUtils.isNullOrEmpty(required_moneyStr)) {
					try {
						required_money = (int) Float.parseFloat(required_moneyStr);
					} catch (Exception e) {}

				}
				long compare = DateUtils.compareDateTime(DateUtils.getCurrentDate(),
						selbean.getFrom_time());
				// A negative comparison of today against the start time means the coupon has not
				// started yet.
				if (compare < 0) {
					ViewInject.toast(mContext, "该优惠券还未生效");
					return;
				}
				// E.g. required "30.0" against a goods amount of 25 shows the tip with 30 instead
				// of returning the coupon.
				if (required_money <= goodsAmount) {
					Intent modifyIntent = new Intent();
					modifyIntent.putExtra("coupon", selbean);
					// 1 << 8 | 1 evaluates to 257, the result code the caller receives along with
					// the coupon.
					mActivity.setResult(1 << 8 | 1, modifyIntent);
					mActivity.finish();
				}
				else {
					String msg = ResourceFormat.format(getString(R.string.coupon_tips2),
							String.valueOf(required_money));
					ViewInject.toast(mContext, msg);
				}
			}
			else {/* 我的优惠券页 */
				// Shop type 1 opens the takeaway shop page with its product count; any other type
				// opens the merchant page by shop id.
				if (selbean.getShoptype() == 1) {
					TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
					shopBean.id = selbean.getShopid();
					shopBean.prod_count = selbean.getProd_count();
					IntentUtils.openShopMain(mContext, shopBean, shopBean.prod_count, 0);
				}
				else {
					FindMerchantMainActivity.launcher(mContext, String.valueOf(selbean.getShopid()));
				}
			}
		}
		if (ctype == 2) {
			showDelDialog();
		}
	}

	@Override
	public void onDestroy() {
		// Drops the pending popup dismissal so it cannot run after the fragment is gone.
		mHandler.removeCallbacksAndMessages(null);
		if (mRefreshLayout != null) {
			ImageView couponLy;
			// Only rows currently on screen are visited; each has its images cleared and its
			// first-image tag set.
			for (int i = 0; i < mRefreshLayout.getRefreshableView().getChildCount(); i++) {
				View view = mRefreshLayout.getRefreshableView().getChildAt(i);
				couponLy = (ImageView) view.findViewById(R.id.couponLy);
				if (couponLy != null) {
					couponLy.setTag(R.id.common_img_first, true);
					couponLy.setImageBitmap(null);
				}
				ImageView couponIcon = (ImageView) view.findViewById(R.id.coupon_top_icon);
				if (couponIcon != null) {
					couponIcon.setImageBitmap(null);
				}
			}
		}
		super.onDestroy();
	}

}
