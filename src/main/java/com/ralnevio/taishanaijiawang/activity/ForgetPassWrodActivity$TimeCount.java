package com.ralnevio.taishanaijiawang.activity;

import android.os.CountDownTimer;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

/**
* 时间计时器
* 
*/
class ForgetPassWrodActivity$TimeCount extends CountDownTimer {

	final ForgetPassWrodActivity activity;
	
	public ForgetPassWrodActivity$TimeCount(ForgetPassWrodActivity base, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = base;
	}

	@Override
	public void onFinish() {
		// Re-enables the code button and restores its label once the 60 seconds end.
		activity.mCodeTv.setClickable(true);
		activity.mCodeTv.setText(activity.getString(R.string.getcode_text));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Keeps the button disabled on every tick. Whole seconds are truncated, e.g. 59999 ms
		// shows 59.
		activity.mCodeTv.setClickable(false);
		String text = ResourceFormat.getString2(activity.mContext,
				R.string.register_time, millisUntilFinished / 1000);
		activity.mCodeTv.setText(text);
	}

}
