/*
 * Pages fragments for a ViewPager through FragmentStatePagerAdapter. getCount reports zero pages
 * and getItem returns null, so a pager using this adapter shows nothing. destroyItem and
 * instantiateItem only forward to the base class.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecificTypeAdapter extends FragmentStatePagerAdapter {
	List<Fragment> fragmentList = new ArrayList<>();
	public ProductSpecificTypeAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Fragment getItem(int position) {
		return null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
}
