/*
 * Shows take-away menu categories as pages of up to ten, five per row, in a ViewPager, with a dot
 * row beneath when there is more than one page. The constructor stores its inputs and runs
 * setupPages at once. setupPages sizes the pager, splits menuList into TakeAwayTypeFragment pages,
 * and loads them into the adapter the caller supplied. setupIndicators then builds the dots and
 * swaps in a new page listener, tracked through the pager's tag, that moves the selected dot.
 */
package com.ralnevio.taishanaijiawang.mode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayTypeFragment;
import com.ralnevio.taishanaijiawang.adapter.find.MerchantTypeVpAdapter;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayMainMenuBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TakeAwayMainTypeMode {
    private ViewPager viewPager;
    LinearLayout indicatorLayout;
    private View anchorView;
    private List<TakeAwayMainMenuBean> menuList;
    int previousPage = 0;
    int currentPage = 0;
    /**
     * Supplied by the caller and only refilled here, never set on the pager; for the pages to
     * appear, it must be viewPager's adapter.
     */
    private MerchantTypeVpAdapter pagerAdapter;
    private Context context;
    /**
     * Used only for the h2 term; the cell width comes from a separate DensityUtils.getScreenWidth
     * call, so the two differ if the caller passes another width.
     */
    private int screenWidth;

    public TakeAwayMainTypeMode(Context context, ViewPager viewPager, LinearLayout indicatorLayout, LinearLayout anchorView, int screenWidth, List<TakeAwayMainMenuBean> menuList, MerchantTypeVpAdapter pagerAdapter) {
        this.context = context;
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
        this.anchorView = anchorView;
        this.screenWidth = screenWidth;
        this.menuList = menuList;
        this.pagerAdapter = pagerAdapter;
        setupPages();
    }

    private void setupPages() {
        List<TakeAwayMainMenuBean> consumers = new ArrayList<>();
        if (consumers != null) {
            menuList.addAll(consumers);
        }
        int screenWidth = DensityUtils.getScreenWidth(context);
        // Four gaps of one twentieth of the screen, plus 20 dp, are removed before the rest is
        // divided among five cells.
        int w = screenWidth / 5 / 4;
        int width = (screenWidth - w * 4 - DensityUtils.dip2px(context, 20)) / 5;
        // Ceiling of size / 10: 23 items give 2 full pages plus 1 for the last 3, so 3 pages.
        int pageCount = menuList.size() / 10;
        if (menuList.size() % 10 > 0) {
            pageCount++;
        }

        int rows = 1;
        // More than five items need a second row of five.
        if (menuList.size() > 5) {
            rows = 2;
        }
        int h = this.screenWidth / 5;
        // The integer h / 3 is scaled by 0.42 and truncated; with a 1080-pixel width, h = 216, and
        // 72 * 0.42 = 30.24 gives 30.
        int h2 = (int) ((h / 3) * 0.42f);
        //rows个item的高度+上下边距(dp12) +item间距(dp5)
        int ph = 0;
        if (rows > 1) {
            ph = DensityUtils.dip2px(context, 10);
        }
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // For each row, a cell width, h2 and 5 dp are added, then 24 dp once, plus 10 dp when
        // there are two rows.
        params.height = width * rows + DensityUtils.dip2px(context, 24) + h2 * rows + DensityUtils.dip2px(context, 5) * rows + ph;
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            List<TakeAwayMainMenuBean> typeList = new ArrayList<>();
            // The last page stops at the list end; with 23 items, page 2 copies indices 20 to 22.
            int len = (i + 1) * 10 > this.menuList.size() ? this.menuList.size() : (i + 1) * 10;
            for (int n = i * 10; n < len; n++) {
                typeList.add(this.menuList.get(n));
            }
            TakeAwayTypeFragment fragment = new TakeAwayTypeFragment();
            Bundle bundle = new Bundle();
            // The sublist is an ArrayList and so Serializable; with type_height it makes up the
            // fragment's arguments.
            bundle.putSerializable("takeaway_type", (Serializable) typeList);
            bundle.putInt("type_height", width);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter.setFragmentData(fragments);
        pagerAdapter.notifyDataSetChanged();
        // The current item is passed on, so the marked dot matches the page the pager already
        // shows.
        setupIndicators(fragments, viewPager.getCurrentItem());
    }

    private void setupIndicators(final List<Fragment> fragments, int current) {
        LayoutInflater inflater = LayoutInflater.from(context);
        indicatorLayout.removeAllViews();
        if (fragments.size() > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < fragments.size(); i++) {
                View indicatorView = inflater.inflate(R.layout.layout_type_indicator, null);
                indicatorLayout.addView(indicatorView);
            }
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        // Tests the child count, so the dot at current is marked only when at least two dots
        // exist.
        if (indicatorLayout.getChildCount() > 1) {
            indicatorLayout.getChildAt(current).findViewById(R.id.view_type_indicator).setBackgroundResource(R.drawable.indicator_selected);
        }
        // The listener from an earlier setup on this pager is removed before a new one is added,
        // so only the current dots are updated.
        Object oldListener = viewPager.getTag(R.id.view_type_indicator);
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // previousPage and currentPage keep their values across rebuilds, so the first
                // change after a rebuild unmarks the dot at the old index.
                currentPage = position % fragments.size();
                indicatorLayout.getChildAt(previousPage).findViewById(R.id.view_type_indicator).setBackgroundResource(R.drawable.indicator_normal);
                indicatorLayout.getChildAt(currentPage).findViewById(R.id.view_type_indicator).setBackgroundResource(R.drawable.indicator_selected);
                previousPage = currentPage;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setTag(R.id.view_type_indicator, pageListener);
    }
}
