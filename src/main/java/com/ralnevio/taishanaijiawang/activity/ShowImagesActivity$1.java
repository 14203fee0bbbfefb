package com.ralnevio.taishanaijiawang.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the 1-based "n/total" title in step with the page shown.
 */
class ShowImagesActivity$1 implements ViewPager.OnPageChangeListener {
    final ShowImagesActivity activity;

    ShowImagesActivity$1(ShowImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.title.setText((arg0 + 1) + "/" + activity.urlList.size());
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
