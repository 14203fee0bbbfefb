/*
 * Colours the status bar area when the window draws behind it. A view as tall as the status bar is
 * placed at the top of the window's decor view. It starts hidden, and is later shown or hidden and
 * given a colour resource.
 */
package com.ralnevio.taishanaijiawang.view.titlebar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下的状态栏着色：在窗口顶部放一条状态栏高度的色块。
 */
public class SystemBarTintManager {

    private final Activity activity;
    private final View tintView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
        // Each instance adds its own strip to the decor view; it is never removed here. The
        // FrameLayout params with top gravity pin it to the top edge.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight());
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    /** 是否显示状态栏色块 */
    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** 状态栏色块的颜色资源 */
    public void setStatusBarTintResource(int colorRes) {
        tintView.setBackgroundColor(activity.getResources().getColor(colorRes));
    }

    private int statusBarHeight() {
        // The height comes from the platform dimension "status_bar_height". If the lookup finds no
        // id, the strip is 0 pixels tall and draws nothing, even when enabled.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
