package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;


/**
 * Scroll hook that shows the floating title once the list is scrolled past the first two rows. It
 * shows the back-to-top control once a row past index 15 is visible.
 */
class ForumPostAdapter$1 implements AbsListView.OnScrollListener
{
    final  ForumPostAdapter adapter;

    ForumPostAdapter$1(ForumPostAdapter forumPostAdapter) {
        super();
        this.adapter = forumPostAdapter;
    }

    /**
     * Scroll-state changes are ignored. Visibility is recomputed on every scroll.
     */
    public void onScrollStateChanged(final AbsListView absListView, final int n) {
    }

    public void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
        if (this.adapter.titleShowListener != null) {
            if (((ListView)this.adapter.pullListView.getRefreshableView()).getFirstVisiblePosition() >= 2) {
                this.adapter.titleShowListener.onPostTitleShow(View.VISIBLE);
            }
            else {
                this.adapter.titleShowListener.onPostTitleShow(View.GONE);
            }
        }
        if (this.adapter.moveTopListener != null) {
            if (((ListView)this.adapter.pullListView.getRefreshableView()).getLastVisiblePosition() > 15) {
                this.adapter.moveTopListener.onMoveTopShow(View.VISIBLE);
            }
            else {
                this.adapter.moveTopListener.onMoveTopShow(View.GONE);
            }
        }
    }
}
