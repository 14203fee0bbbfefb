package com.ralnevio.taishanaijiawang.adapter.forum;

import com.ralnevio.taishanaijiawang.listener.OnTouchInvalidPositionListener;

/**
 * Touches on empty grid space are not consumed, so they fall through to the row.
 */
class ForumPostAdapter$2 implements OnTouchInvalidPositionListener
{
    final  ForumPostAdapter adapter;

    ForumPostAdapter$2(ForumPostAdapter forumPostAdapter) {
        super();
        this.adapter = forumPostAdapter;
    }

    @Override
    public boolean onTouchInvalidPosition(final int n) {
        // Returning false leaves the touch unhandled.
        return false;
    }
}
