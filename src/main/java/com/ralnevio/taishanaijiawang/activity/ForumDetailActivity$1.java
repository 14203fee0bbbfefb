/*
 * Forwards a tap on the title bar's right button to the activity's showMoreItem, handing over the
 * tapped view as it is.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;

class ForumDetailActivity$1
  implements BaseTitleBarActivity.OnTitleBarRightClickListener
{
  final ForumDetailActivity activity;

  ForumDetailActivity$1(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRightClick(View view)
  {
    this.activity.showMoreItem(view);
  }
}
