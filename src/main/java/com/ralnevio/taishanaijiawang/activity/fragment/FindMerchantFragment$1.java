package com.ralnevio.taishanaijiawang.activity.fragment;

import android.support.v7.widget.RecyclerView;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

class FindMerchantFragment$1
  implements AutoRefreshLayout.OnScrollListener
{
  final FindMerchantFragment fragment;

  FindMerchantFragment$1(FindMerchantFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

  /**
   * scrollHeight is a running sum of dy, not a measured offset. It only stays true if it is reset
   * whenever the list jumps.
   */
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    this.fragment.scrollHeight += dy;
    // The button is shown once the list has scrolled past 1.5 screen heights (mMaxHeight).
    if (this.fragment.scrollHeight > this.fragment.mMaxHeight)
    {
      this.fragment.mMoveToTop.setVisibility(0);
      return;
    }
    this.fragment.mMoveToTop.setVisibility(8);
  }
}
