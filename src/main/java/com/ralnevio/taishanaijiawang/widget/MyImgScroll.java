package com.ralnevio.taishanaijiawang.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;

import java.util.List;

public class MyImgScroll extends ViewPager {
	Context context;
	List<AppAdvEntity> entitys;

	/**
	 * Delay in milliseconds between automatic page turns.
	 */
	int mScrollTime = 7000;

	boolean isSlide;

	int oldIndex = 0;
	int curIndex = 0;

	private FixedSpeedScroller mScroller;

	final BitmapManager mImageLoader = new BitmapManager();

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setOvalLayout(LinearLayout ovalLayout, final int OvalView,
			final int Oval, final int OvalBackgroundSelectedID,
			final int OvalBackgroundUnSelectedID) {
		if (ovalLayout == null)
			return;
		ovalLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		// A single item gets no indicator dots.
		if (entitys.size() > 1) {
			for (int i = 0; i < entitys.size(); i++) {
				ovalLayout.addView(inflater.inflate(OvalView, null));
			}
			ovalLayout.getChildAt(0).findViewById(Oval)
					.setBackgroundResource(OvalBackgroundSelectedID);
		}
		// Each call adds another page change listener.
		addOnPageChangeListener(new MyImgScroll$2(this, ovalLayout, Oval,
				OvalBackgroundUnSelectedID, OvalBackgroundSelectedID));
	}

	public int getCurIndex() {
		return curIndex;
	}

	boolean isAttached = false;

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttached = true;
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isAttached = false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Lifting the finger restarts auto-scroll. Any other action, including cancel, pauses it.
		case MotionEvent.ACTION_UP:
			startTimer();
			break;
		default:
			stopTimer();
			break;
		}
		return super.onTouchEvent(ev);
	}

	private static final Interpolator sInterpolator = new MyImgScroll$1();

	/** 启动轮播：生成指示点并设置适配器，多于一张时开始自动滚动 */
	public void start(Context context, List<AppAdvEntity> mlists,
			int mScrollTime, LinearLayout ovalLayout, int OvalView, int Oval,
			int OvalBackgroundSelectedID, int OvalBackgroundUnSelectedID) {
		this.context = context;
		this.entitys = mlists;
		this.mScrollTime = mScrollTime;
		// Clears any pending page turn before the list and adapter change.
		stopTimer();
		setOvalLayout(ovalLayout, OvalView, Oval, OvalBackgroundSelectedID,
				OvalBackgroundUnSelectedID);
		setAdapter(new MyImgScroll$MyPagerAdapter(this));
		// A scroll time of 0 disables auto-scroll. A single item never scrolls.
		if (mScrollTime != 0 && entitys.size() > 1) {
			mScroller = new FixedSpeedScroller(context, sInterpolator);
			// The automatic page switch animates for 1000 ms.
			mScroller.applyToPager(this, 1000);
			startTimer();
		}
		// Starting mid-range lets the user swipe both ways. Subtracting the remainder lands on
		// item 0. With 5 items, 1073741823 % 5 = 3, so the pager starts at 1073741820.
		if (this.entitys.size() > 1)
			setCurrentItem(Integer.MAX_VALUE / 2
					- (Integer.MAX_VALUE / 2 % this.entitys.size()));
	}

	MyImgScroll$MyClickListen listen = new MyImgScroll$MyClickListen(this);

	Handler mHandler = new Handler();

	/** 开始定时器 */
	public void startTimer() {
		// When not already sliding, pending callbacks are cleared so that only one runnable stays
		// queued.
		if (!isSlide)
			stopTimer();
		isSlide = true;
		mHandler.postDelayed(mRunnable, mScrollTime);
	}

	/** 停止定时器 */
	public void stopTimer() {
		isSlide = false;
		// Removes every callback and message posted on this handler.
		mHandler.removeCallbacksAndMessages(null);
	}

	private Runnable mRunnable = new MyImgScroll$3(this);
}
