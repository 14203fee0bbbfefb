/*
 * Pages a list of fragments in a ViewPager, one page per fragment in list order; the list is
 * supplied after construction through setFragmentData.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MerchantTypeVpAdapter extends FragmentPagerAdapter{
	private List<Fragment> dataList;
	public MerchantTypeVpAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return dataList == null?0:dataList.size();
	}

	@Override
	public Fragment getItem(int position) {
		return dataList.get(position);
	}
	
	/**
	 * Until a list is set, the pager has no pages; after replacing the list, the caller must
	 * notify the adapter of the change.
	 */
	public void setFragmentData(List<Fragment> dataList){
		this.dataList = dataList;
	}

}
