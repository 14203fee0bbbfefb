package com.ralnevio.taishanaijiawang.activity.forum;

import android.widget.ListView;

import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

 /**
  * Refresh listener. A pull-down restarts from page 0. A pull-up requests mPage, which the
  * response handler has already advanced past the last full page.
  */
 class ForumSearchPostActivity$1 implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final ForumSearchPostActivity activity;

     ForumSearchPostActivity$1(ForumSearchPostActivity tActivity) {
        activity = tActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // 下拉刷新
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatNow(activity.mContext));
        activity.mPage = 0;
        activity.searchPostData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // mPage is not changed here, because the response handler advances it only after a full
        // page.
        activity.searchPostData();
    }
}
