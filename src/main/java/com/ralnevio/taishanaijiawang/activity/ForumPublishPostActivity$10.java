package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;

class ForumPublishPostActivity$10 implements Runnable {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$10(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void run() {
        // forumSort and loginBean were checked non-null by the publish button before this runs.
        // Three fields are sent as empty strings.
        ForumRequestHelper.bbsFourmCreate(this.activity, this.activity.forumSort.getId(), this.activity.loginBean.id, this.activity.title, this.activity.content, "", "", "", this.activity.imgItems);
    }
}
