package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * The left title button works like Back. It asks for confirmation only after an edit, and
 * otherwise closes at once.
 */
class SignSettingActivity$1 implements PublicTitleBarBuilder.OnLeftClickListener {
    final SignSettingActivity activity;

    SignSettingActivity$1(SignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Object... params) {
        // The keyboard is hidden first, before the dialog or finish.
        activity.softHideDimmiss();
        if (activity.isCheck) {
            activity.showExitDialog();
        } else {
            activity.finish();
            System.gc();
        }
    }
}
