/*
 * Reads the display metrics of a context's resources and converts between dp, sp and pixels,
 * rounding each result to a whole number. The alias methods give the same results as the methods
 * they call.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/sp/px 换算
 */
public class DensityUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 屏幕宽度(px) */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenW(Context context) {
        return getScreenWidth(context);
    }

    /** 屏幕高度(px) */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenH(Context context) {
        return getScreenHeight(context);
    }

    /** 状态栏高度(px), 取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform dimen is absent, and that gives the 0
        // fallback.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        final float scale = getDisplayMetrics(context).density;
        // Adding 0.5 before truncating rounds half up for positive values: density 2.75 and 10 dp
        // give 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** px 转 dp */
    public static int px2dip(Context context, float pxValue) {
        final float scale = getDisplayMetrics(context).density;
        // Same rounding in reverse: 100 px at density 3 gives 33.33 + 0.5, which truncates to 33
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        return px2dip(context, pxValue);
    }

    /** px 转 sp */
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity also includes the user's font size setting, so the result changes when
        // that setting changes.
        final float fontScale = getDisplayMetrics(context).scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        return px2sp(context, pxValue);
    }
}
