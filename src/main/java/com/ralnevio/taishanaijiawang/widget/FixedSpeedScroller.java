/*
 * A Scroller that ignores the duration callers request and uses its own scrollDuration, 700 ms
 * unless changed, for every scroll. applyToPager uses reflection to put this instance into a
 * ViewPager's private mScroller field, so page changes run at that fixed speed. If the field
 * cannot be found or set, the exception is swallowed.
 */
package com.ralnevio.taishanaijiawang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {

	private int scrollDuration = 700;

	Context context;

	public FixedSpeedScroller(Context context) {
		super(context);
		this.context = context;
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
		this.context = context;
	}

	public void setScrollDuration(int scrollDuration) {
		this.scrollDuration = scrollDuration;
	}

	public void applyToPager(ViewPager pager, int scrollDuration) {
		try {
			Class<?> viewpager = ViewPager.class;
			Field scroller = viewpager.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			// The duration is set before the swap, so the first scroll through this instance
			// already uses it.
			setScrollDuration(scrollDuration);
			scroller.set(pager, this);
		} catch (Exception e) {
		}
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// The four-argument form also uses scrollDuration instead of Scroller's default duration.
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	/**
	 * Ignores the given duration and always scrolls with the configured
	 * scroll duration.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}
}
