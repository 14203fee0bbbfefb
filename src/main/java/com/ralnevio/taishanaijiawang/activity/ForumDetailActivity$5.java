/*
 * Paging listener for the comment list: refresh reloads from floor 0, and load-more continues from
 * the last loaded comment's floor, both with the current owner and order types.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

class ForumDetailActivity$5
  implements AutoRefreshLayout.RefreshListen
{
  final ForumDetailActivity activity;

  ForumDetailActivity$5(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoadMore()
  {
    // next page starts after the floor of the last loaded comment
    int lastFloor = ((!this.activity.mCommentList.isEmpty()) && (this.activity.mCommentList.size() > 1))
        ? this.activity.mCommentList.get(-1 + this.activity.mCommentList.size()).getFloor() : 0;
    // Fewer than two loaded comments give floor 0; with 20 loaded and the last at floor 20, the
    // request starts from 20.
    this.activity.getCommentListData(lastFloor, this.activity.owerType, this.activity.orderType);
  }

  @Override
  public void onRefresh()
  {
    this.activity.isrefresh = true;
    this.activity.getCommentListData(0, this.activity.owerType, this.activity.orderType);
  }
}
