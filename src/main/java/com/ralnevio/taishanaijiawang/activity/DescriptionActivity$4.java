package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

/**
 * Confirm option of the exit dialog: discards the edits and leaves without setting a result.
 */
class DescriptionActivity$4
  implements DialogCallBack
{
  final DescriptionActivity activity;

  DescriptionActivity$4(DescriptionActivity paramDescriptionActivity)
  {
    activity = paramDescriptionActivity;
  }

  @Override
  public void onCallBack()
  {
    activity.mCustomDialog.dismiss();
    activity.finish();
  }
}
