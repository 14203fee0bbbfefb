package com.ralnevio.taishanaijiawang.activity.oneshopping;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

class OneShoppingORecordInFragment$1 implements AutoRefreshLayout.RefreshListen {
    final OneShoppingORecordInFragment fragment;

    OneShoppingORecordInFragment$1(OneShoppingORecordInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.getEndDataThread();
    }

    @Override
    public void onRefresh() {
        // 执行第一次刷新数据，然后记录num值，小于10时，就不再提供加载更多
        fragment.pullDown();
    }
}
