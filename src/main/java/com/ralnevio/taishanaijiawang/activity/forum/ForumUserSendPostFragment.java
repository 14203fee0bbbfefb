/*
 * Lists one user's posts in pages. initView reads the user id, builds an adapter over
 * mForumBBsList and wires clicks and refresh callbacks, then requests the first page. pullDown
 * resets mPage to 0 before a request. dispatchNetResponse sends request 16386 results to setData,
 * which clears the list on page 0, appends rows, and advances mPage only after a full page. mPage
 * is shared state: a load-more always asks for the page setData last advanced to.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumUserSendPostFragment extends BaseTitleBarFragment {

	private ForumPostListAdapter mListAdapter;
	private AutoRefreshLayout mAutoRefreshLayout;
	/**
	 * Zero-based index of the next page to request. Only pullDown resets it and only setData
	 * increments it.
	 */
	private int mPage = 0;
	private String uid;
	List<ForumBBsListBean> mForumBBsList;


	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		View view = setContentView(inflater, container, R.layout.fragment_forum_user_sendpost);
		mContext = view.getContext();
		initView(view);
		return view;
	}

	private void initView(View view) {
		Bundle bundle = getArguments();
		// getArguments must be non-null, as ForumUserAllPostActivity sets it, or this throws.
		uid = bundle.getString("userid");

		mAutoRefreshLayout = (AutoRefreshLayout)view.findViewById(R.id.pullview);
		mForumBBsList = new ArrayList<ForumBBsListBean>();

		// Example: screenWidth 1080 and 30dp = 90px gives (1080 - 90) / 3 = 330px handed to the
		// adapter.
		int space = (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 30.0F))/3;
		// The adapter holds this same list instance, so later clear and addAll appear after
		// notifyDataSetChanged.
		mListAdapter = new ForumPostListAdapter(mContext, mForumBBsList, space,false);
		mAutoRefreshLayout.setItemSpacing(5);
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		mAutoRefreshLayout.setAdapter(mListAdapter);

		mListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {
			@Override
			public void onPostClick(int position) {
				// Position indexes the shared list, which must match what the adapter shows.
				ForumBBsListBean postListItem = mForumBBsList.get(position);
				ForumDetailActivity.launcher(mContext, postListItem.id + "", postListItem.type_id);
			}
		});

		mListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
			@Override
			public void onHeadClick(int position) {
				Intent intent = new Intent(mContext, ForumSelfActivity.class);
				intent.putExtra("use_id", mForumBBsList.get(position).userid);
				intent.putExtra("use_name", mForumBBsList.get(position).nickname);
				mContext.startActivity(intent);
			}
		});

		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
			@Override
			public void onRefresh() {
				pullDown();
			}

			@Override
			public void onLoadMore() {
				// Requests the current mPage, already advanced by the previous full page.
				getForumListData();
			}
		});
		loading();
		pullDown();
	}

	final void pullDown() {
		mPage = 0;
		getForumListData();
	}

	final void getForumListData() {
		ForumRequestHelper.bbsforumlist(this, mPage,uid,0, null);
	}

	private void setData(List<ForumBBsListBean> data) {

		// Page 0 is a refresh, so old rows are replaced instead of appended.
		if (mPage == 0) {
			mForumBBsList.clear();
		}
		if (data != null) {
			if (data.size() > 0) {
				mForumBBsList.addAll(data);
			}else {
				loadNodata(mPage);
			}
			// Ten rows count as a full page. Example: 10 rows on page 0 move mPage to 1; 4 rows
			// next are appended and end paging.
			if (data.size() >= 10) {
				mPage++;
				mAutoRefreshLayout.resetLoadState();
			}else {
				mAutoRefreshLayout.setNoMoreData();
			}
		}else {
			loadNodata(mPage);
			mAutoRefreshLayout.setNoMoreData();
		}
		mAutoRefreshLayout.notifyDataSetChanged();
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}

	@Override
	protected void dispatchNetResponse(String resultCode, int requestId, String resultString, Object modeData) {
		super.dispatchNetResponse(resultCode, requestId, resultString, modeData);
		// Every response, whatever its id, ends the refresh and marks loading successful before
		// branching.
		cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		loadSuccess();

		switch (requestId) {
			case 16386:
				if ("500".equals(resultCode)) {
					// A "500" result with a non-list payload is treated as no data.
					if (modeData != null && modeData instanceof List) {
						List<ForumBBsListBean> data = (List<ForumBBsListBean>) modeData;
						setData(data);
					} else {
						loadNodata(mPage);
						mAutoRefreshLayout.setNoMoreData();
					}
				} else if ("-1".equals(resultCode)) {
					// "-1" shows the failure state, whose retry callback calls pullDown. Other
					// codes show no data and mark the load failed.
					loadFailure(mPage);
				} else {
					loadNodata(mPage);
					mAutoRefreshLayout.setLoadFailed();
				}
				break;

			default:
				break;
		}
	}
}
