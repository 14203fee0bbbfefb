package com.ralnevio.taishanaijiawang.activity;

import android.os.CountDownTimer;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

/********
 * 定义一个倒计时的类
 ***********/
class ChangePhoneNumberActivity$TimeCount extends CountDownTimer {
    /**
     * Writes the countdown onto the activity's mCodeTv, which must not be private for this access
     * to work.
     */
    final ChangePhoneNumberActivity activity;

    public ChangePhoneNumberActivity$TimeCount(ChangePhoneNumberActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.activity = activity;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        activity.mCodeTv.setClickable(true);
        activity.mCodeTv.setText(activity.getString(R.string.str_verification_code_get_again));
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        // While counting, the view cannot be clicked. onFinish makes it clickable again.
        activity.mCodeTv.setClickable(false);
        // Whole seconds left, rounded down, for example 59400 ms shows 59.
        String str = ResourceFormat.getString2(activity.mContext, R.string.str_verification_code_timer, millisUntilFinished / 1000);
        activity.mCodeTv.setText(str);
    }
}
