package com.ralnevio.taishanaijiawang.activity;

import android.content.DialogInterface;

/**
 * Dismiss listener for the progress dialog. It takes no action.
 */
class ForumPublishPostActivity$1 implements DialogInterface.OnDismissListener {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$1(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
