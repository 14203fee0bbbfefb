package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.base.BaseApplication;

import java.util.ArrayList;

/**
 * Keeps one ImageView and one Bitmap per page for the life of the activity. destroyItem removes
 * the view from the pager but keeps it cached.
 */
class UserGuideActivity$ImagePagerAdapter extends PagerAdapter {

    final UserGuideActivity activity;
    /**
     * 图片视图缓存列表
     */
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * 图片资源列表
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();


    private Context context;
    private LayoutInflater inflater;

    UserGuideActivity$ImagePagerAdapter(UserGuideActivity activity,Context context) {
        this.activity = activity;
        this.context = context;
        inflater = activity.getLayoutInflater();
    }

    /**
     * imageViews and bitmaps grow together, so index i refers to the same page in both. The
     * decoded bitmap may be null.
     */
    public void recycleBitmaps() {
        if (!imageViews.isEmpty()) {
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView imageView = imageViews.get(i);
                imageView.setImageBitmap(null);

                Bitmap tempBmp = bitmaps.get(i);
                if (tempBmp != null && !tempBmp.isRecycled()) {
                    //判断如果该Bitmap不等于空,并且没有被recycle
                    tempBmp.recycle();
                }
            }
        }

    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return activity.resoursImage.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup view, int position) {

        // The cache index equals the page position: missing pages up to this one are made in
        // order, also when the pager jumps ahead and asks for a later page first.
        while (imageViews.size() <= position) {
            ImageView imageView = new ImageView(BaseApplication.getInstance());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            Bitmap temp = BitmapFactory.decodeResource(activity.getResources(),
                    activity.resoursImage.get(imageViews.size()));
            imageView.setImageBitmap(temp);

            imageViews.add(imageView);
            bitmaps.add(temp);
        }
        // A cached view is added again after destroyItem removed it.
        view.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the key is compared by identity.
        return view == object;
    }

}
