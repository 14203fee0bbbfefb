package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 延时关闭充值界面并通知金额更新
 */

 class MyMoneyRechargeActivity$UpdateMoneyReceiver$1
    implements Runnable {
    final  MyMoneyRechargeActivity$UpdateMoneyReceiver receiver;

     MyMoneyRechargeActivity$UpdateMoneyReceiver$1( MyMoneyRechargeActivity$UpdateMoneyReceiver myMoneyRechargeActivity$UpdateMoneyReceiver) {
        this.receiver = myMoneyRechargeActivity$UpdateMoneyReceiver;
    }

    @Override
    public void run() {
        receiver.activity.bottomBarView.setEnabled(true);
        receiver.activity.cancelProgressDialog();

        //通知更新了金额
        LocalBroadcastManager.getInstance(receiver.activity.mActivity).sendBroadcast(new Intent("csl.recharge.money.broadcast"));
        //关闭界面
        receiver.activity.finish();
    }
}
