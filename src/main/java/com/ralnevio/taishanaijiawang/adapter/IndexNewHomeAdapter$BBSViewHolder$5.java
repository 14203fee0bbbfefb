/*
 * Row click handler for the post list used when the template is neither 1 nor 2: it looks the
 * tapped position up in the holder's postAdapter and opens the post detail by string id and type
 * id.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;

import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

class IndexNewHomeAdapter$BBSViewHolder$5 implements HomeForumPostAdapter.PostItemClickListener {
    final    IndexNewHomeAdapter$BBSViewHolder holder;
    final    IndexNewHomeAdapter homeAdapter;
    final    Context context;

    IndexNewHomeAdapter$BBSViewHolder$5(IndexNewHomeAdapter$BBSViewHolder holder, IndexNewHomeAdapter homeAdapter, Context
            context) {
        this.holder = holder;
        this.homeAdapter = homeAdapter;
        this.context = context;
    }

    @Override
    public void onPostItemClick(int position) {
        ForumBBsListBean postItem = (ForumBBsListBean) holder.postAdapter.getItem(position);
        ForumDetailActivity.launcher(context, "" + postItem.id, postItem.type_id);
    }
}
