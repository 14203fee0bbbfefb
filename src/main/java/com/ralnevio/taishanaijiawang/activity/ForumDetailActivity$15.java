package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

class ForumDetailActivity$15
  implements View.OnClickListener
{
  final ForumDetailActivity activity;

  ForumDetailActivity$15(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Only the view with this one id dismisses the popup; clicks on any other view are ignored.
    switch (view.getId())
    {
    default:
      return;
    case 2131624994:
    }
    this.activity.dismissPopupWindow();
  }
}
