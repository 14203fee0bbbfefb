/*
 * Variant of MyCountTimer whose format splits out whole days, so 90,061,000 ms shows "1天01:01:01",
 * while anything under one day is plain "HH:mm:ss".
 */
package com.ralnevio.taishanaijiawang.utils;

/**
 * 按秒走的倒计时，显示"HH:mm:ss"；超过一天时显示"d天HH:mm:ss"。
 */
public class MyCountTimerHHMMSS extends MyCountTimer {

    public interface CountTimerCallBack extends MyCountTimer.CountTimerCallBack {
    }

    public MyCountTimerHHMMSS(long millisInFuture, long countDownInterval, String tag, int type) {
        super(millisInFuture, countDownInterval, tag, type);
    }

    @Override
    protected String format(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String hms = two(seconds % 86400 / 3600) + ":" + two(seconds % 3600 / 60) + ":" + two(seconds % 60);
        return days > 0 ? days + "天" + hms : hms;
    }
}
