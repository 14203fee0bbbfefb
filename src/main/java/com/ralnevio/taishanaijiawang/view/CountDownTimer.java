/*
 * Counts down to a fixed end time measured on SystemClock.elapsedRealtime, calling onTick at each
 * interval and onFinish once time runs out. start fixes stopTime and sends the first message, and
 * the handler then reschedules itself. cancel sets a flag and removes pending messages, all under
 * the timer's lock.
 */
package com.ralnevio.taishanaijiawang.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时
 */
public abstract class CountDownTimer {

    private final long  millisInFuture;

    final long countDownInterval;

    long stopTime;

    boolean cancelled = false;

    /**
     * @param millisInFuture    倒计时总时间
     * @param countDownInterval 倒计时间隔
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        mHandler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimer start() {
        cancelled = false;
        // A zero or negative length finishes at once, on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTime = SystemClock.elapsedRealtime() + millisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(1));
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

}
