package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * Title-bar confirm button; returns the trimmed text through submit().
 */
class DescriptionActivity$2
  implements PublicTitleBarBuilder.OnRightClickListener
{
  final DescriptionActivity activity;

  DescriptionActivity$2(DescriptionActivity paramDescriptionActivity)
  {
    activity = paramDescriptionActivity;
  }

  @Override
  public void onClick(View paramView, Object[] paramArrayOfObject)
  {
    activity.submit();
  }
}
