/*
 * An auto-rotating banner of advertisement images built on ViewPager. start stores the entity
 * list, builds one indicator dot per entity and installs MyPagerAdapter. With more than one entity
 * and a non-zero interval it also swaps in a FixedSpeedScroller and starts a Handler loop that
 * advances one page per interval. The adapter reports Integer.MAX_VALUE pages and maps each to an
 * entity by modulo, and start jumps to a middle page so swiping works in both directions. Touches
 * stop the loop, lifting the finger restarts it, and tapping an image opens its URL or mapping.
 */
package com.ralnevio.taishanaijiawang.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;

import java.util.List;

public class MyImgScroll extends ViewPager {
	Context context;
	List<AppAdvEntity> entitys;

	/**
	 * Delay in milliseconds between automatic page advances; each call to start replaces the 7000
	 * default.
	 */
	int mScrollTime = 7000;

	/**
	 * True while the auto-scroll loop runs; AutoScrollRunnable stops posting itself again once it
	 * is false.
	 */
	boolean isSlide;

	/**
	 * Indicator indices within the entity list, not raw pager positions.
	 */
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
		// Without an indicator container no dots are built and no page listener is added.
		if (ovalLayout == null)
			return;
		ovalLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		// A single entity gets no dots; with several, the first dot starts selected, matching the
		// page that start moves to.
		if (entitys.size() > 1) {
			for (int i = 0; i < entitys.size(); i++) {
				ovalLayout.addView(inflater.inflate(OvalView, null));
			}
			ovalLayout.getChildAt(0).findViewById(Oval)
					.setBackgroundResource(OvalBackgroundSelectedID);
		}
		addOnPageChangeListener(new OvalPageChangeListener(this, ovalLayout, Oval,
				OvalBackgroundUnSelectedID, OvalBackgroundSelectedID));
	}

	public int getCurIndex() {
		return curIndex;
	}

	/**
	 * Images are only loaded for pages created while the view is attached to a window.
	 */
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
		// Any action other than ACTION_UP, including ACTION_CANCEL, stops auto-scrolling; only
		// lifting the finger restarts it after a full interval.
		case MotionEvent.ACTION_UP:
			startTimer();
			break;
		default:
			stopTimer();
			break;
		}
		return super.onTouchEvent(ev);
	}

	private static final Interpolator sInterpolator = new QuinticInterpolator();

	/** 启动轮播：生成指示点并设置适配器，多于一张时开始自动滚动 */
	public void start(Context context, List<AppAdvEntity> mlists,
			int mScrollTime, LinearLayout ovalLayout, int OvalView, int Oval,
			int OvalBackgroundSelectedID, int OvalBackgroundUnSelectedID) {
		this.context = context;
		this.entitys = mlists;
		this.mScrollTime = mScrollTime;
		// Clearing earlier callbacks first means a repeated start begins from a fresh loop.
		stopTimer();
		setOvalLayout(ovalLayout, OvalView, Oval, OvalBackgroundSelectedID,
				OvalBackgroundUnSelectedID);
		setAdapter(new MyPagerAdapter(this));
		if (mScrollTime != 0 && entitys.size() > 1) {
			mScroller = new FixedSpeedScroller(context, sInterpolator);
			// Page change animations then take 1000 ms, whatever duration ViewPager asks for.
			mScroller.applyToPager(this, 1000);
			startTimer();
		}
		// Example: Integer.MAX_VALUE / 2 is 1073741823; with 4 entities the remainder is 3, so the
		// pager starts at 1073741820, a multiple of 4 that shows entity 0, far from both ends.
		if (this.entitys.size() > 1)
			setCurrentItem(Integer.MAX_VALUE / 2
					- (Integer.MAX_VALUE / 2 % this.entitys.size()));
	}

	MyClickListen listen = new MyClickListen(this);

	Handler mHandler = new Handler();

	/** 开始定时器 */
	public void startTimer() {
		// Pending callbacks are cleared only when the loop is not marked as running; then the next
		// advance is posted after mScrollTime.
		if (!isSlide)
			stopTimer();
		isSlide = true;
		mHandler.postDelayed(mRunnable, mScrollTime);
	}

	/** 停止定时器 */
	public void stopTimer() {
		isSlide = false;
		// Passing null removes every callback and message on this Handler, not only mRunnable.
		mHandler.removeCallbacksAndMessages(null);
	}

	private Runnable mRunnable = new AutoScrollRunnable(this);

	static final class QuinticInterpolator implements Interpolator {
		// 五次曲线
		@Override
		public float getInterpolation(float t) {
			// Quintic ease-out, f(t) = (t - 1)^5 + 1: f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, so
			// motion is fast at first and slows near the end.
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	}

	static class OvalPageChangeListener implements ViewPager.OnPageChangeListener {

		final MyImgScroll pager;
		final LinearLayout ovalLayout;
		final int itemViewId;
		final int normalBackground;
		final int selectedBackground;

		OvalPageChangeListener(MyImgScroll pager, LinearLayout ovalLayout,
				int itemViewId, int normalBackground, int selectedBackground) {
			this.pager = pager;
			this.ovalLayout = ovalLayout;
			this.itemViewId = itemViewId;
			this.normalBackground = normalBackground;
			this.selectedBackground = selectedBackground;
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			try {
				if (ovalLayout != null) {
					// Raw pager positions are reduced by modulo; page 1073741822 with 4 entities
					// selects dot 2.
					pager.curIndex = index % pager.entitys.size();
					ovalLayout.getChildAt(pager.oldIndex)
							.findViewById(itemViewId)
							.setBackgroundResource(normalBackground);
					ovalLayout.getChildAt(pager.curIndex)
							.findViewById(itemViewId)
							.setBackgroundResource(selectedBackground);
					pager.oldIndex = pager.curIndex;
				}
			} catch (Exception e) {
				// Errors such as a missing dot view are logged instead of thrown.
				OLog.logDebugMessage("ovalLayout is error!!!");
			}
		}
	}

	static class AutoScrollRunnable implements Runnable {

		final MyImgScroll pager;

		AutoScrollRunnable(MyImgScroll pager) {
			this.pager = pager;
		}

		@Override
		public void run() {
			// Checked on each run, so a loop stopped by stopTimer does not post itself again.
			if (pager.isSlide) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				pager.mHandler.postDelayed(this, pager.mScrollTime);
			}
		}
	}

	static class MyClickListen implements View.OnClickListener {

		final MyImgScroll pager;

		MyClickListen(MyImgScroll pager) {
			this.pager = pager;
		}

		@Override
		public void onClick(View v) {
			// The entity was attached by instantiateItem; a non-empty url opens a web page, and
			// anything else falls back to the entity's mapping.
			AppAdvEntity entity = (AppAdvEntity) v
					.getTag(R.id.tag_adv_site);
			if (entity != null
					&& entity.url != null
					&& entity.url.length() != 0) {
				MappingUtils.openWebViewWithShare(pager.context,
						entity.url, entity.title);
			} else {
				MappingUtils.jumpByAdvMapping(pager.context,
						entity.mapping);
			}
		}
	}

	static class MyPagerAdapter extends PagerAdapter {

		final MyImgScroll pager;

		MyPagerAdapter(MyImgScroll pager) {
			this.pager = pager;
		}

		@Override
		public int getCount() {
			// One entity gives exactly one page that cannot be swiped, none gives zero pages, and
			// more give Integer.MAX_VALUE pages for an endless loop.
			return pager.entitys.size() == 1 ? pager.entitys
					.size() : pager.entitys.size() == 0 ? 0
					: Integer.MAX_VALUE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			ImageView view = (ImageView) object;
			// Tags the view under iv_tag_bitmapmanager_isnull with true and drops its bitmap
			// before it leaves the container.
			view.setTag(R.id.iv_tag_bitmapmanager_isnull, true);
			view.setImageBitmap(null);
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page builds a fresh ImageView, and the modulo maps the huge page index back
			// into the entity list.
			final AppAdvEntity entity = pager.entitys
					.get(position % pager.entitys.size());
			ImageView imageView = new ImageView(pager.context);
			imageView.setOnClickListener(pager.listen);
			imageView.setTag(R.id.tag_adv_site, entity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			if (pager.isAttached) {
				pager.mImageLoader.loadImage(imageView, entity.imageUrl);
			}
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}
}
