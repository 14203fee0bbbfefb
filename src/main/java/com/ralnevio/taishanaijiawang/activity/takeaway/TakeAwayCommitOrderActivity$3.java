/*
 * Checked-change listener for the balance-pay box: any change, checked or unchecked, makes the
 * activity recompute the price breakdown, which adds or drops the balance deduction row.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.widget.CompoundButton;

class TakeAwayCommitOrderActivity$3 implements CompoundButton.OnCheckedChangeListener
{
	final TakeAwayCommitOrderActivity activity;

	TakeAwayCommitOrderActivity$3(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity)
	{
		this.activity = takeAwayCommitOrderActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.resetActOrderPrice();
	}
}
