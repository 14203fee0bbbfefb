package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Intent;

import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;

 /**
  * A tap on an author's avatar opens that user's profile, passing the id and nickname under
  * ForumSelfActivity's extra keys.
  */
 class ForumSearchPostActivity$3 implements ForumHeadClickListener{
    final ForumSearchPostActivity activity;

     ForumSearchPostActivity$3(ForumSearchPostActivity tActivity) {
        activity = tActivity;
    }

    @Override
    public void onHeadClick(int position)
    {
        Intent intent = new Intent(activity.mContext, ForumSelfActivity.class);
        intent.putExtra(ForumSelfActivity.USE_ID, activity.forumBBsList.get(position).userid);
        intent.putExtra(ForumSelfActivity.USE_NAME,activity.forumBBsList.get(position).nickname);
        // Starts through mContext, not through the activity itself.
        activity.mContext.startActivity(intent);
    }
}
