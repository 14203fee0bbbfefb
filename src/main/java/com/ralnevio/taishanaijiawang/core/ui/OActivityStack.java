package com.ralnevio.taishanaijiawang.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.Stack;

/**
 * 应用中所有 Activity 的栈(创建时入栈、销毁时出栈), 用于取得当前页面和退出应用
 */
public final class OActivityStack {

    private static final Stack<Activity> activityStack = new Stack<Activity>();
    private static final OActivityStack instance = new OActivityStack();

    private OActivityStack() {
    }

    public static OActivityStack create() {
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除(不结束它)
     */
    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 获取当前Activity(栈顶未销毁的), 没有时为 null
     */
    public synchronized Activity topActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        Activity[] activities;
        synchronized (this) {
            activities = activityStack.toArray(new Activity[activityStack.size()]);
            activityStack.clear();
        }
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 应用程序退出: 结束所有页面并结束进程
     */
    public void AppExit(Context cxt) {
        finishAllActivity();
        Process.killProcess(Process.myPid());
    }
}
