package com.ralnevio.taishanaijiawang.activity.yellowpage;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

/**
 * Cancel action: it only closes the dialog, so the user stays with the typed text.
 */
class YellowPageDiscussActivity$4 implements DialogCallBack {
    final YellowPageDiscussActivity activity;

    YellowPageDiscussActivity$4(YellowPageDiscussActivity discussActivity) {
        activity = discussActivity;
    }

    @Override
    public void onCallBack() {
        activity.dialog.dismiss();
    }
}
