package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.view.View;
import android.widget.CompoundButton;

class OneShoppingOrderPayActivity$2 implements CompoundButton.OnCheckedChangeListener {
    final OneShoppingOrderPayActivity activity;

    OneShoppingOrderPayActivity$2(OneShoppingOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // initWidget checks this box for carts of five items or fewer, so their list starts
        // visible.
        if (isChecked) {
            activity.buyShopInfo.setVisibility(View.VISIBLE);
        } else {
            activity.buyShopInfo.setVisibility(View.GONE);
        }

    }
}
