package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

/**
 * Opens the image viewer on the post's images, starting at the position this listener was built
 * with.
 */
public class IndexNewHomeAdapter$PostThremePictureClickListener implements View.OnClickListener {
    final IndexNewHomeAdapter adapter;
    private ForumBBsListBean bbsBean;
    private int position;

    public IndexNewHomeAdapter$PostThremePictureClickListener(IndexNewHomeAdapter adapter, ForumBBsListBean bbsBean, int position) {
        this.adapter = adapter;
        this.bbsBean = bbsBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openImageViewer(this.position, this.bbsBean.images);
    }
}
