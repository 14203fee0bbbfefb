package com.ralnevio.taishanaijiawang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 充值金额的更新广播
 */

 class MyMoneyRechargeActivity$UpdateMoneyReceiver extends BroadcastReceiver {
    final MyMoneyRechargeActivity activity;

     MyMoneyRechargeActivity$UpdateMoneyReceiver( MyMoneyRechargeActivity mymoneyrechargeactivity) {
        this.activity= mymoneyrechargeactivity;
    }

    @Override
    public void onReceive( Context context,  Intent intent) {
        String s = intent.getAction();
        if (s.equals("csl.recharge.money.close.broadcast")) {
            this.activity.showProgressDialog("正在努力充值中...");
            //延时一秒执行
            (new Handler()).postDelayed(new MyMoneyRechargeActivity$UpdateMoneyReceiver$1(this), 1000L);
        }
    }
}
