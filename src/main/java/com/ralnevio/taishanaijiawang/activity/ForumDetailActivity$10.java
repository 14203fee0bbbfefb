/*
 * Confirm handler that flips the state tied to getIsTop: admincfgthread gets the thread id and 2,
 * then 1 when getIsTop is 0 and 0 for any other value.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class ForumDetailActivity$10
  implements DialogCallBack
{
  final ForumDetailActivity activity;

  ForumDetailActivity$10(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm()
  {
    if (this.activity.forumDetail.getIsTop() == 0)
    {
      this.activity.admincfgthread(this.activity.forumDetail.getId(), 2, 1);
      return;
    }
    this.activity.admincfgthread(this.activity.forumDetail.getId(), 2, 0);
  }
}
