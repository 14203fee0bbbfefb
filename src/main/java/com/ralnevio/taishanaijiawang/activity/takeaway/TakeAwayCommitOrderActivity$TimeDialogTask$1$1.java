/*
 * Runnable posted to the main-thread handler after a time is picked in the send-time dialog: it
 * copies the picked entry's fee into the activity, rewrites the delivery-time text, refreshes the
 * shipping label and totals, and closes the dialog.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;

class TakeAwayCommitOrderActivity$TimeDialogTask$1$1 implements Runnable
{
	final int position;
	final TakeAwayCommitOrderActivity$TimeDialogTask$1 outer;

	TakeAwayCommitOrderActivity$TimeDialogTask$1$1(
			TakeAwayCommitOrderActivity$TimeDialogTask$1 outer,int position)
	{
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void run()
	{
		// The fee has to be stored first, because setSendTimeFee and selectTimeCalculateMoney both
		// read shippingFeeMoney, not the entry.
		outer.task.activity.shippingFeeMoney = outer.task.activity.sendTimeEntity.fee;

		// With nextday_flag 0, position 0 gets the immediate-delivery text and later positions get
		// a same-day or next-day prefix from isNextDay; otherwise the prefix is next day or the
		// day after.
		if(outer.task.activity.shopInfoBean.nextday_flag == 0)
		{
			// 不支持预约
			if(position==0)
			{
				outer.task.activity.transportTimeTv.setText("立即送达(大约" + outer.task.activity.sendTimeEntity.time + "送到)\t运费" + MathExtendUtil.trimTrailingZeros(outer.task.activity.shippingFeeMoney + "") + "元");
			}
			else
			{
				if(!outer.task.activity.sendTimeEntity.isNextDay)
				{
					outer.task.activity.setSendTimeFee("大约", outer.task.activity.sendTimeEntity);
				}
				else
				{
					outer.task.activity.setSendTimeFee("大约明天",outer.task.activity.sendTimeEntity);
				}
			}
		}
		else
		{
			//支持预约
			if(outer.task.activity.sendTimeEntity.isNextDay)
			{
				outer.task.activity.setSendTimeFee(
						"大约后天",outer.task.activity.sendTimeEntity);
			}
			else
			{
				outer.task.activity.setSendTimeFee(
						"大约明天",outer.task.activity.sendTimeEntity);
			}
		}

		outer.task.activity.selectTimeCalculateMoney();

		// Dismisses only a dialog that exists and is still showing.
		if(outer.task.activity.timeDialog != null && outer.task.activity.timeDialog.isShowing())
		{
			outer.task.activity.timeDialog.dismiss();
		}
	}
}
