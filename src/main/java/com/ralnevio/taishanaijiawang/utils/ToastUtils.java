package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast的封装工具类
 */
public class ToastUtils {

    /**
     * One shared Toast is created on first use and reused afterwards; it keeps the Context of that
     * first call.
     */
    private static Toast toast = null;
    private static String lastMessage;
    private static long lastShowTime = 0;
    private static long now = 0;

    /**
     * 显示toast信息，短时间
     *
     * @param context 上下文对象
     * @param resId   资源id
     */
    public static void showResource(Context context, int resId) {
        String message = context.getString(resId);
        showText(context, message);
    }

    /**
     * 显示toast信息，短时间
     *
     * @param context 上下文对象
     * @param text    待显示文本
     */
    public static void showText(Context context, String text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示toast信息
     *
     * @param context  上下文对象
     * @param message  待显示文本
     * @param duration 显示时长
     */
    private static void showWithDuration(Context context, String message, int duration) {
        // First call: create and show, then record message and time so later repeats can be
        // throttled.
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
            toast.show();
            lastShowTime = System.currentTimeMillis();
            lastMessage = message;
        } else {
            now = System.currentTimeMillis();
            // Repeats of the same text are re-shown only once the gap exceeds duration. duration
            // is a Toast constant (LENGTH_SHORT is 0), not milliseconds, so e.g. a repeat 1 ms
            // later already passes 1 > 0.
            if (message.equals(lastMessage)) {
                if (now - lastShowTime > duration) {
                    toast.show();
                }
            } else {
                // A different message replaces the text on the existing toast instead of creating
                // a new one.
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
            // Updated even when a repeat was suppressed, so the gap is measured from the latest
            // call, not the latest display. A null message throws in equals.
            lastShowTime = now;
        }
    }

    /**
     * 立即显示toast信息，短时间
     *
     * @param context 上下文对象
     * @param resId   资源id
     */
    public static void showResourceImmediately(Context context, int resId) {
        // Bypasses the shared toast and throttling; each call creates a new Toast.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 立即显示toast信息，短时间
     *
     * @param context 上下文对象
     * @param text    待显示文本
     */
    public static void showTextImmediately(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
