/*
 * Title-bar left-button listener that keeps its activity and, on click, opens the same
 * leave-confirmation dialog the activity shows on back press, so the screen does not finish at
 * once.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

class TakeAwayCommitOrderActivity$1 implements PublicTitleBarBuilder.OnLeftClickListener
{
	final TakeAwayCommitOrderActivity activity;

	TakeAwayCommitOrderActivity$1(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity)
	{
		this.activity = takeAwayCommitOrderActivity;
	}

	@Override
	public void onLeftClick(View v, Object... args)
	{
		activity.showDelDialog();
	}
}
