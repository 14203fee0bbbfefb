/*
 * Feeds a ViewPager with a fixed list of fragments and matching tab titles; page count comes from
 * titleTab, so fragmentList must hold at least that many entries.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FindMearchantControllerAdapter extends FragmentPagerAdapter {
	private String[] titleTab;
	private List<Fragment> fragmentList;
	
	public FindMearchantControllerAdapter(FragmentManager fm, String[] titleTab,List<Fragment> fragmentList) {
		super(fm);
		this.titleTab=titleTab;
		this.fragmentList = fragmentList;
	}
	
	/**
	 * With an empty body the superclass never detaches the fragment, so pages that scroll away
	 * stay attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
 
	@Override
	public int getCount() {
		return titleTab.length;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleTab[position];
	}
	
}
