package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;

/**
 * Category chosen from the popup. Its index is kept so the popup reopens with it selected.
 */
class ForumPublishPostActivity$8 implements AdapterView.OnItemClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$8(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.dismissPopupWindow();
        this.activity.selectedPos = position;
        this.activity.forumSort = (AppForumCategoryEntity) this.activity.forumSorts.get(position);
        this.activity.tv_sort.setText(this.activity.forumSort.getTitle());
    }
}
