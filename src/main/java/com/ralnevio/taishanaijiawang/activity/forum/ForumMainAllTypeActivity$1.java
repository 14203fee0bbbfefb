package com.ralnevio.taishanaijiawang.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.view.dialog.ForumScreenTypeDialog;

import java.io.Serializable;

/**
 * Item click on a category: opens the post-type chooser or the category page, depending on the
 * entry type.
 */
class ForumMainAllTypeActivity$1 implements AdapterView.OnItemClickListener {
    final ForumMainAllTypeActivity activity;

    ForumMainAllTypeActivity$1(ForumMainAllTypeActivity arg1) {
        activity = arg1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entry type 2 means tapping a category starts a new post, so the user picks a post type
        // first.
        if (Constant.TypeLable.bbsTemplate == 2) {
            // 弹出发帖类型选择框
            ForumScreenTypeDialog dialog = new ForumScreenTypeDialog(activity.mContext);
            activity.setPutPost(dialog, position);
            dialog.show();
        } else {
            Bundle bundle = new Bundle();
            // The position maps directly into categoryList because the adapter is built from that
            // same list.
            bundle.putSerializable("post_introduce", (Serializable) activity.categoryList.get(position));
            activity.showActivity(activity, ForumPostMainActivity.class, bundle);
        }
    }
}
