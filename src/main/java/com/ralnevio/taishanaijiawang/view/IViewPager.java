/*
 * A ViewPager whose swiping can be switched off and whose height wraps its tallest child. While
 * noScroll is set, both touch hooks return false, so drags fall through to other views and only
 * setCurrentItem changes the page. onMeasure measures every child at the given width with
 * unbounded height, then fixes the pager to the largest height found.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IViewPager extends ViewPager {

	private boolean noScroll = false;

	public IViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IViewPager(Context context) {
		super(context);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false from both the intercept and touch hooks leaves the event unconsumed, so
		// the pager never starts a drag.
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int height = 0;
		// With no children the loop leaves height at 0, so the pager measures to zero height.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if (h > height)
				height = h;
		}

		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
