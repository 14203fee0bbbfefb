package com.ralnevio.taishanaijiawang.activity.forum;

import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostAdapter;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

 /**
  * Opens the detail screen of the tapped post. The position indexes the activity's result list
  * directly.
  */
 class ForumSearchPostActivity$2 implements ForumPostAdapter.PostItemClickListener{
    final ForumSearchPostActivity activity;

     ForumSearchPostActivity$2(ForumSearchPostActivity tActivity) {
        activity = tActivity;
    }

    @Override
    public void onPostItemClick(int position)
    {
        ForumBBsListBean bean = activity.forumBBsList.get(position);
        // The post id is turned into a string because the detail launcher takes it as text.
        ForumDetailActivity.launcher(activity.mContext, bean.id + "", bean.type_id);
    }
}
