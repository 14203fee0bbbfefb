/*
 * Starts the post editing screen, packing the forum id, type, optional coordinates and an edit
 * flag into intent extras; the screen itself only sets its layout.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 编辑帖子。
 */
public class ForumEditedAcitivity extends BaseActivity {

    public static void launcher(Context context, String forumId, int type, boolean isEdit) {
        // Delegates with null longitude and latitude, so the screen receives those extras as null.
        launcher(context, forumId, type, null, null, isEdit);
    }

    public static void launcher(Context context, String forumId, int type, String longitude,
                                String latitude, boolean isEdit) {
        Intent intent = new Intent(context, ForumEditedAcitivity.class);
        intent.putExtra("forum_id", forumId);
        intent.putExtra("type", type);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("is_edit", isEdit);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_edited);
    }
}
