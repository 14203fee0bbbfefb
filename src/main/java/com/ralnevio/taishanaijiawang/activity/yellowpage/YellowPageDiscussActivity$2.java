package com.ralnevio.taishanaijiawang.activity.yellowpage;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;

/**
 * Pull-to-refresh restarts at page 0, while load-more fetches the current mPage.
 */
class YellowPageDiscussActivity$2 implements RefreshListen {
    final YellowPageDiscussActivity activity;

    YellowPageDiscussActivity$2(YellowPageDiscussActivity discussActivity) {
        activity = discussActivity;
    }

    public void onRefresh() {
        activity.pullDown();
    }

    public void onLoadMore() {
        activity.getCommentListThread();
    }
}
