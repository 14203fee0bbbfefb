package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * Title-bar back button. It asks for confirmation only when something was entered or picked.
 */
class ForumPublishPostActivity$2 implements PublicTitleBarBuilder.OnLeftClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$2(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View v, Object... objs) {
        if (this.activity.isUpdateInfo()) {
            this.activity.showDelDialog();
        } else {
            this.activity.finish();
        }
    }
}
