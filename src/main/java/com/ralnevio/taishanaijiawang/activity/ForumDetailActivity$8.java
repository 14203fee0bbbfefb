package com.ralnevio.taishanaijiawang.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ForumDetailActivity$8
  extends Handler
{
  final ForumDetailActivity activity;

  ForumDetailActivity$8(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // MOVE_TO_UP shows the back-to-top button once scrolled past one screen height; at or below
    // that height it hides it.
    if (msg.what == ForumDetailActivity.MOVE_TO_UP)
    {
      this.activity.scrollViewY = this.activity.mScrollView.getScrollY();
      if (this.activity.scrollViewY > this.activity.screenHeight)
      {
        this.activity.forum_detail_up.setVisibility(View.VISIBLE);
        super.handleMessage(msg);
        return;
      }
      this.activity.forum_detail_up.setVisibility(View.GONE);
    }
    super.handleMessage(msg);
  }
}
