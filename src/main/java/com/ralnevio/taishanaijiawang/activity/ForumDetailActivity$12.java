/*
 * Confirm handler that toggles the owner's forbid flag: adminForBid gets the type id, the owner's
 * user id as text, and 1 when getForbid_flag_owner is 0, else 0.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class ForumDetailActivity$12
  implements DialogCallBack
{
  final ForumDetailActivity activity;

  ForumDetailActivity$12(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm()
  {
    if (this.activity.forumDetail.getForbid_flag_owner() == 0)
    {
      // String concatenation turns the numeric user id into its decimal text.
      this.activity.adminForBid(this.activity.forumDetail.getType_id(), this.activity.forumDetail.getUserid()+"", 1);
      return;
    }
    this.activity.adminForBid(this.activity.forumDetail.getType_id(), this.activity.forumDetail.getUserid()+"", 0);
  }
}
