/*
 * Opens a reply screen for a single comment. launcherForResult puts the comment id under
 * "comment_id" and starts the screen for a result, using the caller's request code. setRootView
 * only inflates the layout.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.app.Activity;
import android.content.Intent;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 回复评论，结果返回给帖子详情。
 */
public class ForumReplyCommentActivity extends BaseActivity {

    public static void launcherForResult(Activity activity, String commentId, int requestCode) {
        Intent intent = new Intent(activity, ForumReplyCommentActivity.class);
        intent.putExtra("comment_id", commentId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_reply_comment);
    }
}
