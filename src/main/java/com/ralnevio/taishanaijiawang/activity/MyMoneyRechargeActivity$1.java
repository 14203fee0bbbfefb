package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 支付方式选择监听
 */

class MyMoneyRechargeActivity$1 implements AdapterView.OnItemClickListener {
    final MyMoneyRechargeActivity activity;

    MyMoneyRechargeActivity$1(MyMoneyRechargeActivity mymoneyrechargeactivity) {
        activity = mymoneyrechargeactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.mPaySelectPosition = i;
        activity.mOrderPayTypeAdapter.setSelectedPosition(activity.mPaySelectPosition);
    }
}
