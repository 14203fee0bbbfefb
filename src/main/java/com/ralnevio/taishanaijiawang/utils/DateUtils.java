/*
 * Parses server time strings and timestamps into epoch milliseconds through toMillis, which nearly
 * every other method builds on. It then formats those values, compares them or subtracts them from
 * the device clock. Pay and cancel checks add the fixed windows to the parsed order times;
 * business hours are compared as minutes since midnight. A result of 0 from toMillis is the shared
 * failure signal, so callers test for it instead of catching exceptions. After the first method in
 * each group, most public methods are aliases that forward unchanged.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间工具。服务器时间为 "yyyy-MM-dd HH:mm:ss"(也接受不带秒、只有日期、或 10/13 位时间戳的字符串)，
 * 营业时间为 "HH:mm"。解析不了的时间按 0 毫秒(1970 年)处理。
 */
public class DateUtils {

    /** 待支付订单的支付时限(与支付宝默认的 15m 一致) */
    public static final long PAY_TIMEOUT_MILLIS = 15 * 60 * 1000L;
    /** 接单后可以取消的时限 */
    public static final long CANCEL_WINDOW_MILLIS = 10 * 60 * 1000L;
    private static final long DAY_MILLIS = 24 * 3600 * 1000L;
    /**
     * The patterns are tried in order, longest first. DateFormat.parse(String) may stop before the
     * end of the text, so a shorter pattern tried first would accept a full timestamp and silently
     * drop its seconds.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};

    public enum DateStyle {
        YYYY_MM_DD("yyyy-MM-dd"), YYYY_MM_D("yyyy-MM-dd"), YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"), MM_DD("MM-dd"), HH_MM("HH:mm");

        private final String pattern;

        DateStyle(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    // ---------- 解析与格式化 ----------

    /** 时间字符串转毫秒；失败为 0 */
    public static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        String t = time.trim();
        // 13 digits are read as milliseconds and 9 or 10 digits as seconds, so "1500000000"
        // becomes 1500000000000. Date strings never match here because they contain separators.
        if (t.matches("\\d{13}")) {
            return Long.parseLong(t);
        }
        if (t.matches("\\d{9,10}")) {
            return Long.parseLong(t) * 1000L;
        }
        // Parsing uses the device's default time zone, since no zone is set on the format.
        for (String pattern : PATTERNS) {
            Date date = parseDate(t, pattern);
            if (date != null) {
                return date.getTime();
            }
        }
        return 0L;
    }

    public static long stringToMillis(String time) {
        return toMillis(time);
    }

    /** 按格式解析，失败为 null */
    public static Date parseDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient parsing makes out-of-range fields such as month 13 fail, so the next pattern
        // is tried instead of the value rolling over into a later month or year.
        format.setLenient(false);
        try {
            return format.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date stringToDate(String time, String pattern) {
        return parseDate(time, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(String time, DateStyle style) {
        long millis = toMillis(time);
        // When parsing fails, the original text is returned unchanged instead of a formatted epoch
        // time.
        return millis == 0L ? time : formatDate(new Date(millis), style.getPattern());
    }

    /** 只显示日期，例如 "2016-05-01 12:30:00" 得 "2016-05-01" */
    public static String formatDate(String time) {
        return formatDate(time, DateStyle.YYYY_MM_DD);
    }

    /** 相对时间(刚刚、3分钟前、昨天…)，解析不了时原样显示 */
    public static String formatTime(String time) {
        long millis = toMillis(time);
        String relative = millis == 0L ? null : RelativeDateFormat.format(new Date(millis));
        // Falls back to the raw text when it cannot be parsed or when RelativeDateFormat returns
        // null; a null input gives an empty string.
        return relative == null ? (time == null ? "" : time) : relative;
    }

    public static String formatPostTime(String time) {
        return formatTime(time);
    }

    public static String formatDateTime(String time) {
        return formatTime(time);
    }

    public static String formatDisplayTime(String time) {
        return formatTime(time);
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime() {
        return formatDate(new Date(), DateStyle.YYYY_MM_DD_HH_MM_SS.getPattern());
    }

    public static String currentTime() {
        return getCurrentTime();
    }

    public static String getCurrentDate() {
        return getCurrentTime();
    }

    /** 截止日期是否不合法(为空、不是 yyyy-MM-dd 或早于今天)；不合法时提示 */
    public static boolean isDateIllegal(Context context, String birthday) {
        Date date = parseDate(birthday, DateStyle.YYYY_MM_DD.getPattern());
        // Today is found by formatting now as yyyy-MM-dd and parsing it back, which yields today's
        // midnight. So a date equal to today passes, and only earlier days or unparseable text
        // fail.
        if (date == null || date.before(parseDate(formatDate(new Date(), DateStyle.YYYY_MM_DD.getPattern()), DateStyle.YYYY_MM_DD.getPattern()))) {
            ToastUtils.showTextImmediately(context, "请选择正确的日期");
            return true;
        }
        return false;
    }

    // ---------- 下拉刷新的"最后更新"文字 ----------

    public static String getRefreshTimeLabel(Context context) {
        // The text comes from the platform formatter, so its wording follows the device locale.
        return android.text.format.DateUtils.formatDateTime(context, System.currentTimeMillis(),
                android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
                        | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
    }

    public static String getLastUpdatedLabel(Context context) {
        return getRefreshTimeLabel(context);
    }

    public static String getUpdateTimeLabel(Context context) {
        return getRefreshTimeLabel(context);
    }

    public static String getLastUpdateLabel(Context context) {
        return getRefreshTimeLabel(context);
    }

    public static String getLastUpdateTime(Context context) {
        return getRefreshTimeLabel(context);
    }

    public static String getRefreshTime(Context context) {
        return getRefreshTimeLabel(context);
    }

    public static String formatNow(Context context) {
        return getRefreshTimeLabel(context);
    }

    public static String formatLastUpdated(Context context) {
        return getRefreshTimeLabel(context);
    }

    public static String formatRefreshTime(Context context) {
        return getRefreshTimeLabel(context);
    }

    public static String formatUpdateTime(Context context) {
        return getRefreshTimeLabel(context);
    }

    // ---------- 比较 ----------

    /** a 早于 b 为负，相同为 0，晚于为正 */
    public static int compareTime(String a, String b) {
        // Unparseable times count as 0 and therefore sort before every real time.
        return Long.compare(toMillis(a), toMillis(b));
    }

    /** a 减 b 的毫秒数 */
    public static long compareDateTime(String a, String b) {
        return toMillis(a) - toMillis(b);
    }

    public static boolean isBefore(String a, String b) {
        return toMillis(a) < toMillis(b);
    }

    /** 截止时间还没到为 "true"，已过为 "false" */
    public static String compareWithNow(String endTime) {
        // Returns the strings "true" and "false", not a boolean. The exact moment of the deadline
        // already gives "false".
        return getTimeRemaining(endTime) > 0 ? "true" : "false";
    }

    /** 距截止时间的毫秒数(已过为负) */
    public static long getTimeRemaining(String endTime) {
        return toMillis(endTime) - System.currentTimeMillis();
    }

    public static long getTimeLeft(String endTime) {
        return getTimeRemaining(endTime);
    }

    public static long getRemainingTime(String endTime) {
        return getTimeRemaining(endTime);
    }

    /** 截止时间已到 */
    public static boolean isExpired(String endTime) {
        // An unparseable end time counts as 0, so it is always expired.
        return getTimeRemaining(endTime) <= 0;
    }

    public static boolean isEnded(String endTime) {
        return isExpired(endTime);
    }

    public static boolean isOverdue(String endTime) {
        return isExpired(endTime);
    }

    /** 下单时间 addTime 起的支付时限在 now 时已过 */
    public static boolean isExpired(String addTime, String now) {
        // Example: added at 12:00:00 with now at 12:15:00 gives true, because equality counts as
        // expired. Both values go through toMillis, so a server-supplied now can be used instead
        // of the device clock.
        return toMillis(addTime) + PAY_TIMEOUT_MILLIS <= toMillis(now);
    }

    /** 已接单(接单时间有效且不晚于现在) */
    public static boolean isAccepted(String acceptTime) {
        long accept = toMillis(acceptTime);
        // A future accept time, or one that fails to parse, does not count as accepted.
        return accept > 0 && accept <= System.currentTimeMillis();
    }

    /** 接单后仍在可取消时限内 */
    public static boolean isCancelable(String acceptTime) {
        // The window is strictly under ten minutes: accepted 9m59s ago gives true, exactly 10m ago
        // gives false.
        return isAccepted(acceptTime) && System.currentTimeMillis() - toMillis(acceptTime) < CANCEL_WINDOW_MILLIS;
    }

    // ---------- 剩余天数与毫秒 ----------

    /** 剩余整天数(不足一天为 0，已过为负) */
    public static int daysUntil(String endTime) {
        // Flooring a double rounds toward minus infinity, so 1.5 days left gives 1 and 1 ms
        // overdue gives -1 rather than 0.
        return (int) Math.floor(getTimeRemaining(endTime) / (double) DAY_MILLIS);
    }

    public static int getDaysLeft(String endTime) {
        return daysUntil(endTime);
    }

    public static int getRemainingDays(String endTime) {
        return daysUntil(endTime);
    }

    public static int getDiffDays(String endTime) {
        return daysUntil(endTime);
    }

    /** 剩余毫秒数的字符串；已过为 "false" */
    public static String getMillisLeft(String endTime) {
        long left = getTimeRemaining(endTime);
        // Uses the same "false" sentinel as compareWithNow, so the caller gets either a positive
        // millisecond count or that word.
        return left > 0 ? String.valueOf(left) : "false";
    }

    public static String getRemainingMillis(String endTime) {
        return getMillisLeft(endTime);
    }

    /** 待支付订单剩余的支付毫秒数；已过为 "false" */
    public static String getPayRemainingTime(String addTime) {
        long left = toMillis(addTime) + PAY_TIMEOUT_MILLIS - System.currentTimeMillis();
        return left > 0 ? String.valueOf(left) : "false";
    }

    /** 支付宝未付款超时参数，例如还剩 20 分钟为 "20m"；已过或无法解析为空串 */
    public static String toPayTimeout(String expireTime) {
        long left = getTimeRemaining(expireTime);
        if (toMillis(expireTime) == 0L || left <= 0) {
            return "";
        }
        // Minutes are truncated, with a minimum of 1: 90 s left gives "1m", 30 s also gives "1m",
        // and 20m59s gives "20m".
        return Math.max(1L, left / 60000L) + "m";
    }

    /**
     * 计划送达时间 plannedTime 加 runMinutes 分钟后的剩余时间："HH:mm:ss"，超过一天为 "N天 HH:mm:ss"；
     * 已过为 "超时"。
     */
    public static String getRemainingTime(String plannedTime, int runMinutes) {
        // runMinutes is multiplied by a long, so large values do not overflow int.
        long left = toMillis(plannedTime) + runMinutes * 60000L - System.currentTimeMillis();
        if (left <= 0) {
            return "超时";
        }
        long seconds = left / 1000;
        // Hours are taken within the day, so 90061 s left prints as "1天 01:01:01". Locale.US keeps
        // the digits ASCII.
        String hms = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        long days = seconds / 86400;
        return days > 0 ? days + "天 " + hms : hms;
    }

    public static String calcLeftTime(String plannedTime, int runMinutes) {
        return getRemainingTime(plannedTime, runMinutes);
    }

    // ---------- 营业时间 ----------

    /** 现在是否在 "HH:mm" 的 from~to 之内；to 早于 from 时视为跨夜 */
    public static boolean isNowBetween(String from, String to) {
        int f = clockMinutes(from, 0);
        // An empty end defaults to 1440, so an open-ended range runs until midnight; an empty
        // start defaults to 0.
        int t = clockMinutes(to, 24 * 60);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int n = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        // Both ends are inclusive. Overnight example, 22:00 to 02:00: f=1320 and t=120, so 23:30
        // (1410) and 01:00 (60) are inside while 12:00 (720) is not.
        return f <= t ? (n >= f && n <= t) : (n >= f || n <= t);
    }

    public static boolean isInTimeRange(String from, String to) {
        return isNowBetween(from, to);
    }

    public static boolean isNowInTimeRange(String from, String to) {
        return isNowBetween(from, to);
    }

    public static boolean isWithinTime(String from, String to) {
        return isNowBetween(from, to);
    }

    public static boolean isCurrentTimeInRange(String from, String to) {
        return isNowBetween(from, to);
    }

    private static int clockMinutes(String time, int def) {
        if (TextUtils.isEmpty(time)) {
            return def;
        }
        String t = time.trim();
        // Keeps only the part after the last space, so a full "yyyy-MM-dd HH:mm" string also
        // works.
        if (t.contains(" ")) {
            t = t.substring(t.lastIndexOf(' ') + 1);
        }
        String[] parts = t.split(":");
        try {
            // Seconds after a second colon are ignored, and a non-number falls back to def.
            return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 评价时可选的实际送达时间("HH:mm")：从送达时间 finishTime 起每 10 分钟往回到计划时间 plannedTime 为止，
     * 第一项为送达时间。
     */
    public static List<String> getTimeList(String plannedTime, String finishTime) {
        long planned = toMillis(plannedTime);
        long finish = toMillis(finishTime);
        // If either time fails to parse, the result is null, not an empty list.
        if (planned == 0L || finish == 0L) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        long step = 10 * 60000L;
        // Stops once the next step is no longer after the planned time, and caps the list at 100
        // entries. Example: planned 12:00 and finish 12:25 give 12:25, 12:15, 12:05.
        for (long t = finish; t > planned && list.size() < 100; t -= step) {
            list.add(format.format(new Date(t)));
        }
        // A finish at or before the planned time still yields one entry, the finish time itself.
        if (list.isEmpty()) {
            list.add(format.format(new Date(finish)));
        }
        return list;
    }
}
