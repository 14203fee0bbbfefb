/*
 * Tells one listener whether the pager is in a window and shown. It calls back with true on
 * attach, with the visibility result whenever window visibility changes, and with false on detach.
 * Attach and a visibility change can deliver the same value twice in a row, so the listener should
 * tolerate repeats.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 会报告窗口状态的 ViewPager：附着到窗口且可见时回调 true，离开窗口或不可见时回调 false
 * (轮播图据此决定是否加载图片、是否自动翻页)。
 */
public class WindowStateViewPager extends ViewPager {

    public interface ViewPagerWindowListener {
        void onWindowStateChanged(boolean b);
    }

    private ViewPagerWindowListener windowListener;

    public WindowStateViewPager(Context context) {
        super(context);
    }

    public WindowStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindowListener(ViewPagerWindowListener listener) {
        this.windowListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyState(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is notified before the super call, so it runs while the pager is still
        // attached.
        notifyState(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        notifyState(visibility == VISIBLE);
    }

    private void notifyState(boolean state) {
        if (windowListener != null) {
            windowListener.onWindowStateChanged(state);
        }
    }
}
