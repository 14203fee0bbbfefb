package com.ralnevio.taishanaijiawang.activity.yellowpage;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

/**
 * Confirm action: it discards the unsent text and leaves with the normal result handling.
 */
class YellowPageDiscussActivity$3 implements DialogCallBack {
    final YellowPageDiscussActivity activity;

    YellowPageDiscussActivity$3(YellowPageDiscussActivity discussActivity) {
        activity = discussActivity;
    }

    @Override
    public void onCallBack() {
        activity.dialog.dismiss();
        activity.comeBackIntent();
    }
}
