/*
 * Background task that builds the delivery-time list from the shop info, then on the main thread
 * preselects the first entry, shows its time and fee, recomputes totals and builds the selection
 * dialog. A null or empty list builds no dialog, so tapping the time row does nothing, and the
 * bottom bar is hidden instead.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.os.AsyncTask;
import android.view.View;

import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.TakeAwaySendTimeUtil;
import com.ralnevio.taishanaijiawang.view.dialog.TakeAwaySendTimeDialog;

import java.util.List;

class TakeAwayCommitOrderActivity$TimeDialogTask extends AsyncTask<Void, Integer, List<TakeAwaySendTimeEntity>>
{
	final TakeAwayCommitOrderActivity activity;

	TakeAwayCommitOrderActivity$TimeDialogTask(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity)
	{
		this.activity = takeAwayCommitOrderActivity;
	}

	@Override
	//执行异步任务
	protected List<TakeAwaySendTimeEntity> doInBackground(Void... params)
	{
		// Runs off the main thread and reads only shopInfoBean, which initData sets before
		// initWidget starts this task.
		return TakeAwaySendTimeUtil.getSendTimeList(activity.shopInfoBean);
	}

	@Override
	protected void onPostExecute(List<TakeAwaySendTimeEntity> types)
	{
		super.onPostExecute(types);
		if(types != null && types.size() > 0)
		{
			// The first entry becomes the default choice, so sendTimeEntity is non-null and
			// commitOrder's delivery-time check passes without the dialog ever being opened.
			activity.sendTimeEntity = types.get(0);
			activity.shippingFeeMoney = activity.sendTimeEntity.fee;

			if(activity.shopInfoBean.nextday_flag == 0)
			{
				// 不支持预约
				activity.transportTimeTv.setText("立即送达(大约" + activity.sendTimeEntity.time + "送到)运费" + MathExtendUtil.trimTrailingZeros(activity.shippingFeeMoney + "") + "元");
			}
			else
			{
				//支持预约
				if(activity.sendTimeEntity.isNextDay)
				{
					activity.setSendTimeFee("大约后天",activity.sendTimeEntity);
				}
				else
				{
					activity.setSendTimeFee("大约明天",activity.sendTimeEntity);
				}
			}

			// Refreshes the shipping label and reruns resetActOrderPrice, which needs the payment
			// adapter and flag list built earlier in initWidget.
			activity.selectTimeCalculateMoney();

			// This is the only place the dialog is created, so showTimeDialog ignores taps until
			// this branch has run.
			activity.timeDialog = new TakeAwaySendTimeDialog(activity,types,1,activity.shopInfoBean);
			activity.timeDialog.setSelectTimeCallBack(new TakeAwayCommitOrderActivity$TimeDialogTask$1(this));
		}
		else
		{
			// Closes any open progress dialog, such as the one initBalanceView opens while the
			// balance loads.
			activity.cancelProgressDialog();
			activity.transportTimeTv.setText("暂无配送时间!");
			activity.bottomLayout.setVisibility(View.GONE);
		}
	}
}
