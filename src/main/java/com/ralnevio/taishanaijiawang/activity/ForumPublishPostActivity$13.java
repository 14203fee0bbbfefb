/*
 * Leave action of the post-failure dialog: it closes the dialog and finishes the activity, so the
 * picture upload is not retried.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class ForumPublishPostActivity$13 implements DialogCallBack {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$13(ForumPublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack() {
        this.activity.postdialog.dismiss();
        this.activity.finish();
    }
}
