package com.ralnevio.taishanaijiawang.activity.forum;

import android.app.Activity;
import android.content.Intent;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 活动参与成员。
 */
public class ForumCircleMemberActivity extends BaseActivity {

    public static void launcher(Activity activity, int forumId, int type) {
        Intent intent = new Intent(activity, ForumCircleMemberActivity.class);
        intent.putExtra("forum_id", forumId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_circle_member);
    }
}
