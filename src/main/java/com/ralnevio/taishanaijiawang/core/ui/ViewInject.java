/*
 * Shows toasts from any thread. It uses the top activity from OActivityStack, or the application
 * context when no activity is on the stack, and posts to the main thread when the caller is off
 * it.
 */
package com.ralnevio.taishanaijiawang.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralnevio.taishanaijiawang.core.widget.App;

/**
 * 界面提示(Toast)
 */
public class ViewInject {

    /**
     * Bound to the main looper once, at class load, so posts from worker threads always run on the
     * UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在当前页面(没有页面时用应用)显示短提示
     */
    public static void toast(String msg) {
        toast(currentContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间提示
     */
    public static void longToast(String msg) {
        toast(currentContext(), msg, Toast.LENGTH_LONG);
    }

    private static Context currentContext() {
        Activity top = OActivityStack.create().topActivity();
        // If both are null, the private toast returns without showing anything.
        return top != null ? top : App.getAppContext();
    }

    /**
     * 可在任意线程调用, 提示总在主线程显示
     */
    private static void toast(final Context context, final String msg, final int duration) {
        if (context == null || msg == null) {
            return;
        }
        // The application context is used so that a posted toast does not hold the passed
        // activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, duration).show();
                }
            });
        }
    }
}
