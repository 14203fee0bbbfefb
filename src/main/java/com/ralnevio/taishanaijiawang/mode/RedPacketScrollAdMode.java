/*
 * Runs a swipeable red-packet ad banner: a ViewPager fed from planList through an adapter, a row
 * of indicator dots, and an empty image shown when the list has no entries. A Handler task
 * advances one page every autoScrollDelay milliseconds while autoPlaying is true. Touching the
 * pager stops it, and lifting the finger starts it again. Page changes are folded onto list
 * indices to move the selected dot and are passed to an optional OnRedPageChangeListener.
 * updateData swaps the list, refreshes the pager and rebuilds the dots, which for a non-empty list
 * also starts auto-scrolling.
 */
package com.ralnevio.taishanaijiawang.mode;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.RedPacketMainActivity;
import com.ralnevio.taishanaijiawang.adapter.RedPacketMainAdAdapter;
import com.ralnevio.taishanaijiawang.data.red.RedPlannedEntity;
import com.ralnevio.taishanaijiawang.view.WindowStateViewPager;
import com.ralnevio.taishanaijiawang.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.List;

public class RedPacketScrollAdMode {
    List<RedPlannedEntity> planList;
    private Context context;
    WindowStateViewPager viewPager;
    LinearLayout indicatorLayout;
    private View rootView;
    private RedPacketMainAdAdapter pagerAdapter;
    /**
     * Dot index last shown as selected; onPageSelected clears that dot before marking the new one.
     */
    int previousPosition = 0;
    int currentPosition = 0;
    boolean autoPlaying;
    /**
     * Delay in milliseconds, used both before the first advance and between later advances.
     */
    int autoScrollDelay = 5000;
    /**
     * Created with no Looper argument, so it posts to the thread that builds this object.
     */
    Handler handler = new Handler();
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while autoPlaying holds; stopAutoScroll also drops the pending
            // post, so the chain ends either way.
            if (autoPlaying) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, autoScrollDelay);
            }
        }
    };
    private ImageView emptyImage;
    OnRedPageChangeListener pageChangeListener;

    public RedPacketScrollAdMode(View rootView, RedPacketMainActivity activity, List<RedPlannedEntity> planList) {
        this.rootView = rootView;
        this.planList = planList;
        context = this.rootView.getContext();
        viewPager = (WindowStateViewPager) this.rootView.findViewById(R.id.vp_red_ad);
        indicatorLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_indicator);
        emptyImage = (ImageView) this.rootView.findViewById(R.id.iv_empty);
        pagerAdapter = new RedPacketMainAdAdapter(activity.getSupportFragmentManager(), this.planList, activity);
        initViewPager();
    }
    /**
     * Quintic ease-out, f(t) = (t - 1)^5 + 1, so f(0) = 0, f(1) = 1 and f(0.5) = 1 - 1/32 ≈ 0.97:
     * most of the slide happens early and the rest settles slowly.
     */
    private static final Interpolator scrollInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private void initViewPager() {
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (planList.size() > 0) {
                    // Pager positions are reduced modulo the list size, so position 7 with 3 plans
                    // selects dot 1. The dots must already exist, and only buildIndicators creates
                    // them.
                    currentPosition = position % planList.size();
                    indicatorLayout.getChildAt(previousPosition).findViewById(R.id.view_type_indicator).setBackgroundResource(R.drawable.indicator_normal);
                    indicatorLayout.getChildAt(currentPosition).findViewById(R.id.view_type_indicator).setBackgroundResource(R.drawable.indicator_selected);
                    previousPosition = currentPosition;
                    if (null != pageChangeListener) {
                        pageChangeListener.onRedPageSelected(currentPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Replace the pager's private scroller to control the page switch speed
        try {
            // If the reflection fails, the exception is printed and the pager keeps its own
            // scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), scrollInterpolator);
            field.set(viewPager, scroller);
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
                switch (event.getAction()) {
                    // Any action other than UP, including CANCEL, falls to the default branch and
                    // stops auto-scrolling without restarting it.
                    case MotionEvent.ACTION_UP:
                        startAutoScroll();
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    default:
                        stopAutoScroll();
                        break;
                }
                // Returning false leaves the event to the pager, so swiping still works while this
                // only toggles auto-scrolling.
                return false;
            }
        });
    }

    private void buildIndicators() {
        // With an empty list, the old dots are kept and auto-scroll is not restarted; updateData
        // has already hidden the dot row.
        if (planList.size()==0){
        	return;
        }
        indicatorLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < planList.size(); i++) {
            // One dot is inflated per plan, so a dot's index equals its plan's index.
            View indicatorView = inflater.inflate(R.layout.layout_type_indicator, null);
            indicatorLayout.addView(indicatorView);
        }
        indicatorLayout.getChildAt(0).findViewById(R.id.view_type_indicator).setBackgroundResource(R.drawable.indicator_selected);
        previousPosition = 0;
        currentPosition = 0;
        startAutoScroll();
    }

    public void startAutoScroll() {
        // Stopping first removes the pending post, so at most one task is queued and a second
        // chain cannot shorten the interval.
        if (autoPlaying) {
            stopAutoScroll();
        }
        autoPlaying = true;
        handler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    public void setPageChangeListener(OnRedPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void updateData(List<RedPlannedEntity> planList) {
        stopAutoScroll();
        this.planList = planList;
        if (this.planList.size()>0){
            indicatorLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }else{
            indicatorLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
        // stopAutoScroll ran first, so no advance fires while the list is swapped; the dots are
        // rebuilt only after the pager is told of the change.
        pagerAdapter.notifyDataSetChanged();
        buildIndicators();
    }
    public void stopAutoScroll() {
        autoPlaying = false;
        // Passing null removes every pending callback and message on this handler, not only the
        // scroll task.
        handler.removeCallbacksAndMessages(null);
    }
    public interface OnRedPageChangeListener {
        void onRedPageSelected(int position);
    }
}
