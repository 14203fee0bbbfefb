/*
 * Click handler for the sign-up action that opens ForumHDSignUpActivity, but only for a logged-in
 * user.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.forum.ForumHDSignUpActivity;

class ForumDetailActivity$20
  implements View.OnClickListener
{
  final ForumDetailActivity activity;

  ForumDetailActivity$20(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Only logged-in users reach sign-up.
    if (this.activity.isLogined()) {
      // Sends the thread id as text and the join limit, with REQUESTCODE_SIGNUP as the request
      // code.
      ForumHDSignUpActivity.launcherForResult(this.activity, String.valueOf(this.activity.forumDetail.getId()), this.activity.forumDetail.getJoin_limit(), ForumDetailActivity.REQUESTCODE_SIGNUP);
    }
  }
}
