/*
 * Confirm handler that flips the state tied to getRecommend: admincfgthread gets the thread id and
 * 1, then 1 when getRecommend is 0 and 0 otherwise.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class ForumDetailActivity$11
  implements DialogCallBack
{
  final ForumDetailActivity activity;

  ForumDetailActivity$11(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm()
  {
    if (this.activity.forumDetail.getRecommend() == 0)
    {
      this.activity.admincfgthread(this.activity.forumDetail.getId(), 1, 1);
      return;
    }
    this.activity.admincfgthread(this.activity.forumDetail.getId(), 1, 0);
  }
}
