/*
 * Row click handler for the template 1 post list: it looks the tapped position up in the holder's
 * postAdapter, read at click time, and opens the post detail with the post id turned into a string
 * and its type id.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;

import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

class IndexNewHomeAdapter$BBSViewHolder$2 implements HomeForumPostAdapter.PostItemClickListener {
    final    IndexNewHomeAdapter$BBSViewHolder holder;
    final    IndexNewHomeAdapter homeAdapter;
    final    Context context;

    IndexNewHomeAdapter$BBSViewHolder$2(IndexNewHomeAdapter$BBSViewHolder holder, IndexNewHomeAdapter homeAdapter, Context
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
