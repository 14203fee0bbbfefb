/*
 * Payment-way item click: marks the clicked row as selected in the adapter and then recomputes
 * prices, because the cash way hides coupons and balance pay while the other ways show them.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;
import android.widget.AdapterView;

class TakeAwayCommitOrderActivity$5 implements AdapterView.OnItemClickListener
{
	final TakeAwayCommitOrderActivity activity;

	TakeAwayCommitOrderActivity$5(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity)
	{
		this.activity = takeAwayCommitOrderActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.mPayWayAdapter.setSelectedPosition(position);
		activity.resetActOrderPrice();
	}
}
