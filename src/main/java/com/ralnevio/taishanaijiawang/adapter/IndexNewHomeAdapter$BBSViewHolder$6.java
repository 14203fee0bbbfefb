/*
 * Avatar click handler for the post list used when the template is neither 1 nor 2: it reads the
 * post at the tapped position from the holder's postAdapter and starts ForumSelfActivity for the
 * poster.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;

import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;

class IndexNewHomeAdapter$BBSViewHolder$6 implements ForumHeadClickListener {
    final    IndexNewHomeAdapter$BBSViewHolder holder;
    final    IndexNewHomeAdapter homeAdapter;
    final    Context context;

    IndexNewHomeAdapter$BBSViewHolder$6(IndexNewHomeAdapter$BBSViewHolder holder, IndexNewHomeAdapter homeAdapter,
                                        Context context) {
        this.holder = holder;
        this.homeAdapter = homeAdapter;
        this.context = context;
    }

    @Override
    public void onHeadClick(int position) {
        ForumBBsListBean listBean = (ForumBBsListBean) holder.postAdapter.getItem(position);
        Intent intent = new Intent(context, ForumSelfActivity.class);
        // The user id and nickname go under the extras use_id and use_name, the same keys the
        // template 1 avatar handler uses.
        intent.putExtra("use_id", listBean.userid);
        intent.putExtra("use_name", listBean.nickname);
        context.startActivity(intent);
    }
}
