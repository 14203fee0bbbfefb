package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.os.Bundle;
import android.view.View;

import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * Opens supermarket search with the whole shop bean under "market_id". Nothing happens until a
 * shop bean is set.
 */
class SupermarketMainMode1Activity$2 implements PublicTitleBarBuilder.OnCenterClickListener {
  final SupermarketMainMode1Activity activity;

  SupermarketMainMode1Activity$2(SupermarketMainMode1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view, Object... params) {
    if (activity.outShopBean != null) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("market_id", activity.outShopBean);
      IntentUtils.startActivityWithExtras(activity, SupermarketSearchActivity.class,
          bundle);
    }
  }
}
