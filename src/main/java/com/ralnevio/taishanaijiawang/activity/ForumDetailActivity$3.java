/*
 * Takes delete taps from the sub-comment adapter and opens the delete dialog with the comment's id
 * and isAdmin().
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.adapter.forum.ForumSubCommentListAdapter;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;

class ForumDetailActivity$3
  implements ForumSubCommentListAdapter.DeleteItemListner
{
  final ForumDetailActivity activity;

  ForumDetailActivity$3(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDelete(CommentEntity comment)
  {
    // Stored before the null check, so a null comment also clears deleteReplyEtemEntity.
    this.activity.deleteReplyEtemEntity = comment;
    if (comment != null) {
      this.activity.showDelDialog(comment.getId(), this.activity.isAdmin());
    }
  }
}
