/*
 * Click handler for the balance-pay row: it flips the balance check box, unless the box's
 * getClick() reports true, in which case it shows a toast and leaves the box as it is.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import com.ralnevio.taishanaijiawang.core.ui.ViewInject;

class TakeAwayCommitOrderActivity$2 implements View.OnClickListener
{
	final TakeAwayCommitOrderActivity activity;

	TakeAwayCommitOrderActivity$2(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity)
	{
		this.activity = takeAwayCommitOrderActivity;
	}

	@Override
	public void onClick(View v)
	{
		if(activity.balancePayCb.getClick())
		{
			ViewInject.toast(activity.mContext,"不需要使用余额支付了");
			return;
		}

		// The activity gives this box a checked-change listener that recomputes the payable
		// amount, so flipping it here also refreshes the price rows.
		activity.balancePayCb.setChecked(!activity.balancePayCb.isChecked());
	}
}
