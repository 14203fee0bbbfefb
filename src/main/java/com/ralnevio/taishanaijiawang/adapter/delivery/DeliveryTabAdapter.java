/*
 * Supplies a fixed list of fragments to a ViewPager as tabs, counting pages by the titles array
 * and returning the fragment at the same index.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class DeliveryTabAdapter extends FragmentPagerAdapter {
    private String[] tabTitleArray;
    private List<Fragment> mFragmentList;

    public DeliveryTabAdapter(FragmentManager fm, String[] tabTitleArray, List<Fragment> list) {
        super(fm);
        this.tabTitleArray = tabTitleArray;
        mFragmentList = list;
    }

    @Override
    public int getCount() {
        // The page count follows the titles, so the fragment list needs at least as many entries
        // as there are titles for getItem to find one.
        return tabTitleArray == null ? 0 : tabTitleArray.length;
    }

    // 不销毁页面，保留已创建的 Fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }
}
