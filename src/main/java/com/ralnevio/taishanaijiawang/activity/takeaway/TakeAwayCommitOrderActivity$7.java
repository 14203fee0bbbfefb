/*
 * Cancel callback of the leave dialog: it only dismisses the dialog and leaves the user on the
 * order page with everything entered kept.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;

class TakeAwayCommitOrderActivity$7 implements DialogCallBack
{
	final TakeAwayCommitOrderActivity activity;

	TakeAwayCommitOrderActivity$7(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity)
	{
		this.activity = takeAwayCommitOrderActivity;
	}

	@Override
	public void onClick()
	{
		activity.dialog.dismiss();
	}
}
