package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

/**
 * The cancel choice in the dialog closes it and keeps the edit screen open.
 */
class SignSettingActivity$3 implements DialogCallBack {
    final SignSettingActivity activity;

    SignSettingActivity$3(SignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack() {
        activity.mCustomDialog.dismiss();
        // The field is cleared so a later dialog can be created fresh.
        activity.mCustomDialog = null;
    }
}
