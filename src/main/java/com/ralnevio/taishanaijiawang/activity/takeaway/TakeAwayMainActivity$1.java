package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;

/**
 * The title bar's right icon opens the takeaway search screen.
 */
class TakeAwayMainActivity$1 implements BaseTitleBarActivity.OnTitleBarRightClickListener {
  final TakeAwayMainActivity activity;

  TakeAwayMainActivity$1(TakeAwayMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRightClick(View v) {
    activity.showActivity(activity, TakeAwaySearchActivity.class);
  }
}
