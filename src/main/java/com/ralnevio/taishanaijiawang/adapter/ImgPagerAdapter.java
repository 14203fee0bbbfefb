/*
 * Pages through a list of SelpicImageItem. For each page it builds a new ImgShowFragment and
 * passes that page's item in the fragment's arguments. As a FragmentStatePagerAdapter, it destroys
 * fragments that leave the retained range and saves their state, and getItem runs again when such
 * a page comes back. The remaining overrides only call the base class.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.activity.fragment.ImgShowFragment;
import com.ralnevio.taishanaijiawang.data.forum.SelpicImageItem;

import java.util.List;

public class ImgPagerAdapter extends FragmentStatePagerAdapter {
    private List<SelpicImageItem> datesList;

    public ImgPagerAdapter(FragmentManager fm, List<SelpicImageItem> datesList) {
        super(fm);
        this.datesList = datesList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so a list must be supplied.
        return datesList.size();
    }

    /**
     * Returns the list the adapter holds, not a copy.
     */
    public List<SelpicImageItem> getDatesList() {
        return datesList;
    }

    @Override
    public Fragment getItem(int position) {
        ImgShowFragment imgShowFragment = new ImgShowFragment();
        Bundle bundle = new Bundle();
        SelpicImageItem item = datesList.get(position);
        // Stamps the item with its index before it is serialized, so the fragment knows which page
        // it shows; this changes the item in the shared list.
        item.position = position;
        // The whole item is stored under the "imgurl" key.
        bundle.putSerializable("imgurl", item);
        imgShowFragment.setArguments(bundle);
        return imgShowFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
