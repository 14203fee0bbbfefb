/*
 * Splits a list of shop categories into pages of up to ten, each shown by a MerchantTypeFragment
 * inside a ViewPager. It sizes the pager for one or two rows and keeps a dot indicator in step
 * with the selected page. The constructor does all the work through buildPages, which computes
 * sizes, builds fragments with their data passed as arguments, installs or reuses the
 * MerchantTypeVpAdapter, then calls buildIndicators. buildIndicators redraws the dots and replaces
 * its page change listener, which it keeps in the pager's tag.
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
import com.ralnevio.taishanaijiawang.activity.find.MerchantTypeFragment;
import com.ralnevio.taishanaijiawang.adapter.find.MerchantTypeVpAdapter;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.home.AppShopCategoryEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerchantTypeItemMode {
    /**
     * Index of the highlighted dot, which the next page change deselects.
     */
    int selectedIndex = 0;
    int currentIndex = 0;
    private Context context;
    private ViewPager viewPager;
    LinearLayout indicatorLayout;
    private View rootView;
    private int containerWidth;
    private List<AppShopCategoryEntity> merchantTypes;

    public MerchantTypeItemMode(Context context,
                                ViewPager viewPager,
                                LinearLayout indicatorLayout,
                                View rootView,
                                int containerWidth,
                                FragmentManager fragmentManager, List<AppShopCategoryEntity> merchantTypes) {
        this.context = context;
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
        this.rootView = rootView;
        this.containerWidth = containerWidth;
        this.merchantTypes = merchantTypes;
        buildPages(fragmentManager);
    }

    private void buildPages(FragmentManager fragmentManager) {
        List<AppShopCategoryEntity> merTypes = new ArrayList<>();
        List<Fragment> pages = new ArrayList<>();
        // A null list is treated as empty, giving zero pages and hidden dots.
        if (merchantTypes != null) {
            merTypes.addAll(merchantTypes);
        }

        int totalWidth = DensityUtils.getScreenWidth(context);
        // For example, on a 1080 px screen singleWidth = 1080 / 5 / 4 = 54, and if dip2px(20)
        // returned 60, viewWidth = (1080 - 4*54 - 60) / 5 = 160.
        int singleWidth = (int) (totalWidth / 5.0 / 4.0);
        // 每行5个
        int viewWidth = (int) ((totalWidth - 4 * singleWidth - DensityUtils.dip2px(context, 20.0F)) / 5.0);
        // 每页最多10个
        int pageCount = merTypes.size() / 10;
        // Rounds up: 23 categories give 23 / 10 = 2, plus one page for the remainder of 3, so 3
        // pages.
        if ((merTypes.size() % 10) > 0) {
            pageCount++;
        }
        int lineCount = 1;
        // Based on the total count, so every page, even a short last one, gets two-row height once
        // there are more than five categories.
        if (merTypes.size() > 5) {
            lineCount = 2;
        }

        // For example, a containerWidth of 1080 gives buttonWidth 72 and buttonHeight (int)(72 *
        // 0.42) = 30.
        int buttonWidth = (int) (containerWidth / 5.0f / 3.0f);
        int buttonHeight = (int) (buttonWidth * 0.42F);

        int paddingHeight = lineCount > 1 ? DensityUtils.dip2px(context, 10.0F) : 0;
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        int itemsHeight = lineCount * viewWidth + DensityUtils.dip2px(context, 24.0F);
        // For each row the height adds a button strip plus 5 dp and one item width, then adds 24
        // dp, plus 10 dp of padding when there are two rows; the existing params object is changed
        // in place.
        layoutParams.height = lineCount * (buttonHeight + DensityUtils.dip2px(context, 5.0F)) + itemsHeight + paddingHeight;


        for (int i = 0; i < pageCount; i++) {
            List<AppShopCategoryEntity> pageDatas = new ArrayList<>();
            // end is capped at the list size, so the last page takes only the remainder, for
            // example indices 20 to 22 out of 23.
            int end = ((i + 1) * 10) > merTypes.size() ? merTypes.size() : ((i + 1) * 10);
            for (int j = i * 10; j < end; j++) {
                pageDatas.add(merTypes.get(j));
            }
            MerchantTypeFragment merchantTypeFragment = new MerchantTypeFragment();
            Bundle bundle = new Bundle();
            // pageDatas is an ArrayList, which lets the Serializable cast hold; the fragment also
            // receives viewWidth as its item height.
            bundle.putSerializable("merchant_type", (Serializable) pageDatas);
            bundle.putInt("type_height", viewWidth);
            merchantTypeFragment.setArguments(bundle);
            pages.add(merchantTypeFragment);
        }

        if (viewPager.getAdapter() == null) {
            MerchantTypeVpAdapter motifPagerAdapter =
                    new MerchantTypeVpAdapter(fragmentManager);
            motifPagerAdapter.setFragmentData(pages);
            viewPager.setAdapter(motifPagerAdapter);
            motifPagerAdapter.notifyDataSetChanged();
        } else {
            // Reuses the pager's existing adapter, which must be a MerchantTypeVpAdapter or the
            // cast fails.
            MerchantTypeVpAdapter motifPagerAdapter =
                    (MerchantTypeVpAdapter) viewPager.getAdapter();
            motifPagerAdapter.setFragmentData(pages);
            motifPagerAdapter.notifyDataSetChanged();
        }

        // Passing the pager's current item keeps the highlight on the page already shown after a
        // rebuild.
        buildIndicators(pages, viewPager.getCurrentItem());
    }

    private void buildIndicators(final List<Fragment> pages, int currentItem) {
        LayoutInflater inflater = LayoutInflater.from(context);
        indicatorLayout.removeAllViews();
        if (pages.size() > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < pages.size(); i++) {
                indicatorLayout.addView(inflater
                        .inflate(R.layout.ic_app_lwimage_list_indicator_item, null));
            }
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        // Guards the single-page and empty cases, where no dots were added.
        if (indicatorLayout.getChildCount() > 1) {
            indicatorLayout.getChildAt(currentItem).findViewById(R.id.ic_indicator_item)
                    .setBackgroundResource(R.drawable.ic_bg_indicator_selected);
        }

        // A new listener is added on every build, replacing the one left by an earlier build.
        Object oldListener = viewPager.getTag(R.id.ic_indicator_item);
        // instanceof also rejects a missing tag, so the first build removes nothing.
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Wraps the position against the page list of this build, which the listener
                // captured.
                currentIndex = position % pages.size();
                indicatorLayout.getChildAt(selectedIndex).findViewById(R.id.ic_indicator_item)
                        .setBackgroundResource(R.drawable.ic_bg_indicator_normal);
                indicatorLayout.getChildAt(currentIndex).findViewById(R.id.ic_indicator_item)
                        .setBackgroundResource(R.drawable.ic_bg_indicator_selected);
                selectedIndex = currentIndex;
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        // Storing the listener on the pager, not on this object, lets a later build for the same
        // pager find and remove it.
        viewPager.setTag(R.id.ic_indicator_item, pageListener);
    }
}
