/*
 * On confirm, passes the current thread's id unchanged to admindeletethread; no login check or
 * flag is applied here.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class ForumDetailActivity$13
  implements DialogCallBack
{
  final ForumDetailActivity activity;

  ForumDetailActivity$13(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm()
  {
    this.activity.admindeletethread(this.activity.forumDetail.getId());
  }
}
