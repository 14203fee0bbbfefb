package com.ralnevio.taishanaijiawang.activity.takeaway;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * Load-more continues from the current mPage, while refresh resets it to 0 before loading.
 */
class SupermarketDynamicActivity$2 implements AutoRefreshLayout.RefreshListen{
  final SupermarketDynamicActivity activity;
  
  SupermarketDynamicActivity$2(SupermarketDynamicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLoadMore()
  {
    this.activity.getDynamicThread();
  }
  
  @Override
  public void onRefresh()
  {
    this.activity.pullDown();
  }
}
