/*
 * Listener on the need-invoice toggle: it shows or hides the divider, line and invoice-type rows
 * together through billVisibility. It then sets billLayout from the current radio choice, so that
 * layout follows the personal or company option rather than the toggle state.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;
import android.widget.CompoundButton;

class TakeAwayCommitOrderActivity$8 implements CompoundButton.OnCheckedChangeListener
{
	final TakeAwayCommitOrderActivity activity;

	TakeAwayCommitOrderActivity$8(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity)
	{
		this.activity = takeAwayCommitOrderActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		int VISIBILITY = isChecked?View.VISIBLE:View.GONE;
		activity.billVisibility(VISIBILITY);

		// The personal option hides billLayout and any other state, the company option included,
		// shows it.
		if(activity.typePersonageRb.isChecked())//个人
		{
			activity.billLayout.setVisibility(View.GONE);
		}
		else
		{
			activity.billLayout.setVisibility(View.VISIBLE);
		}
	}
}
