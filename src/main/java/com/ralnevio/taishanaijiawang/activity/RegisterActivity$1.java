package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.data.LoginBean;

class RegisterActivity$1 implements DialogCallBack {
    final RegisterActivity activity;
    final LoginBean bean;

    RegisterActivity$1(RegisterActivity activity, LoginBean loginBean) {
        this.activity = activity;
        this.bean = loginBean;
    }

    @Override
    public void onCallBack() {
        Intent intent = new Intent();
        intent.setAction("csl.loginchangstate.broadcast");
        LocalBroadcastManager.getInstance(this.activity.mContext).sendBroadcast(intent);
        intent = new Intent();
        intent.putExtra("logindata", this.bean);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
