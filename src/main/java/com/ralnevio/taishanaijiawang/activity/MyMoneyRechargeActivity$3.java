package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.alipay.AliPayHelper;
import com.ralnevio.taishanaijiawang.alipay.AliPayParam;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;

class MyMoneyRechargeActivity$3
    implements AliPayHelper.PayCallBack {
    final MyMoneyRechargeActivity activity;

     MyMoneyRechargeActivity$3( MyMoneyRechargeActivity mymoneyrechargeactivity) {
        this.activity = mymoneyrechargeactivity;
    }

    @Override
    public void onPaySuccess( AliPayParam aliPayParam) {
        ODialog.showSingleButtonDialog(activity.mContext, "提示", "确定", "充值成功", null);
    }

    @Override
    public void onPayConfirming() {
        ViewInject.toast("充值结果确认中,请稍等...");
    }

    @Override
    public void onPayFailure() {
        ODialog.showSingleButtonDialog(activity.mContext, "提示", "确定", "充值失败", null);
    }
}
