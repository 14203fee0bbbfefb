package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

/**
 * Cancel action of the discard dialog. It keeps the draft.
 */
class ForumPublishPostActivity$5 implements DialogCallBack {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$5(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onCallBack() {
        this.activity.dialog.dismiss();
    }
}
