package com.ralnevio.taishanaijiawang.activity.delivery;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * Refresh restarts from page 0, while load-more reuses the current mPage.
 */
class DeliveryEndFragment$2 implements AutoRefreshLayout.RefreshListen {
   final DeliveryEndFragment fragment;

   DeliveryEndFragment$2(DeliveryEndFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      fragment.pullDown();
   }

   @Override
   public void onLoadMore() {
      fragment.pullUp();
   }
}
