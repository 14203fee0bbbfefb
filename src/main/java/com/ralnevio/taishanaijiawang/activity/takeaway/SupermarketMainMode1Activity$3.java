package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * Opens the more-menu anchored to the title bar. It is ignored while no shop bean is loaded.
 */
class SupermarketMainMode1Activity$3 implements PublicTitleBarBuilder.OnRightClickListener {
  final SupermarketMainMode1Activity activity;

  SupermarketMainMode1Activity$3(SupermarketMainMode1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view, Object... params) {
    if (activity.outShopBean != null) {
      activity.showMoreItem(activity.mTitleBarLayout);
    }
  }
}
