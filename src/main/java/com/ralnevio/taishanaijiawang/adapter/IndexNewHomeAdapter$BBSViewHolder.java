/*
 * Holds the home page forum block: a ListView whose adapter is chosen by the templates entity's
 * template number and fed with the adapter's homeResult forum list. Template 2 uses
 * HomeForumTopPostAdapter with a single row listener; template 1 and every other value use
 * HomeForumPostAdapter with type names shown and separate row and avatar listeners. Those
 * listeners read postAdapter or topPostAdapter back from this holder at click time, so only the
 * field of the chosen branch is set and the other stays null.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

import java.util.List;

/**
 * 论坛view
 */
class IndexNewHomeAdapter$BBSViewHolder extends RecyclerView.ViewHolder {

    final IndexNewHomeAdapter homeAdapter;
    HomeForumPostAdapter postAdapter;
    HomeForumTopPostAdapter topPostAdapter;
    private View moreView;
    private ListView listView;

    public IndexNewHomeAdapter$BBSViewHolder(IndexNewHomeAdapter homeAdapter, Context context,
                                             AppHomeTemplatesEntity templatesEntity, View view) {
        super(view);
        this.homeAdapter = homeAdapter;
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView
                .LayoutParams.WRAP_CONTENT));
        moreView = view.findViewById(R.id.comment_more_view);
        moreView.setOnClickListener(new IndexNewHomeAdapter$BBSViewHolder$1(this, homeAdapter, context));
        List<ForumBBsListBean> getmForumList = homeAdapter.homeResult.getmForumList();
        listView = (ListView) view.findViewById(R.id.home_bbs_topic_listview);
        if (templatesEntity.getTemplate() == 1) {
            BaseApplication.getInstance();
            // Each image cell gets a third of the screen width less 30dp; with a 1080 px screen
            // and 30dp at 90 px, that is (1080 - 90) / 3 = 330 px.
            int forumPostImageWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(context, 30)) / 3;
            postAdapter = new HomeForumPostAdapter(context, getmForumList, forumPostImageWidth, false);
            postAdapter.setShowTypeName(true);
            listView.setAdapter(postAdapter);

            postAdapter.setPostItemClickListener(new IndexNewHomeAdapter$BBSViewHolder$2(this, homeAdapter, context));

            postAdapter.setHeadClickListener(new IndexNewHomeAdapter$BBSViewHolder$3(this, homeAdapter, context));

        } else if (templatesEntity.getTemplate() == 2) {
            // No image width is computed for this branch, since this adapter is built from the
            // context and the list alone.
            topPostAdapter = new HomeForumTopPostAdapter(context, getmForumList);
            topPostAdapter.setOnItemListener(new IndexNewHomeAdapter$BBSViewHolder$4(this, homeAdapter, context));

            listView.setAdapter(topPostAdapter);
        } else {
            BaseApplication.getInstance();
            int forumPostImageWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(context, 30)) / 3;
            postAdapter = new HomeForumPostAdapter(context, getmForumList, forumPostImageWidth, false);
            postAdapter.setShowTypeName(true);
            listView.setAdapter(postAdapter);

            postAdapter.setPostItemClickListener(new IndexNewHomeAdapter$BBSViewHolder$5(this, homeAdapter, context));
            postAdapter.setHeadClickListener(new IndexNewHomeAdapter$BBSViewHolder$6(this, homeAdapter, context));
        }

    }

}
