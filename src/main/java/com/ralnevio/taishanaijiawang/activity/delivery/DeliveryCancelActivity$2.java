package com.ralnevio.taishanaijiawang.activity.delivery;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down restarts from page 0, while pull-up reuses the current mPage.
 */
class DeliveryCancelActivity$2 implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
   final DeliveryCancelActivity activity;

   DeliveryCancelActivity$2(DeliveryCancelActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
      activity.pullDown();
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
      activity.pullUp();
   }
}
