package com.ralnevio.taishanaijiawang.activity.find;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * Pull-to-refresh starts again from page 0, while load-more asks for the current mPage, which
 * setData has already moved forward.
 */
class FindShopMenuFragment$2 implements AutoRefreshLayout.RefreshListen {
  final FindShopMenuFragment fragment;

  FindShopMenuFragment$2(FindShopMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.pullUp();
  }

  @Override
  public void onLoadMore() {
    fragment.loadData();
  }
}
