/*
 * Builds display strings from format resources. Most helpers pass a fixed string id and the
 * caller's arguments to getString2, and Resources fills the placeholders as String.format would.
 * getTypeLabel and formatPoints instead format locally with a points-name suffix and do not use
 * the context.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;

public class ResourceFormat {
    /**
     * The varargs array fills the resource's placeholders in order; surplus arguments are ignored
     * by the formatter.
     */
    public static String getString2(Context context, int id, Object... args) {
        return context.getResources().getString(id, args);
    }

    public static String getMessage(Context context, Object... args) {
        return getString2(context, R.string.click_to_retry, args);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static String getTitle(Context context, Object... args) {
        return getString2(context, R.string.error_title, args);
    }

    public static String getTypeLabel(Context context, Object... args) {
        // Example: formatPoints(ctx, 20) comes through here and yields "20 " followed by the
        // points name, which is appended to the pattern itself rather than passed as an argument.
        return format("%s " + Constant.TypeLable.jifenName, args);
    }

    public static String getHint(Context context, Object... args) {
        return getString2(context, R.string.please_define_text, args);
    }

    public static String getEmptyText(Context context, Object... args) {
        return getString2(context, R.string.empty_text, args);
    }

    public static String getButtonText(Context context, Object... args) {
        return getString2(context, R.string.error_button_text, args);
    }

    public static String getErrorText(Context context, Object... args) {
        return getString2(context, R.string.format_floor, args);
    }

    public static String formatPrice(Context context, Object... args) {
        return getString2(context, R.string.price_unit_s, args);
    }

    public static String formatSaleCount(Context context, Object... args) {
        return getString2(context, R.string.sale_count, args);
    }

    public static String formatPoints(Context context, Object... args) {
        return getTypeLabel(context, args);
    }
}
