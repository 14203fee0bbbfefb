/*
 * Supplies one InfoImagesItemFragment page per image string, passing the string in the fragment's
 * arguments under "image_value". As a FragmentStatePagerAdapter it removes pages that move out of
 * range and saves their state, calling getItem again when a page has to be created anew. The
 * overridden destroyItem, getItemPosition and instantiateItem only pass through to the base class.
 */
package com.ralnevio.taishanaijiawang.adapter.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.activity.fragment.InfoImagesItemFragment;

import java.util.List;

public class InfoImagesAdapter extends FragmentStatePagerAdapter {
    /**
     * Read on every getCount and getItem, so it must still match the page count when the pager
     * asks for a page.
     */
    private List<String> imagesList;

    public InfoImagesAdapter(FragmentManager fm, List<String> imagesList) {
        super(fm);
        this.imagesList = imagesList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return imagesList == null ? 0 : imagesList.size();
    }

    @Override
    public Fragment getItem(int position) {
        InfoImagesItemFragment fragment = new InfoImagesItemFragment();
        Bundle bundle = new Bundle();
        // The fragment gets its image through its arguments, so the value is kept when the pager
        // rebuilds a saved page.
        bundle.putString("image_value", imagesList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // The base class returns POSITION_UNCHANGED, so notifyDataSetChanged does not recreate
        // pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
