package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

class PhoneSettingActivity$1 implements PublicTitleBarBuilder.OnLeftClickListener {
    final PhoneSettingActivity activity;

    PhoneSettingActivity$1(PhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View leftView, Object... objects) {
        // Same handling as the back key in onKeyDown; keep the two in step.
        this.activity.softHideDimmiss();
        if (this.activity.isCheck) {
            this.activity.showExitDialog();
        }else {
            this.activity.finish();
            System.gc();
        }
    }
}
