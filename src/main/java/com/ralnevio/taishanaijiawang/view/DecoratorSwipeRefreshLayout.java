/*
 * A SwipeRefreshLayout that intercepts a drag only when it is mostly vertical, so horizontal
 * gestures reach child views. Each move resets canScroll, and the Yscroll listener then sets it
 * from the latest scroll step.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 只在纵向滑动时拦截触摸事件
 */
public class DecoratorSwipeRefreshLayout extends SwipeRefreshLayout {

    private GestureDetector gestureDetector = new GestureDetector(new Yscroll(
            this));
    boolean canScroll = true;

    public DecoratorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratorSwipeRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            canScroll = true;
        }
        // The non-short-circuit & makes the gesture detector see every event even when the parent
        // declines, which keeps its tracking complete. Both must agree for the drag to be
        // intercepted.
        return super.onInterceptTouchEvent(event) & gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    static class Yscroll extends GestureDetector.SimpleOnGestureListener {
        final DecoratorSwipeRefreshLayout layout;

        Yscroll(DecoratorSwipeRefreshLayout l) {
            layout = l;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                final float distanceX, final float distanceY) {
            if (layout.canScroll) {
                // Ties count as vertical. A step of dx=12, dy=5 is horizontal and returns false,
                // while dx=5, dy=5 is vertical.
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    layout.canScroll = true;// 纵向滑动
                } else {
                    layout.canScroll = false;// 横向滑动，不拦截
                }
            }
            return layout.canScroll;
        }
    }

}
