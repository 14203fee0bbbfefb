package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;
import android.widget.AdapterView;

/**
 * Bar-list click on a vote post. It reports the post position, not the index of the tapped choice,
 * so it opens the post.
 */
class ForumPostAdapter$4 implements AdapterView.OnItemClickListener
{
    final  ForumPostAdapter adapter;
    final  int position;

    ForumPostAdapter$4(ForumPostAdapter forumPostAdapter, int position) {
        super();
        this.adapter = forumPostAdapter;
        this.position = position;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        if (this.adapter.postItemClickListener != null) {
            this.adapter.postItemClickListener.onPostItemClick(this.position);
        }
    }
}
