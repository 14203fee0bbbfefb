package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

class RecommendShopListActivity$1 implements AutoRefreshLayout.RefreshListen {
    final RecommendShopListActivity activity;

    RecommendShopListActivity$1(RecommendShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull refresh restarts from page 0.
        this.activity.pullDown();
    }

    @Override
    public void onLoadMore() {
        // Load more asks for the current page, which setData already advanced.
        this.activity.getRCShopList();
    }
}
