package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

class OneShoppingOrderPayActivity$1 implements PublicTitleBarBuilder.OnLeftClickListener {
    final OneShoppingOrderPayActivity activity;

    OneShoppingOrderPayActivity$1(OneShoppingOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view, Object... params) {
        // Same destination as system back. Receiver cleanup is then left to onDestroy.
        activity.showActivity(activity, OneShoppingShopCartActivity.class);
        activity.finish();
    }
}
