package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * Title bar back button, which closes the activity.
 */
class SupermarketMainMode1Activity$1 implements PublicTitleBarBuilder.OnLeftClickListener {
  final SupermarketMainMode1Activity activity;

  SupermarketMainMode1Activity$1(SupermarketMainMode1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view, Object... params) {
    activity.finish();
  }
}
