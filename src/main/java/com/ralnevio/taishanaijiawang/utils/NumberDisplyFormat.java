/*
 * Formats prices for display: trailing-zero removal is delegated to MathExtendUtil, and values of
 * ten thousand or more are shortened to units of 万.
 */
package com.ralnevio.taishanaijiawang.utils;

/**
 * 价格显示格式：去掉小数末尾的 0；一万及以上显示为"x.x万"。
 */
public class NumberDisplyFormat {

    /** 例如 "12.50" 得 "12.5"，"8.00" 得 "8" */
    public static String formatNumber(String number) {
        return MathExtendUtil.formatNumber(number);
    }

    public static String formatNumber(double number) {
        return MathExtendUtil.formatNumber(number);
    }

    /** 一万及以上按万显示，保留一位小数，例如 "12345" 得 "1.2万"；以下同 formatNumber */
    public static String formatLargeNumber(String number) {
        double value;
        try {
            // A null input throws from trim and is caught like unparseable text, so the input
            // comes back unchanged: null stays null and "abc" stays "abc".
            value = Double.parseDouble(number.trim());
        } catch (RuntimeException e) {
            return number;
        }
        return formatLargeNumber(value);
    }

    public static String formatLargeNumber(double number) {
        if (Math.abs(number) >= 10000d) {
            // The test uses the absolute value, so -15000 becomes "-1.5万". Rounding to one decimal
            // can carry over, so 99999 gives "10.0" before trimTrailingZeros.
            return MathExtendUtil.trimTrailingZeros(String.format(java.util.Locale.US, "%.1f", number / 10000d)) + "万";
        }
        return formatNumber(number);
    }
}
