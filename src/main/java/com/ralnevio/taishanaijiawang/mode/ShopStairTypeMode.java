/*
 * Lays out shop first-level categories as pages of up to eight in a ViewPager, with dots beneath
 * when there is more than one page. The constructor drops entries whose id is 0. setupPages then
 * sizes the pager height, splits the list into ProductTypeFragment pages passed through Bundles,
 * and hands them to a MerchantTypeVpAdapter. setupIndicators draws one dot per page and installs a
 * page listener that moves the selected dot, keeping the listener in the pager's tag so a later
 * setup can remove it.
 */
package com.ralnevio.taishanaijiawang.mode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductTypeFragment;
import com.ralnevio.taishanaijiawang.adapter.find.MerchantTypeVpAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现店铺一级分类滚动效果
 */

public class ShopStairTypeMode {

    LinearLayout indicatorLayout;
    private ViewPager viewPager;
    /**
     * Dot index last marked as selected; the page listener unmarks it before marking the new page.
     * It is not reset when the dots are rebuilt.
     */
    int previousPage = 0;
    int currentPage = 0;
    private int productTypeId;
    private Context context;
    private List<ProdTypeEntity> typeList;
    private View anchorView;
    private BaseApplication app;
    
    public ShopStairTypeMode(Context context, ViewPager viewPager, LinearLayout indicatorLayout, View anchorView, BaseApplication app, FragmentManager fragmentManager, List<ProdTypeEntity> list, int productTypeId) {
        this.context = context;
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
        this.anchorView = anchorView;
        this.app = app;
        this.productTypeId = productTypeId;
        // Entries with id 0 are left out; a null or empty input gives an empty list and so no
        // pages.
        typeList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getId() != 0){
                    typeList.add(list.get(i));
                }
            }
        }
        setupPages(fragmentManager);
    }
    private void setupPages(FragmentManager fragmentManager) {
        int screenWidth = DensityUtils.getScreenWidth(context);
        // w is one sixteenth of the screen width. width is what each of four cells gets after
        // three w-sized gaps and 20 dp are removed.
        int w = screenWidth / 4 / 4;
        int width = (screenWidth - w * 3 - DensityUtils.dip2px(context, 20)) / 4;
        // Ceiling of size / 8: 19 entries give 2 full pages plus 1 for the remaining 3, so 3
        // pages.
        int pageCount = typeList.size() / 8;
        if (typeList.size() % 8 > 0) {
            pageCount++;
        }
        int rows = 1;
        // More than four entries need a second row of four cells.
        if(typeList.size() > 4){
            rows =  2;
        }
        int h = screenWidth / 5;
        // h / 3 is integer division done before the 0.42 factor; a 1080-pixel screen gives h =
        // 216, 216 / 3 = 72, 72 * 0.42 = 30.24, cast to 30.
        int h2 = (int) ((h / 3) * 0.42f);
        //rows个item的高度+上下边距(dp12) +item间距(dp5)
        int ph = 0;
        if(rows >  1){
            ph = DensityUtils.dip2px(context, 10);
        }
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The height adds, for each row, a cell width, h2 and 5 dp, then 24 dp once, and another
        // 10 dp when there are two rows.
        params.height = width * rows + DensityUtils.dip2px(context, 24) + h2 * rows + DensityUtils.dip2px(context, 5) * rows + ph;
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            List<ProdTypeEntity> typeList = new ArrayList<>();
            // len stops the last page at the list end; with 19 entries, page 2 copies indices 16
            // to 18.
            int len = (i + 1) * 8 > this.typeList.size() ? this.typeList.size() : (i + 1) * 8;
            for (int n = i * 8; n < len; n++) {
                typeList.add(this.typeList.get(n));
            }
            ProductTypeFragment fragment = new ProductTypeFragment();
            Bundle bundle = new Bundle();
            // The page list is an ArrayList, which implements Serializable, so the cast holds;
            // these three keys make up the fragment's arguments.
            bundle.putSerializable("PRODUCT_TYPE_LIST", (Serializable) typeList);
            bundle.putInt("type_height", width);
            bundle.putInt("PRODUCT_TYPE_ID", this.productTypeId);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // A pager that already has an adapter is expected to hold a MerchantTypeVpAdapter, which
        // is refilled and notified rather than replaced.
        if (viewPager.getAdapter() == null) {
            MerchantTypeVpAdapter pagerAdapter = new MerchantTypeVpAdapter(fragmentManager);
            pagerAdapter.setFragmentData(fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            MerchantTypeVpAdapter pagerAdapter = (MerchantTypeVpAdapter) viewPager.getAdapter();
            pagerAdapter.setFragmentData(fragments);
            pagerAdapter.notifyDataSetChanged();
        }
        // The pager's current item is passed on, so the dot marked is the one for the page already
        // showing.
        setupIndicators(fragments, viewPager.getCurrentItem());
    }

    private void setupIndicators(final List<Fragment> fragments, int current) {
        LayoutInflater inflater = LayoutInflater.from(context);
        indicatorLayout.removeAllViews();
        // One page, or none, hides the dot row and adds no dots.
        if (fragments.size() > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < fragments.size(); i++) {
                View indicatorView = inflater.inflate(R.layout.layout_type_indicator, null);
                indicatorLayout.addView(indicatorView);
            }
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        if (fragments != null && fragments.size() > 1) {
            indicatorLayout.getChildAt(current).findViewById(R.id.view_type_indicator).setBackgroundResource(R.drawable.indicator_selected);
        }
        // Each call replaces the listener added by an earlier call on this pager. onPageSelected divides by
        // the fragment count, so with no pages it would fail.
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
                // Taking the position modulo the page count maps it onto a dot index.
                currentPage = position % fragments.size();
                indicatorLayout.getChildAt(previousPage).findViewById(R.id.view_type_indicator).setBackgroundResource(R.drawable.indicator_normal);
                indicatorLayout.getChildAt(currentPage).findViewById(R.id.view_type_indicator).setBackgroundResource(R.drawable.indicator_selected);
                previousPage = currentPage;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.setTag(R.id.view_type_indicator, pageListener);
        viewPager.addOnPageChangeListener(pageListener);
    }
}
