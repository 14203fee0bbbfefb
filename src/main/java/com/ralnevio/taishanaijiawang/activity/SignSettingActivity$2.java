package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * The right title button submits the trimmed text straight away, with no confirmation step.
 */
class SignSettingActivity$2 implements PublicTitleBarBuilder.OnRightClickListener {
    final SignSettingActivity activity;

    SignSettingActivity$2(SignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Object... params) {
        activity.submit();
    }
}
