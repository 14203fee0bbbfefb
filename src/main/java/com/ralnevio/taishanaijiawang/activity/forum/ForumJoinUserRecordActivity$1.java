package com.ralnevio.taishanaijiawang.activity.forum;

import android.widget.ListView;

import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener for the sign-up list: pull-down reloads from the start, and pull-up fetches the
 * next page.
 */
class ForumJoinUserRecordActivity$1 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ForumJoinUserRecordActivity activity;

    ForumJoinUserRecordActivity$1(ForumJoinUserRecordActivity arg1) {
        activity = arg1;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(activity.mContext));
        // Resetting to 0 makes the response handler clear the list instead of appending.
        activity.page = 0;
        activity.loadJoinUserData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page was already advanced by the last full response, so this fetches the next batch.
        activity.loadJoinUserData();
    }
}
