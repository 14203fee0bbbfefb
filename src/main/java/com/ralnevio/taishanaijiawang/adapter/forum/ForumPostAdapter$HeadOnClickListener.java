package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;

/**
 * Avatar and nickname click. It reports the position only, and the listener looks up the author.
 */
public class ForumPostAdapter$HeadOnClickListener implements View.OnClickListener
{
    private int position;
    final ForumPostAdapter adapter;
    
    public ForumPostAdapter$HeadOnClickListener(ForumPostAdapter forumPostAdapter, final int position) {
        super();
        this.adapter = forumPostAdapter;
        this.position = position;
    }

    public void onClick(final View view) {
        if (this.adapter.headClickListener != null) {
            this.adapter.headClickListener.onHeadClick(this.position);
        }
    }
}
