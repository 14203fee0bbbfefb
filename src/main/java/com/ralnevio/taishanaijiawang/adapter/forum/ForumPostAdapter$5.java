package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;

/**
 * Vote-area click. Like the row click, it reports the post position.
 */
class ForumPostAdapter$5 implements View.OnClickListener
{
    final  ForumPostAdapter adapter;
    final  int position;

    ForumPostAdapter$5(ForumPostAdapter forumPostAdapter, int position) {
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
