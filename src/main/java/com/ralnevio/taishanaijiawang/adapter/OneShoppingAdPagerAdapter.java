/*
 * Turns a list of OneShoppingAdBean into pages, building a new OneShoppingAdFragment for each
 * position with its bean as a serializable argument under "ad". A null list gives zero pages.
 * FragmentStatePagerAdapter destroys off-screen fragments and saves their state, so getItem can
 * run again for a page already shown.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingAdFragment;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingAdBean;

import java.util.List;

public class OneShoppingAdPagerAdapter extends FragmentStatePagerAdapter
{
	private List<OneShoppingAdBean> oneAdBeanList;//商品图片链接
	public OneShoppingAdPagerAdapter(FragmentManager fm, List<OneShoppingAdBean> oneAdBeanList)
	{
		super(fm);
		this.oneAdBeanList = oneAdBeanList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount()
	{
		return oneAdBeanList == null ? 0 : oneAdBeanList.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		OneShoppingAdFragment adFragment = new OneShoppingAdFragment();
		Bundle args = new Bundle();
		args.putSerializable("ad", oneAdBeanList.get(position));
		adFragment.setArguments(args);
		return adFragment;
	}

}
