package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * Shows the back-to-top icon once the total scroll distance exceeds 1.5 screen heights. For
 * example, with a 1920 px screen it appears after 2880 px.
 */
class TakeAwayMainActivity$2 implements AutoRefreshLayout.OnScrollListener {
  final TakeAwayMainActivity activity;

  TakeAwayMainActivity$2(TakeAwayMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // dy is negative when scrolling up, so scrolling back up lowers the total and hides the icon
    // again.
    activity.scrollHeight += dy;
    if (activity.scrollHeight > activity.mMaxHeight) {
      activity.meanUpIv.setVisibility(View.VISIBLE);
    } else {
      activity.meanUpIv.setVisibility(View.GONE);
    }
  }
}
