package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Intent;

import com.ralnevio.taishanaijiawang.activity.ForumPublishPostActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostAdapter;
import com.ralnevio.taishanaijiawang.enums.ForumScreenType;
import com.ralnevio.taishanaijiawang.view.dialog.ForumScreenTypeDialog;

import java.io.Serializable;

/**
 * Handles the chosen post type by opening the matching publish screen with the selected category.
 */
class ForumMainAllTypeActivity$2 implements ForumPostAdapter.PostItemClickListener {
    final ForumMainAllTypeActivity activity;
    final ForumScreenTypeDialog dialog;
    final int position;

    ForumMainAllTypeActivity$2(ForumMainAllTypeActivity arg1, ForumScreenTypeDialog arg2, int arg3) {
        activity = arg1;
        dialog = arg2;
        position = arg3;
    }

    @Override
    public void onPostItemClick(int index) {
        // index points into the dialog's label array; each label is mapped back to a type value by
        // ForumScreenType.
        String[] screenTypes = dialog.getScreenTypes();
        Intent intent = new Intent();
        // 根据选择的发帖类型跳转到对应的发布页面
        switch (ForumScreenType.getValueByLabel(screenTypes[index])) {
            case 1:
                intent.setClass(activity.mContext, ForumPublishPostActivity.class);
                intent.putExtra("forumSortEntity", (Serializable) activity.categoryList.get(position));
                break;
            case 2:
                intent.setClass(activity.mContext, ForumPublishVoteActivity.class);
                intent.putExtra("forumSortEntity", (Serializable) activity.categoryList.get(position));
                break;
            case 3:
                intent.setClass(activity.mContext, ForumPublishHDActivity.class);
                intent.putExtra("forumSortEntity", (Serializable) activity.categoryList.get(position));
                break;
            default:
                // For an unknown type the intent has no target class, yet startActivity below is
                // still called with it.
                break;
        }
        activity.mContext.startActivity(intent);
    }
}
