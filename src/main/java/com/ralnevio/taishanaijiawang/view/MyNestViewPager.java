/*
 * A ViewPager meant to sit inside other scrolling views that also reports taps. On down and move
 * it asks its parent not to intercept when it holds more than one child, so horizontal swipes stay
 * with the pager. On up, if the finger moved less than 5 px from the down point, it calls the
 * single-touch listener and consumes the event instead of passing it on.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyNestViewPager extends ViewPager {

	PointF downPoint = new PointF();
	OnSingleTouchListener onSingleTouchListener;

	public MyNestViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyNestViewPager(Context context) {
		super(context);
	}

	/**
	 * Does nothing while no listener is set.
	 */
	public void onSingleTouch(View v) {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(v);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			break;
		case MotionEvent.ACTION_UP:
			// The distance is Euclidean: a move of 3 px by 4 px gives exactly 5, which is not less
			// than 5, so it counts as a drag.
			if (PointF.length(event.getX() - downPoint.x, event.getY() - downPoint.y) < 5) {
				onSingleTouch(this);
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		public void onSingleTouch(View v);
	}

}
