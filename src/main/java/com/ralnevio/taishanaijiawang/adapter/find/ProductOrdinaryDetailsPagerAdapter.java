/*
 * Feeds a view pager from a list of fragments the caller builds in advance. FragmentPagerAdapter
 * calls getItem once per page and keeps that fragment, so the list order becomes the page order.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 商品详情的分页：商品、详情、评价各一页，页面由调用方建好传入。
 */
public class ProductOrdinaryDetailsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ProductOrdinaryDetailsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so no getItem call is made.
        return fragments == null ? 0 : fragments.size();
    }
}
