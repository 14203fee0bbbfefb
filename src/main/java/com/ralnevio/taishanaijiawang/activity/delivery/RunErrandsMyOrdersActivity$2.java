package com.ralnevio.taishanaijiawang.activity.delivery;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

class RunErrandsMyOrdersActivity$2 implements AutoRefreshLayout.RefreshListen {
    final RunErrandsMyOrdersActivity activity;

    RunErrandsMyOrdersActivity$2( RunErrandsMyOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Asks for page as it stands. displayData advances it only after a full page.
        this.activity.getRunnerOrderListData(this.activity.userId, this.activity.page);
    }

    @Override
    public void onRefresh() {
        // Restarting at 0 makes the next response replace the rows instead of appending.
        this.activity.page = 0;
        this.activity.getRunnerOrderListData(this.activity.userId, this.activity.page);
    }
}
