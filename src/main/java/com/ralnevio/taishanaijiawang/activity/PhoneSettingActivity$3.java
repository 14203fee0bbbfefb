package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class PhoneSettingActivity$3 implements DialogCallBack {
    final PhoneSettingActivity activity;

    PhoneSettingActivity$3(PhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack() {
        // Cancel: closes the dialog and stays on the page with the edits kept.
        this.activity.mCustomDialog.dismiss();
        this.activity.mCustomDialog=null;

    }
}
