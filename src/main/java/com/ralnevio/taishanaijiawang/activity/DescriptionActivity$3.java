package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

/**
 * Cancel option of the exit dialog: closes it and stays on the editing screen.
 */
class DescriptionActivity$3
  implements DialogCallBack
{
  final DescriptionActivity activity;

  DescriptionActivity$3(DescriptionActivity paramDescriptionActivity)
  {
    activity = paramDescriptionActivity;
  }

  @Override
  public void onCallBack()
  {
    activity.mCustomDialog.dismiss();
    activity.mCustomDialog = null;
  }
}
