package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

/**
 * Confirm action of the discard dialog. It closes the screen.
 */
class ForumPublishPostActivity$4 implements DialogCallBack {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$4(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onCallBack() {
        this.activity.dialog.dismiss();
        this.activity.finish();
    }
}
