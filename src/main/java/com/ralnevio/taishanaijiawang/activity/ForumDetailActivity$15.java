/*
 * Click handler that dismisses the activity's popup only for the view with id
 * forum_detail_pop_close; any other view hits default and returns.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;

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
    switch (view.getId())
    {
    default:
      return;
    // No break: this case drops out of the switch straight into the dismiss call.
    case R.id.forum_detail_pop_close:
    }
    this.activity.dismissPopupWindow();
  }
}
