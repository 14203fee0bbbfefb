package com.ralnevio.taishanaijiawang.activity.forum;

import android.widget.ListView;

import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull down reloads from page 0. Pull up fetches the page held in mPage.
 */
class ForumBannedListActivity$2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

  final ForumBannedListActivity activity;


	ForumBannedListActivity$2(ForumBannedListActivity activity) {
	  this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getUpdateTimeLabel(activity.mContext));
		activity.mPage = 0;
		activity.getBBsforbidListThread();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// mPage was already moved on by the last full page, so no increment happens here.
		activity.getBBsforbidListThread();
	}
}
