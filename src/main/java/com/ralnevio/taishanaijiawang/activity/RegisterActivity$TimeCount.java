package com.ralnevio.taishanaijiawang.activity;

import android.os.CountDownTimer;

import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

/**
 * 倒计时
 */
class RegisterActivity$TimeCount extends CountDownTimer {
    final RegisterActivity activity;

    public RegisterActivity$TimeCount(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.mVerificationCodeBtn.setClickable(true);
        this.activity.mVerificationCodeBtn.setText(this.activity.getString(2131165414));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.mVerificationCodeBtn.setClickable(false);
        String str = ResourceFormat.getString2(this.activity.mContext, 2131165419, new Object[]{
                Long.valueOf(millisUntilFinished / 1000L)
        });
        this.activity.mVerificationCodeBtn.setText(str);
    }
}
