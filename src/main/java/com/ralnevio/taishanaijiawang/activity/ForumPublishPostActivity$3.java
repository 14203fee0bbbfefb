package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * Publish button. Checks login, the ban flag, network, a pending submit, title, content or
 * pictures, a category, and agreement to the terms, in that order.
 */
class ForumPublishPostActivity$3 implements PublicTitleBarBuilder.OnRightClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$3(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View v, Object... objs) {
        if (this.activity.isLogined()) {
            if (this.activity.loginBean.forbid == 1) {
                ViewInject.toast(this.activity.getString(R.string.forbiden));
            } else if (this.activity.isNetwork()) {
                if (this.activity.isToPublish) {
                    this.activity.closeKeyBoard();
                    this.activity.title = this.activity.et_title.getText().toString();
                    this.activity.content = this.activity.et_content.getText().toString();
                    if (StringUtils.isBlankString(this.activity.title)) {
                        ViewInject.toast(this.activity.getString(R.string.create_title));
                    } else if (StringUtils.isBlankString(this.activity.content) && this.activity.imgItems.size() <= 1) {
                        ViewInject.toast(this.activity.getString(R.string.create_content));
                    } else if (this.activity.forumSort == null) {
                        ViewInject.toast("请选择分类");
                    } else if (this.activity.mServiceCheckBox.isChecked()) {
                        // Cleared before sending to block a second submit. dispatchNetResponse
                        // resets it on failure.
                        this.activity.isToPublish = false;
                        this.activity.publishForumPost();
                    } else {
                        ViewInject.toast("未同意同城服务条款,不能发布");
                    }
                } else {
                    ViewInject.toast(this.activity.getString(R.string.create_repeat));
                }
            }
        }
    }
}
