package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class KeFuActivity$2 implements DialogCallBack {
    final KeFuActivity activity;

    KeFuActivity$2(KeFuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.mCallDialog.dismiss();
        this.activity.requestPhonePerssion(this.activity.mAppAboutEntity.phone);
    }
}
