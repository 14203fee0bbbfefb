package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

class PhoneSettingActivity$2 implements PublicTitleBarBuilder.OnRightClickListener {
    final PhoneSettingActivity activity;

    PhoneSettingActivity$2(PhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View rightView, Object... objects) {
        // Saves the edited value and closes, even if nothing was changed.
        this.activity.submit();
    }
}
