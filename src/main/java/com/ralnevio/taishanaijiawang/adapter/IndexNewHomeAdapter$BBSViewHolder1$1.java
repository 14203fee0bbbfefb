package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

/**
 * Opens the post stored on the clicked view under the shared tag id, not on the holder, so the
 * click follows the item bound most recently.
 */
class IndexNewHomeAdapter$BBSViewHolder1$1 implements View.OnClickListener {
    final    IndexNewHomeAdapter$BBSViewHolder1 holder;

    IndexNewHomeAdapter$BBSViewHolder1$1(IndexNewHomeAdapter$BBSViewHolder1 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ForumBBsListBean listBean = (ForumBBsListBean) view.getTag(R.id.tag_forum_bbs_list_bean);
        // A view that has not been bound yet carries no tag, and a click on it does nothing.
        if (listBean != null) {
            ForumDetailActivity.launcher(holder.homeAdapter.context, "" + listBean.id, listBean.type_id);
        }
    }
}
