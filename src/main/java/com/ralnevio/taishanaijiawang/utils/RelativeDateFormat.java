/*
 * Turns a past Date into a relative label by measuring the gap to now in milliseconds and testing
 * it against rising thresholds. These are under a minute, under 45 minutes, under a day, the next
 * two days, and under 30 days; past that an absolute date is shown, with the year only when it
 * differs from the current one.
 */
package com.ralnevio.taishanaijiawang.utils;

import java.util.Date;

/**
 * 格式化日期，返回相对日期分时（例如：刚刚、3分钟前、2小时前等等......）
 */
public class RelativeDateFormat {
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    public static String format(Date tempDate) {
        if (tempDate == null) {
            return null;
        }

        Date currentDate = new Date();
        long delta = currentDate.getTime() - tempDate.getTime();
        // A negative gap, meaning a date in the future, also lands here and gives the just-now
        // label.
        if (delta < 1L * 60000L) {
            toSeconds(delta);
        	return "刚刚";
        }
        if (delta < 45L * 60000L) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + "分钟前";
        }
        if (delta < 24L * 3600000L) {
            // Example: a 50-minute gap fails the 45-minute test, toHours gives 0, and the clamp
            // shows 1 hour.
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + "小时前";
        }
        if (delta < 48L * 3600000L) {
            return "昨天";
        }
        if (delta < 72L * 3600000L) {
            return "前天";
        }
        if (delta < 30L * 24 * 3600000L) {
            return DateUtils.formatDate(tempDate, "MM月dd日");
        }

        if (tempDate.getYear() < currentDate.getYear()) {
            return DateUtils.formatDate(tempDate, "yyyy年MM月dd日");
        } else if (tempDate.getYear() == currentDate.getYear()) {
            return DateUtils.formatDate(tempDate, "MM月dd日");
        }

        return null;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }
}
