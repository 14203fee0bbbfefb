/*
 * Row click handler for template 2: the position indexes the holder's topPostAdapter, not
 * postAdapter, which stays null in that template; the post found there opens in the detail screen
 * by string id and type id.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;

import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

class IndexNewHomeAdapter$BBSViewHolder$4 implements HomeForumTopPostAdapter.OnItemListener {
    final    IndexNewHomeAdapter$BBSViewHolder holder;
    final    IndexNewHomeAdapter homeAdapter;
    final    Context context;

    IndexNewHomeAdapter$BBSViewHolder$4(IndexNewHomeAdapter$BBSViewHolder holder, IndexNewHomeAdapter homeAdapter, Context
            context) {
        this.holder = holder;
        this.homeAdapter = homeAdapter;
        this.context = context;
    }

    @Override
    public void onItemClick(int position) {
        ForumBBsListBean listBean = (ForumBBsListBean) holder.topPostAdapter.getItem(position);
        ForumDetailActivity.launcher(context, "" + listBean.id, listBean.type_id);
    }
}
