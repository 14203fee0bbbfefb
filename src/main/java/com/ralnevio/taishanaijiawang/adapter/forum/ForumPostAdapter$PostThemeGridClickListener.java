/*
 * Sends a tap on a cell of a post's picture grid to the adapter's full-screen viewer, starting at
 * the tapped cell. With type 0 the viewer gets the post's images, and with type 1 it gets the
 * post's vote choices.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

public class ForumPostAdapter$PostThemeGridClickListener implements AdapterView.OnItemClickListener
{
    private ForumBBsListBean bean;
    final ForumPostAdapter adapter;
    private int type;

    public ForumPostAdapter$PostThemeGridClickListener(ForumPostAdapter forumPostAdapter, final ForumBBsListBean bean, final int type) {
        super();
        this.adapter = forumPostAdapter;
        this.bean = bean;
        this.type = type;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // Any type other than 0 or 1 ignores the tap.
        switch (this.type) {
            case 0: {
                this.adapter.showImages(n, this.bean.images);
                break;
            }
            case 1: {
                this.adapter.showVoteImages(n, this.bean.vote_choices);
                break;
            }
        }
    }
}
