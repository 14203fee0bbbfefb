package com.ralnevio.taishanaijiawang.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算与显示：用 BigDecimal 做加减乘(避免 double 误差)，并去掉小数末尾的 0。
 */
public class MathExtendUtil {

    public static double add2(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 + 0.2 becomes 0.3 here instead
        // of 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double subtract2(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double multiply2(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** 数量 x 单价(字符串)，单价为空或非数字按 0 */
    public static double multiplyIntByString(int count, String price) {
        return multiply2(count, toDouble(price));
    }

    public static double multiplyIntByString(String count, String price) {
        return multiply2(toDouble(count), toDouble(price));
    }

    /**
     * 去掉小数末尾的 0 和多余的小数点，例如 "5.00" 得 "5"，"2.50" 得 "2.5"；空串原样返回，非数字原样返回。
     */
    public static String trimTrailingZeros(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        try {
            // stripTrailingZeros alone would turn "100" into 1E+2; toPlainString keeps it as
            // "100".
            String plain = new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
            return "-0".equals(plain) ? "0" : plain;
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** 保留两位小数(四舍五入)，例如 5 得 "5.00" */
    public static String formatTwoDecimals(double number) {
        // Going through Double.toString makes 1.005 round to "1.01". A BigDecimal built from the
        // raw double would hold a value slightly below 1.005 and give "1.00".
        return new BigDecimal(Double.toString(number)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatTwoDecimals(String number) {
        return formatTwoDecimals(toDouble(number));
    }

    public static String formatDecimal(double number) {
        return formatTwoDecimals(number);
    }

    public static String formatDecimal(String number) {
        return formatTwoDecimals(number);
    }

    /** 两位小数并去掉末尾的 0 */
    public static String formatNumber(double number) {
        return trimTrailingZeros(formatTwoDecimals(number));
    }

    /** 四舍五入到两位小数后去掉末尾的 0，例如 "3.456" 得 "3.46"，"5.0" 得 "5" */
    public static String formatNumber(String number) {
        return trimTrailingZeros(formatTwoDecimals(number));
    }

    /** part/total 的百分数，保留两位小数，例如 (10, 200) 得 "5.00"；total 不大于 0 时为 "0" */
    public static String formatPercent(int part, int total) {
        if (total <= 0) {
            return "0";
        }
        // Example: (1, 3) gives "33.33". A zero or negative total returns "0" without decimals.
        return new BigDecimal(part * 100).divide(new BigDecimal(total), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** part/total 的百分数四舍五入为整数，例如 (25, 200) 得 "13" */
    public static String roundedPercent(int part, int total) {
        if (total <= 0) {
            return "0";
        }
        return new BigDecimal(part * 100).divide(new BigDecimal(total), 0, RoundingMode.HALF_UP).toPlainString();
    }

    private static double toDouble(String number) {
        try {
            // Null, empty or non-numeric text gives 0, so "abc" and "" both count as a price of 0.
            return TextUtils.isEmpty(number) ? 0d : Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
