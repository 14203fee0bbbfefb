/*
 * Formats price strings for display as Spannables that prefix a label string and give the label,
 * integer part and decimal part different text sizes. Plain-string helpers truncate prices of 100
 * or more, insert thousands separators and pad decimals. The span formatters convert dp sizes to
 * pixels through DensityUtils and find the decimal part by splitting on a literal dot.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.OLog;

public class PriceUtil {

    /**
     * Draws the label at 11dp and the amount at 18dp. At 100 or above the amount is truncated to a
     * whole number, so "123.45" shows as label plus "123". Below 100, "12.5" shows "12" at 18dp
     * and ".5" at 11dp.
     */
    public static Spannable formatPrice(Context context, String price) {
        String labelPrice = context.getResources().getString(R.string.label_price);
        // The price is parsed by the comparison below, outside any try block, so a null or
        // non-numeric price throws there instead of reaching the fallback.
        Spannable span;

        // 大于等于100的价格不显示小数部分
        if (Double.valueOf(price) >= 100) {
            price = trimPriceValue(price);
            String priceTotal = labelPrice + price;
            span = new SpannableString(priceTotal);
            span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 11)), 0,
                    labelPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 18)),
                    labelPrice.length(), priceTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A price with no dot gives one element and takes the branch without a decimal span.
            String[] priceArray = price.split("\\.");

            try {
                if (priceArray.length < 2) {
                    String priceTotal = labelPrice + price;
                    span = new SpannableString(priceTotal);
                    span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 11)), 0,
                            labelPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(
                            new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 18)),
                            labelPrice.length(), priceTotal.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    String integerPart = labelPrice + priceArray[0];
                    span = new SpannableString(integerPart + "." + priceArray[1]);
                    span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 11)), 0,
                            labelPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(
                            new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 18)),
                            labelPrice.length(), integerPart.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The dot falls inside this smaller span, since the span starts where the
                    // integer part ends.
                    span.setSpan(
                            new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 11)),
                            integerPart.length(), span.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                OLog.logDebugMessage("price split is error!");
                // The fallback is the unformatted price, without the label or sizes.
                span = new SpannableString(price);
            }
        }
        return span;
    }

    /**
     * s1 sizes the integer part, s2 the decimals and s3 the label; all three are dp values.
     */
    public static Spannable formatPriceWithSizes(Context context, String price, float s1, float s2, float s3) {
        // Unlike formatPrice, the amount is not truncated at 100, and a decimal part that parses
        // to zero is dropped. For example, "12.00" becomes label plus "12", while "12.50" keeps
        // ".50" at size s2.
        String labelPrice = context.getResources().getString(R.string.label_price);
        Spannable span;
        try {
            String[] priceArray = price.split("\\.");
            if (priceArray.length < 2) {
                String priceTotal = labelPrice + price;
                span = new SpannableString(priceTotal);
                span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, s3)), 0,
                        labelPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(
                        new AbsoluteSizeSpan(DensityUtils.dpToPx(context, s1)),
                        labelPrice.length(), priceTotal.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String integerPart = labelPrice + priceArray[0];
                // A non-numeric decimal part makes Integer.valueOf below throw, which ends in the
                // catch.
                String priceTotal = integerPart + "." + priceArray[1];
                // 小数部分为0时不显示小数
                if (Integer.valueOf(priceArray[1]) > 0) {
                    span = new SpannableString(priceTotal);

                } else {
                    span = new SpannableString(integerPart);

                }
                span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, s3)), 0, labelPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(
                        new AbsoluteSizeSpan(DensityUtils.dpToPx(context, s1)),
                        labelPrice.length(),
                        integerPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The check is repeated so the decimal span is set only when the decimal text was
                // included; otherwise priceTotal.length() would exceed the span's text.
                if (Integer.valueOf(priceArray[1]) > 0) {
                    span.setSpan(
                            new AbsoluteSizeSpan(DensityUtils.dpToPx(context, s2)),
                            integerPart.length(),
                            priceTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            OLog.logDebugMessage("price split is error!");
            // Returns the plain price text without the label.
            return new SpannableString(price);
        }
        return span;
    }

    /**
     * Values of 100 or more lose their decimals by truncation, so "199.99" becomes "199". Smaller,
     * empty or non-numeric input comes back unchanged.
     */
    public static String trimPriceValue(String price) {
        try {
            if (!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(price)) {
                float value = Float.parseFloat(price);
                if (value >= 100) {
                    price = String.valueOf((int) value);
                }
            }
        } catch (Exception e) {
        }

        return price;
    }

    /**
     * The price is drawn at 18dp and the unit suffix from Constant.TypeLable.unit at 11dp.
     */
    public static Spannable formatUnitPrice(Context context, String price) {
        String labelPrice = price + Constant.TypeLable.unit;
        Spannable span = new SpannableString(labelPrice);
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 18)), 0, price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 11)), price.length(),
                span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Works on the reversed string in blocks of three. For example, "1234567" reverses to
     * "7654321", is cut into "765,432,1" and reversed back to "1,234,567". Empty input gives an
     * empty string.
     */
    public static String groupThousands(String price) {
        StringBuilder builder = new StringBuilder(price);
        String str = builder.reverse().toString();
        String newGroupThousandStr = "";
        for (int i = 0; i < str.length(); i++) {
            if (i * 3 + 3 > str.length()) {
                newGroupThousandStr += str.substring(i * 3, str.length());
                break;
            }
            newGroupThousandStr += str.substring(i * 3, i * 3 + 3) + ",";
        }
        // When the length is a multiple of three, e.g. "123456", the last full block leaves a
        // trailing comma ("654,321,") that must be cut before reversing, or the result would start
        // with a comma.
        if (newGroupThousandStr.endsWith(",")) {
            newGroupThousandStr = newGroupThousandStr.substring(0, newGroupThousandStr.length() - 1);
        }
        newGroupThousandStr = new StringBuilder(newGroupThousandStr).reverse().toString();
        return newGroupThousandStr;
    }

    /**
     * Only a price with exactly one dot is changed: "1234.5" gives "1,234.50". A one-digit decimal
     * part is padded with 0, and a longer one is kept as given. A price without a dot comes back
     * as is, without separators.
     */
    public static String formatTwoDecimals(String price) {
        String groupThousandsFormatPrice = price;
        String[] priceSplit = price.split("\\.");
        if (priceSplit.length == 2) {
            String end = priceSplit[1];
            String decimalsStr = "";
            if (end.length() == 1) {
                decimalsStr = "." + end + "0";
            } else {
                decimalsStr = "." + end;
            }
            groupThousandsFormatPrice = groupThousands(priceSplit[0]) + decimalsStr;
        }

        return groupThousandsFormatPrice;
    }
}
