/*
 * Pages a fixed list of fragments in a ViewPager; because destroyItem does nothing, pages that
 * scroll away stay attached instead of being removed.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MerchantDynamicAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public MerchantDynamicAdapter(FragmentManager fm,List<Fragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不添加super父类的方法 这样fragment就不会被销毁了
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
