/*
 * Adds up absolute x and y movement per gesture, resetting both on ACTION_DOWN. On each move,
 * onInterceptTouchEvent returns false while the x total is larger, leaving the gesture to child
 * views. Otherwise the parent's own interception logic decides.
 */
package com.ralnevio.taishanaijiawang.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向滑动距离大于纵向时不拦截触摸事件的下拉刷新控件
 */
public class TopicSwipeRefreshLayout extends SwipeRefreshLayout
{
	private float x_Distance;
	private float y_Distance;
	private float x_Last_Distance;
	private float y_Last_Distance;

	public TopicSwipeRefreshLayout(Context context)
	{
		super(context);
	}

	public TopicSwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				x_Distance = y_Distance = 0f;
				x_Last_Distance = ev.getX();
				y_Last_Distance = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float curX = ev.getX();
				float curY = ev.getY();
				// Step sizes are summed as absolute values, so back-and-forth motion still adds
				// up; x moves of +5 then -5 count as 10.
				x_Distance += Math.abs(curX - x_Last_Distance);
				y_Distance += Math.abs(curY - y_Last_Distance);
				x_Last_Distance = curX;
				y_Last_Distance = curY;
				if (x_Distance > y_Distance)
				{
					return false;
				}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
