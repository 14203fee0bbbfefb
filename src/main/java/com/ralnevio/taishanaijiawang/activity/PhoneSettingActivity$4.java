package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class PhoneSettingActivity$4 implements DialogCallBack {
    final PhoneSettingActivity activity;

    PhoneSettingActivity$4(PhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack() {
        // Confirm: drops the edits and finishes with no result set.
        this.activity.mCustomDialog.dismiss();
        this.activity.mCustomDialog=null;

        this.activity.finish();
    }
}
