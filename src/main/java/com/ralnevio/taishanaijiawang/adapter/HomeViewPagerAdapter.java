/*
 * Serves a fixed list of prebuilt views as ViewPager pages. A page's view is added to the pager
 * when it is instantiated and removed when it is destroyed, and at most eight pages are reported.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

	List<View> viewLists;

	public HomeViewPagerAdapter(List<View> viewLists) {
		this.viewLists = viewLists;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewLists.get(position));
	}

	@Override
	public int getCount() {
		// A list of 10 views shows pages 0 to 7 only, and views past index 7 are never
		// instantiated.
		return viewLists.size() <= 8 ? viewLists.size() : 8;// 最多支持8个
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = viewLists.get(position);
		if (null != view) {
			((ViewPager) container).addView(view);
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison matches
		// it.
		return view == object;
	}
}
