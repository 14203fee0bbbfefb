/*
 * When the single picture of a one-image post is tapped, opens the adapter's image viewer over all
 * of the post's images, starting at the stored position; bindHolder1 passes 0 as that position.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;

import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

public class ForumPostAdapter$PostThremePictureClickListener implements View.OnClickListener
{
    private ForumBBsListBean bean;
    private int position;
    final  ForumPostAdapter adapter;

    public ForumPostAdapter$PostThremePictureClickListener(ForumPostAdapter forumPostAdapter, final ForumBBsListBean bean, final int position) {
        super();
        this.adapter = forumPostAdapter;
        this.bean = bean;
        this.position = position;
    }

    public void onClick(final View view) {
        this.adapter.showImages(this.position, this.bean.images);
    }
}
