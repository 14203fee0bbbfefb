/*
 * Confirm callback of the leave dialog: it dismisses the dialog before finishing the activity, so
 * the activity closes without a dialog still attached to it.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class TakeAwayCommitOrderActivity$6 implements DialogCallBack
{
	final TakeAwayCommitOrderActivity activity;

	TakeAwayCommitOrderActivity$6(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity)
	{
		this.activity = takeAwayCommitOrderActivity;
	}

	@Override
	public void onClick()
	{
		activity.dialog.dismiss();
		activity.finish();
	}
}
