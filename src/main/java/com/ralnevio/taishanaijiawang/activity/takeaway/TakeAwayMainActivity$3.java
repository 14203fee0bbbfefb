package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

/**
 * Jumps straight to the first row of the list. scrollHeight is not reset here.
 */
class TakeAwayMainActivity$3 implements View.OnClickListener {
  final TakeAwayMainActivity activity;

  TakeAwayMainActivity$3(TakeAwayMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.mAutoRefreshLayout.scrollToPosition(0);
  }
}
