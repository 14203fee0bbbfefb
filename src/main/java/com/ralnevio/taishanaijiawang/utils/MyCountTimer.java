/*
 * Counts down and writes the remaining time into a bound TextView, and can also report hours,
 * minutes and seconds to a listener and signal completion to a callback. The inherited
 * CountDownTimer drives onTick and onFinish, and both pass their value to show, which builds the
 * text through the overridable format, so a subclass can change only the layout of the text. The
 * TextView and both callbacks are fields read at every tick, so they can be set before or after
 * startTimer. The tag ties a timer to its TextView, so a recycled list row shows only its own
 * countdown.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.widget.TextView;

import com.ralnevio.taishanaijiawang.view.CountDownTimer;

import java.util.Locale;

/**
 * 倒计时，把剩余时间写到绑定的 TextView 上。tag 标识这个倒计时(结束回调里带回)。
 * 显示方式 type：默认为"mm分ss秒SS"(SS 为百分之一秒)，2 为"HH:mm:ss"。
 */
public class MyCountTimer extends CountDownTimer {

    /** 倒计时结束回调；按需要重写其中一个 */
    public interface CountTimerCallBack {
        /**
         * On completion all three methods are called in order, this one first with the tag, so an
         * implementation overrides only the one it needs.
         */
        default void onTagFinished(String tag) {
        }

        default void onFinish() {
        }

        default void onFinsth() {
        }
    }

    /** 每次走时回调时、分、秒(两位) */
    public interface HourMinuteSecondCallBack {
        void onTimeChanged(String hour, String minute, String second);
    }

    protected final String tag;
    protected final int type;
    protected TextView textView;
    private CountTimerCallBack countTimerCallBack;
    private HourMinuteSecondCallBack hourMinuteSecondCallBack;
    /**
     * Only onFinish sets this to true and startTimer resets it, while stopping or cancelling
     * leaves it unchanged, so isFinished reports natural completion only.
     */
    private boolean finished;

    public MyCountTimer(long millisInFuture, long countDownInterval, String tag) {
        this(millisInFuture, countDownInterval, tag, 1);
    }

    public MyCountTimer(long millisInFuture, long countDownInterval, String tag, int type) {
        super(millisInFuture, countDownInterval);
        this.tag = tag;
        this.type = type;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setCountTimerCallBack(CountTimerCallBack callBack) {
        this.countTimerCallBack = callBack;
    }

    public void setHourMinuteSecondCallBack(HourMinuteSecondCallBack callBack) {
        this.hourMinuteSecondCallBack = callBack;
    }

    public boolean isFinished() {
        return finished;
    }

    public void startTimer() {
        finished = false;
        start();
    }

    public void stopTimer() {
        cancel();
    }

    public void cancelTimer() {
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        show(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        finished = true;
        // Renders zero so the final display reads all zeros instead of the value from the last
        // tick.
        show(0);
        if (countTimerCallBack != null) {
            countTimerCallBack.onTagFinished(tag);
            countTimerCallBack.onFinish();
            countTimerCallBack.onFinsth();
        }
    }

    private void show(long millis) {
        // Whole seconds are truncated, so 125,340 ms gives 125 s: hour "00", minute "02", second
        // "05".
        long seconds = millis / 1000;
        String hour = two(seconds / 3600);
        String minute = two(seconds % 3600 / 60);
        String second = two(seconds % 60);
        if (hourMinuteSecondCallBack != null) {
            hourMinuteSecondCallBack.onTimeChanged(hour, minute, second);
        }
        // 列表复用时 TextView 的 tag 已换成别的倒计时就不再写入
        if (textView != null && (textView.getTag() == null || tag == null || tag.equals(textView.getTag()))) {
            textView.setText(format(millis));
        }
    }

    /** 剩余时间的显示文字 */
    protected String format(long millis) {
        long seconds = millis / 1000;
        // Type 2 shows hours, so 3,725,000 ms reads "01:02:05". Any other type counts total
        // minutes with no cap at 60, so the same value reads "62分05秒00", and 125,340 ms reads
        // "02分05秒34", where the last pair is hundredths of a second.
        if (type == 2) {
            return two(seconds / 3600) + ":" + two(seconds % 3600 / 60) + ":" + two(seconds % 60);
        }
        return two(seconds / 60) + "分" + two(seconds % 60) + "秒" + two(millis % 1000 / 10);
    }

    /**
     * Zero-pads to at least two digits, and the US locale keeps the digits ASCII; larger values
     * keep all their digits.
     */
    protected static String two(long value) {
        return String.format(Locale.US, "%02d", value);
    }
}
