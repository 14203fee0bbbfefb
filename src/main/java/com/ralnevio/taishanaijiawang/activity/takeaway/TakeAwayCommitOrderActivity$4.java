/*
 * Invoice-type radio listener: choosing the company option shows billLayout and choosing the
 * personal option hides it, while any other id is ignored. commitOrder reads the same two radio
 * buttons when it builds the invoice title, so the visible field and the submitted title follow
 * the same choice.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;
import android.widget.RadioGroup;

import com.ralnevio.taishanaijiawang.R;

class TakeAwayCommitOrderActivity$4 implements RadioGroup.OnCheckedChangeListener
{
	final TakeAwayCommitOrderActivity activity;

	TakeAwayCommitOrderActivity$4(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity)
	{
		this.activity = takeAwayCommitOrderActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch(checkedId)
		{
			case R.id.take_away_commit_order_type_company_rb:
			{
				//公司发票
				activity.billLayout.setVisibility(View.VISIBLE);
			}
			break;
			case R.id.take_away_commit_order_type_personage_rb:
			{
				//个人发票
				activity.billLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
}
