/*
 * Builds the home list from the home result already cached in the application, so the page has
 * content before any request is made. Pulling down requests fresh data. The response with taskId 3
 * stores the result back into the application and into the platform preference, then rebuilds the
 * adapter. The adapter's startScrolling and stopScrolling calls are tied to visibility:
 * startScrolling runs when the page is hidden, stopped or its adapter replaced, and stopScrolling
 * runs when it is shown or started again.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ScanCaptureActivity;
import com.ralnevio.taishanaijiawang.activity.SearchActivity;
import com.ralnevio.taishanaijiawang.adapter.IndexNewHomeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.helper.RemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.HomeTitleBarBuilder;

/**
 * 首页：标题栏（左边扫一扫，中间搜索关键字），按首页模板显示首页数据（BaseApplication.getHomeResult()），
 * 下拉时重新请求首页数据(appindex)。
 */
public class IndexNewHomeFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	private RelativeLayout mTitleBar;
	private SwipeRefreshLayout mRefreshLayout;
	private RecyclerView mRecyclerView;
	private IndexNewHomeAdapter mHomeAdapter;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_home_new, container,
				false);
		mRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.home_refresh_layout);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.home_recyclerview);
		mTitleBar = (RelativeLayout) view.findViewById(R.id.home_title_bar);
		return view;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// The left click opens the scanner and the center click opens search; each listener starts
		// a plain activity and returns no result.
		TitleBarUtils.createHomeTitleBar(mActivity, mTitleBar, 1, 1)
				.setOnLeftClickListener(new HomeTitleBarBuilder.OnLeftClickListener() {
					@Override
					public void onLeftClick(View view, Object... obj) {
						startActivity(new Intent(mContext, ScanCaptureActivity.class));
					}
				})
				.setOnCenterClickListener(new HomeTitleBarBuilder.OnCenterClickListener() {
					@Override
					public void onCenterClick(View view, Object... obj) {
						startActivity(new Intent(mContext, SearchActivity.class));
					}
				});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		// 列表滚动时停止轮播和资讯切换，停下后再恢复
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Scroll states are forwarded as they change: SCROLL_STATE_IDLE calls stopScrolling
			// and every other state calls startScrolling.
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Events can arrive before any home data has produced an adapter, so a null
				// adapter is skipped.
				if (mHomeAdapter == null) {
					return;
				}
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					mHomeAdapter.stopScrolling();
				} else {
					mHomeAdapter.startScrolling();
				}
			}
		});
		mRefreshLayout.setOnRefreshListener(this);
		// Uses the cached result, so the first screen needs no request; if the cache is null the
		// list stays empty until a refresh succeeds.
		showHomeData(mAppcation.getHomeResult());
	}

	/** 用首页数据重建列表；没有数据时不显示任何行 */
	private void showHomeData(HomeResultBean homeResult) {
		// A null result leaves the current adapter and rows untouched rather than clearing them.
		if (homeResult == null) {
			return;
		}
		if (mHomeAdapter != null) {
			// The outgoing adapter gets the same startScrolling call it would get when the page is
			// hidden, before it is dropped.
			mHomeAdapter.startScrolling();
		}
		mHomeAdapter = new IndexNewHomeAdapter(mContext, homeResult,
				homeResult.getHomeTmpLatesList());
		mRecyclerView.setAdapter(mHomeAdapter);
	}

	@Override
	public void onRefresh() {
		// Without a network the refresh spinner is stopped at once, because no response will
		// arrive to stop it.
		if (!enableNetwork()) {
			mRefreshLayout.setRefreshing(false);
			isNetwork();
			return;
		}
		RemoteRequestHelper.getSystemInfo(this);
	}

	@Override
	protected void dispatchNetResponse(String result, int taskId, String msg,
			Object object) {
		switch (taskId) {
		case 3: // 首页数据
			// The spinner stops for every taskId 3 response, including failures and null objects,
			// so a failed refresh does not leave it spinning.
			mRefreshLayout.setRefreshing(false);
			if ("500".equals(result) && object != null) {
				HomeResultBean homeResult = (HomeResultBean) object;
				// The new result replaces the application cache that initWidget reads, and is also
				// saved under the preference key.
				mAppcation.setHomeResult(homeResult);
				mPlateformPreference.saveObject(homeResult,
						"APP_PLATEFORM_HOME_INDEX_KEY_NEW1");
				showHomeData(homeResult);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (mHomeAdapter == null) {
			return;
		}
		// Hidden maps to startScrolling and shown maps to stopScrolling, matching the onStop and
		// onStart pair below.
		if (hidden) {
			mHomeAdapter.startScrolling();
		} else {
			mHomeAdapter.stopScrolling();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mHomeAdapter != null) {
			mHomeAdapter.stopScrolling();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mHomeAdapter != null) {
			mHomeAdapter.startScrolling();
		}
	}
}
