/*
 * Opens ForumCommentDetailActivity for a tapped comment, passing the comment and the current
 * forumDetail.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.activity.forum.ForumCommentDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.ForumCommentListAdapter;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;

class ForumDetailActivity$4
  implements ForumCommentListAdapter.ItemCLickListen
{
  final ForumDetailActivity activity;

  ForumDetailActivity$4(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(CommentEntity comment)
  {
    // The forum id is written onto the comment first, so the detail screen receives it inside the
    // comment it is given.
    comment.setForumId(this.activity.forumId);
    ForumCommentDetailActivity.launcher(this.activity, comment, this.activity.forumDetail);
  }
}
