/*
 * On click, opens ForumJoinUserRecordActivity through its launcher with this activity and the
 * current forumId, with no login check.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.forum.ForumJoinUserRecordActivity;

class ForumDetailActivity$18
  implements View.OnClickListener
{
  final ForumDetailActivity activity;

  ForumDetailActivity$18(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    ForumJoinUserRecordActivity.launcher(this.activity, this.activity.forumId);
  }
}
