/*
 * Selection callback for the send-time dialog: it stores the picked entry on the activity at once
 * and posts the screen update, with the row position, to the activity's handler. onDestroy clears
 * that handler, so an update still queued then is dropped.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.taishanaijiawang.view.dialog.TakeAwaySendTimeDialog;

class TakeAwayCommitOrderActivity$TimeDialogTask$1 implements TakeAwaySendTimeDialog.SelectTimeCallBack
{
	final TakeAwayCommitOrderActivity$TimeDialogTask task;

	TakeAwayCommitOrderActivity$TimeDialogTask$1(TakeAwayCommitOrderActivity$TimeDialogTask timeDialogTask)
	{
		this.task = timeDialogTask;
	}

	@Override
	public void onTimeSelected(TakeAwaySendTimeEntity sendTimeEntity,int position)
	{
		task.activity.sendTimeEntity = sendTimeEntity;

		// sendTimeEntity is set before posting, so commitOrder sees the new choice even if the
		// posted update has not run yet.
		task.activity.mHandler.post(new TakeAwayCommitOrderActivity$TimeDialogTask$1$1(this, position));
	}
}
