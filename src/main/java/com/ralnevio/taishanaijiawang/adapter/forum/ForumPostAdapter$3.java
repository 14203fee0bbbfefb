package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;

/**
 * Row click that reports the bound position. Nothing happens while no listener is set.
 */
class ForumPostAdapter$3 implements View.OnClickListener
{
    final  ForumPostAdapter adapter;
    final  int position;

    ForumPostAdapter$3(ForumPostAdapter forumPostAdapter, int position) {
        super();
        this.adapter = forumPostAdapter;
        this.position = position;
    }

    public void onClick(final View view) {
        if (this.adapter.postItemClickListener != null) {
            this.adapter.postItemClickListener.onPostItemClick(this.position);
        }
    }
}
