/*
 * A single click listener shared by head images and nicknames in the forum rows of
 * IndexNewHomeAdapter. It reads the post bean from the clicked view's tag and starts
 * ForumSelfActivity from the outer adapter's context, putting the bean's userid under "use_id" and
 * its nickname under "use_name".
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

/**
 * Opens the poster's own forum page for the post tagged on the clicked head image or nickname.
 * BBSViewHolder2 tags under R.id.id_tag_data, BBSViewHolder1 under R.id.tag_forum_bbs_list_bean;
 * views without either tag do nothing.
 */
class IndexNewHomeAdapter$HeadOnClickListener implements View.OnClickListener {
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$HeadOnClickListener(IndexNewHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ForumBBsListBean listBean = (ForumBBsListBean) v.getTag(R.id.id_tag_data);
        // id_tag_data is checked first, so a view that carries both tags uses that bean. Both tags
        // are cast to ForumBBsListBean.
        if (listBean == null) {
            listBean = (ForumBBsListBean) v.getTag(R.id.tag_forum_bbs_list_bean);
        }
        if (listBean != null) {
            Intent intent = new Intent(adapter.context, ForumSelfActivity.class);
            intent.putExtra("use_id", listBean.userid);
            intent.putExtra("use_name", listBean.nickname);
            adapter.context.startActivity(intent);
        }
    }
}
