package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * The title bar's back action does the same as the back key: it returns result 100 without a
 * selection.
 */
class CityActivity$1 implements PublicTitleBarBuilder.OnLeftClickListener {
    final CityActivity activity;

      CityActivity$1(final CityActivity activity) {
        super();
        this.activity = activity;
    }

      @Override
      public void onLeftClick(android.view.View view, Object... args) {
        this.activity.returnBack();
    }
}
