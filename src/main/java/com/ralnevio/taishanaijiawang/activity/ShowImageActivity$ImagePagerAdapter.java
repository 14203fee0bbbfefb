package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.view.imageviewpager.photoview.PhotoView;

/**
 * Pager adapter over the activity's URL array. Each page inflates a layout with a zoomable image,
 * a spinner and a small image.
 */
class ShowImageActivity$ImagePagerAdapter extends PagerAdapter {
    final ShowImageActivity activity;
    private LayoutInflater inflater;
    private String[] imageUrls;

    private Context context;

    ShowImageActivity$ImagePagerAdapter(ShowImageActivity activity, String[] imageUrls, Context context) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.context = context;
        // The inflater comes from the activity passed in, not from the context argument.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The page is built without attaching; it is added by hand below.
        View imageLayout = inflater.inflate(R.layout.view_showimage_layout, view, false);
        PhotoView bigImg = (PhotoView) imageLayout.findViewById(R.id.show_big_img);
        ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.loading);
        ImageView smalImg = (ImageView) imageLayout.findViewById(R.id.show_small_img);
        // 给Imageview设置默认背景
        bigImg.setImageBitmap(activity.defaultLoadBitmap);
        OLog.logInfoWithTag("TAG", "url: " + imageUrls[position]);
        activity.mImageLoader.display(bigImg, imageUrls[position],
                new ShowImageActivity$ImagePagerAdapter$1(this, loading, position));
        ((ViewPager) view).addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key object.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state; restoreState ignores its input.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The loader's cached entry is removed as the page leaves, so revisiting the page loads it
        // again and may scan it again.
        activity.mImageLoader.removeCache(imageUrls[position]);
        ImageView bigImg = (ImageView) ((View) object).findViewById(R.id.show_big_img);
        // The same tag as in onDestroy; it is set before the bitmap is cleared.
        bigImg.setTag(2131623955, true);
        bigImg.setImageBitmap(null);
        ((ImageView) ((View) object).findViewById(R.id.show_small_img)).setImageBitmap(null);
        ((ViewPager) container).removeView((View) object);
    }
}
