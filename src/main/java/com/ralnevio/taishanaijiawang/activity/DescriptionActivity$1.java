package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * Title-bar back button. It mirrors the BACK key handling in onKeyDown.
 */
class DescriptionActivity$1
  implements PublicTitleBarBuilder.OnLeftClickListener
{
  final DescriptionActivity activity;

  DescriptionActivity$1(DescriptionActivity paramDescriptionActivity)
  {
    activity = paramDescriptionActivity;
  }

  @Override
  public void onClick(View paramView, Object[] paramArrayOfObject)
  {
    activity.softHideDimmiss();
    if (activity.isCheck)
    {
      activity.showExitDialog();
    }
    else
    {
      activity.finish();
      System.gc();
    }
  }
}
