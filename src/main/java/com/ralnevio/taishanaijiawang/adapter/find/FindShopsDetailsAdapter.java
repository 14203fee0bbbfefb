/*
 * Pages through an array of image paths, creating one FindShopAdItemFragment per page. Each
 * fragment receives its own path, the whole array and its index as arguments.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.activity.fragment.FindShopAdItemFragment;

public class FindShopsDetailsAdapter extends FragmentStatePagerAdapter {

    private String[] mImages;//图片数组

    public FindShopsDetailsAdapter(FragmentManager fm, String[] images) {
        super(fm);
        mImages = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The array must be non-null; its length is the page count.
        return mImages.length;
    }

    @Override
    public Fragment getItem(int position) {
        FindShopAdItemFragment findShopAdItemFragment = new FindShopAdItemFragment();
        Bundle bundle = new Bundle();//创建Bundle对象，用来存放传递的参数
        // These keys form the contract with the fragment that reads the arguments.
        bundle.putString("find_ad_imgs", mImages[position]);//存放当前图片路径
        bundle.putStringArray("find_ads", mImages);//存放全部图片路径数组
        bundle.putInt("ads_position", position);
        findShopAdItemFragment.setArguments(bundle);//设置参数对象
        return findShopAdItemFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public String[] getmImages() {
        return mImages;
    }

    /**
     * Replaces the array without calling notifyDataSetChanged, so the pager keeps its old page
     * count until it is notified.
     */
    public void setmImages(String[] mImages) {
        this.mImages = mImages;
    }

}
