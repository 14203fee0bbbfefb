/*
 * Keeps a record of Activity decor views, each labelled with its title and class name, plus the
 * decor view of the focused window. The map and the focus field are changed only inside methods
 * synchronized on the single instance.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 布局调试助手(只在 Constant.DEBUG 时由 BaseActivity 调用)：记下各 Activity 的根视图和当前有焦点的窗口，
 * 供调试时查看。It opens no socket and changes no view.
 */
public class ViewServer {

    private static ViewServer instance;

    private final Map<View, String> windows = new HashMap<View, String>();
    private View focusedWindow;

    private ViewServer() {
    }

    /** 取得单例 */
    public static synchronized ViewServer get(Context context) {
        // The context is not used; every caller gets the same instance.
        if (instance == null) {
            instance = new ViewServer();
        }
        return instance;
    }

    /** 登记 Activity 的窗口 */
    public synchronized void addWindow(Activity activity) {
        // Keyed by decor view, so adding the same Activity again replaces its label; entries stay
        // until removeWindow.
        windows.put(activity.getWindow().getDecorView(), activity.getTitle() + "/" + activity.getClass().getName());
    }

    /** 移除 Activity 的窗口 */
    public synchronized void removeWindow(Activity activity) {
        View view = activity.getWindow().getDecorView();
        windows.remove(view);
        // Clears the focus only when the removed window had it, so the field does not keep a
        // window that was removed.
        if (focusedWindow == view) {
            focusedWindow = null;
        }
    }

    /** 标记获得焦点的窗口 */
    public synchronized void setFocusedWindow(Activity activity) {
        focusedWindow = activity.getWindow().getDecorView();
    }
}
