package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者
 */
class OneShoppingOrderPayActivity$UpdateMoneyReceiver extends BroadcastReceiver {

    final OneShoppingOrderPayActivity activity;
    
    OneShoppingOrderPayActivity$UpdateMoneyReceiver(OneShoppingOrderPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. Re-querying refreshes the balance and the shortfall layout.
        if (intent.getAction().equals("csl.recharge.money.broadcast")) {
            activity.queryMyBalanceThread();
        }

    }
}
