/*
 * Shows a paged list of expired coupons inside a titled fragment and loads it the first time the
 * fragment becomes visible to the user. Pull-to-refresh, the failure-retry callback and that first
 * load all go through pullDown, which resets the page and requests again. Load-more requests the
 * next page directly. Replies come back through dispatchNetResponse into setData. setData and the
 * requests share mPage: it stays 0 for a fresh load, so the list is replaced, and it advances only
 * after a full page of results.
 */
package com.ralnevio.taishanaijiawang.activity.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.CouponsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.data.CouponsBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;

import java.util.ArrayList;
import java.util.List;

public class CouponExpiredFragment extends BaseTitleBarFragment {

	private View mView;
	/**
	 * Page index sent with each request. pullDown sets it to 0, and setData increments it only
	 * when a page holds at least 10 coupons.
	 */
	private int mPage;
	private AutoRefreshLayout mAutoRefreshLayout;
	private List<CouponBean> mCouponsList;
	private CouponsAdapter mCouponAdapter;
	private LoginBean mLoginBean;
	/**
	 * Set after the first visible load so that later visibility changes do not reload.
	 */
	private boolean isFirst;
	private String shopId;
	
	/**
	 * 请求已过期优惠券列表
	 */
	final void getCouponThread() {
		// The stored login is read lazily. If none is stored, an empty user id is sent instead.
		if (mLoginBean == null) {
			mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		}
		MineRemoteRequestHelper.getCouponList(this, mLoginBean!=null?mLoginBean.id:"", "2", mPage+"", shopId);
	}

	private void initView() {
		mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.coupon_list);
		mCouponsList = new ArrayList<CouponBean>();
		mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, 2, false);
		mAutoRefreshLayout.setItemSpacing(5);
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
	}
	
	/**
	 * 重新加载
	 */
	final void pullDown() {
		// Because the page is reset before requesting, setData clears the old rows rather than
		// appending to them.
		mPage = 0;
		getCouponThread();
	}
	
	/**
	 * 列表数据显示
	 * @param msgCoupon
	 */
	private void setData(CouponsBean msgCoupon) {
		// The clear runs before the reply is inspected, so an empty or null first page leaves the
		// list empty.
		if (mPage == 0)
			mCouponsList.clear();
		List<CouponBean> couponList = msgCoupon.getList();
		if (couponList != null) {
			if (couponList.size() > 0){
				mCouponsList.addAll(couponList);
			}else{
				loadNodata(mPage);
			}
			// For example, a page of 10 moves mPage from 0 to 1 and re-enables load-more. A page
			// of 7 marks no more data and leaves mPage unchanged.
			if(couponList.size() >= 10) {
				mPage++;
				mAutoRefreshLayout.resetLoadState();
			} else {
				mAutoRefreshLayout.setNoMoreData();
			}
		} else {
			loadNodata(mPage);
		}
		mAutoRefreshLayout.notifyDataSetChanged();
	}
	
	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}

	@Override
	protected void dispatchNetResponse(String responseCode, int requestTaskID,
			String responseMsg, Object data) {
		// Every reply, whatever its task id, first ends the progress dialog and the refresh
		// animation.
		cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		loadSuccess();
		switch (requestTaskID) {
		case 4865:
			if ("500".equals(responseCode)) {// 500 成功
				if (data != null && data instanceof CouponsBean) {
					setData((CouponsBean)data);
				} else {
					loadNodata(mPage);
				}
			} else if ("-1".equals(responseCode)) {
				loadFailure(mPage);
			} else {
				// Server text is shown as the empty message only for the first page and only when
				// it is non-empty. Later pages fall back to the page-based empty state.
				if (mPage == 0 && data != null && !StringUtils.isNullOrEmpty(data.toString())) {
					loadNodata(data.toString());
				} else {
					loadNodata(mPage);
				}
			}
			break;
		}
	}
	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle mSavedInstanceState) {
		mView = setContentView(inflater, container, R.layout.include_list_refresh_layout);
		initView();
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isUserVisible) {
		super.setUserVisibleHint(isUserVisible);
		if (isUserVisible) {
			// The guard is checked and set only when the fragment is visible, so hiding it never
			// affects later loads.
			if (!isFirst) {
				loading();
				pullDown();
				isFirst = true;
			}
		}
	}
}
