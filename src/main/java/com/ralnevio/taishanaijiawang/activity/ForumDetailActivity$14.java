/*
 * On confirm, converts the current thread's id to a string and passes it to mydeletethread, with
 * no further checks here.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class ForumDetailActivity$14
  implements DialogCallBack
{
  final ForumDetailActivity activity;

  ForumDetailActivity$14(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm()
  {
    this.activity.mydeletethread(String.valueOf(this.activity.forumDetail.getId()));
  }
}
