package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

/**
 * The confirm choice in the dialog leaves without submitting, so no result is set.
 */
class SignSettingActivity$4 implements DialogCallBack {
    final SignSettingActivity activity;

    SignSettingActivity$4(SignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack() {
        activity.mCustomDialog.dismiss();
        activity.finish();
    }
}
