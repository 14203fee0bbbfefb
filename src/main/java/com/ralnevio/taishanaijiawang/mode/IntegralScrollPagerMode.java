/*
 * Drives a looping advert carousel in a WindowStateViewPager, with a row of dot indicators and a
 * timed auto scroll. setData swaps in the advert list, shows or hides the container, refreshes the
 * adapter and rebuilds the dots, which restarts the timer. The nested adapter maps each virtual
 * page position to an advert by modulo. A Handler task advances one page per interval while
 * running is set. Touches pause it and lifting the finger restarts it. Page selection moves the
 * highlighted dot, and images load only while the pager's window listener has enabled them.
 */
package com.ralnevio.taishanaijiawang.mode;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.view.WindowStateViewPager;
import com.ralnevio.taishanaijiawang.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IntegralScrollPagerMode {
    List<AppAdvEntity> adverts;
    private ScrollPagerAdapter pagerAdapter;
    WindowStateViewPager viewPager;
    LinearLayout indicatorLayout;
    Context context;
    View.OnClickListener clickListener;
    /**
     * True from startAutoScroll until stopAutoScroll; autoScrollTask checks it before moving the
     * page or posting itself again.
     */
    boolean running;
    /**
     * Index of the highlighted dot; reset to 0 whenever the dots are rebuilt.
     */
    int currentIndicator = 0;
    int nextIndex = 0;
    /**
     * Delay in milliseconds before the first automatic advance and between later ones.
     */
    int intervalMillis = 5000;
    BitmapManager bitmapManager = new BitmapManager();
    Handler handler = new Handler();
    private RelativeLayout container;

    public IntegralScrollPagerMode(WindowStateViewPager pager, LinearLayout indicatorLayout, RelativeLayout container) {
        this.viewPager = pager;
        this.indicatorLayout = indicatorLayout;
        this.container = container;
        this.context = pager.getContext();
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The advert comes from the tag that instantiateItem set, so each page opens its
                // own advert: a non-empty url opens a web view with the title, and otherwise the
                // advert's mapping is followed.
                AppAdvEntity advert = (AppAdvEntity) v.getTag(R.id.tag_first);
                if (null != advert && null != advert.url && advert.url.length() != 0) {
                    MappingUtils.openWebViewWithShare(context,advert.url,advert.title);
                } else {
                    MappingUtils.jumpByAdvMapping(context, advert.mapping);
                }
            }
        };
        initViewPager();
    }

    private void initViewPager() {
        adverts = new ArrayList<AppAdvEntity>();
        pagerAdapter = new ScrollPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                if (adverts.size() > 0) {
                    // Virtual positions repeat the adverts, so with 3 adverts position 7 selects
                    // dot 7 % 3 = 1.
                    nextIndex = position % adverts.size();
                    indicatorLayout.getChildAt(currentIndicator).findViewById(R.id.ic_indicator_item)
                            .setBackgroundResource(R.drawable.ic_bg_indicator_normal);
                    indicatorLayout.getChildAt(nextIndex).findViewById(R.id.ic_indicator_item)
                            .setBackgroundResource(R.drawable.ic_bg_indicator_selected);
                    currentIndicator = nextIndex;
                }
            }
        });
        // Swap the ViewPager's private scroller to control the page switch animation
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller =
                    new FixedSpeedScroller(viewPager.getContext(), scrollInterpolator);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action other than lifting the finger, including cancel, pauses auto scroll.
                // Returning false lets the pager still handle the swipe.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startAutoScroll();
                        break;
                    default:
                        stopAutoScroll();
                        break;
                }
                return false;
            }
        });
        viewPager.setWindowListener(new WindowStateViewPager.ViewPagerWindowListener() {
            @Override
            public void onWindowStateChanged(boolean b) {
                // Only gates image loading in instantiateItem; pages built while this is false get
                // no image.
                imageLoadEnabled = b;
            }
        });
    }

    private static final Interpolator scrollInterpolator = new Interpolator() {

        @Override
        public float getInterpolation(float t) {
            // Quintic ease-out: (t-1)^5+1 maps 0 to 0 and 1 to 1 and already reaches 0.96875 at t
            // = 0.5, so the slide decelerates sharply.
            t -= 1.0f;

            return t * t * t * t * t + 1.0f;
        }

    };
    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            if (running) {
                // Moves one page forward and posts itself again; stopAutoScroll removes the
                // pending post.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, intervalMillis);
            }
        }

    };
    boolean imageLoadEnabled = false;

    /**
     * Rebuilds the page indicators and restarts auto scrolling.
     */
    private void refreshIndicators() {
        // With no adverts the old dots are left in place, and auto scroll stays stopped because
        // setData has already stopped it.
        if (adverts.size() == 0) {
            return;
        }
        indicatorLayout.removeAllViews();
        currentIndicator = 0;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A single advert gets no dots, but auto scroll still starts below.
        if (adverts.size() > 1) {
            for (int i = 0; i < adverts.size(); i++) {
                indicatorLayout.addView(inflater.inflate(R.layout.ic_app_lwimage_list_indicator_item, null));
            }
            indicatorLayout.getChildAt(0).findViewById(R.id.ic_indicator_item)
                    .setBackgroundResource(R.drawable.ic_bg_indicator_selected);
        }
        startAutoScroll();
    }

    public void startAutoScroll() {
        if (!running) {
            // Clears every pending post on this handler before a fresh start. When auto scroll is
            // already running, only the task itself is removed below, so repeated calls never
            // queue a second task.
            stopAutoScroll();
        }
        running = true;
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, intervalMillis);
    }

    public void setData(List<AppAdvEntity> adverts) {
        stopAutoScroll();
        // The caller's list itself is kept and read by the adapter. It must not be null, since
        // size() is called on it next.
        this.adverts = adverts;
        if (this.adverts.size() > 0) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
        // The adapter is notified before the dots are rebuilt, and refreshIndicators restarts auto
        // scroll for a non-empty list.
        pagerAdapter.notifyDataSetChanged();
        refreshIndicators();
    }

    public void stopAutoScroll() {
        running = false;
        // Passing null removes all callbacks and messages on this instance's handler, not just
        // autoScrollTask.
        handler.removeCallbacksAndMessages(null);
    }

    public void clearViews() {
        viewPager.removeAllViews();
    }

    static class ScrollPagerAdapter extends PagerAdapter {
        final IntegralScrollPagerMode mode;

        ScrollPagerAdapter(IntegralScrollPagerMode mode) {
            this.mode = mode;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView _view = (ImageView) object;
            // The discarded view is tagged as recycled and its bitmap is dropped before it leaves
            // the pager.
            _view.setTag(R.id.tag_recycle, true);
            _view.setImageBitmap(null);
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            // One advert gives one page and none gives zero. Two or more give Integer.MAX_VALUE
            // pages, so swiping and auto scroll appear endless.
            if (mode.adverts.size() == 1) {
                return mode.adverts.size();
            } else if (mode.adverts.size() == 0) {
                return 0;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The position is wrapped into the list, so position 5 with 2 adverts shows advert 1.
            AppAdvEntity advert = mode.adverts.get(position % mode.adverts.size());
            ImageView view = new ImageView(mode.context);
            view.setTag(R.id.tag_first, advert);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(mode.clickListener);
            if (mode.imageLoadEnabled) {
                mode.bitmapManager.displayImage(view, advert.imageUrl);
            }
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so the match is by
            // identity.
            return arg0 == arg1;
        }

    }
}
