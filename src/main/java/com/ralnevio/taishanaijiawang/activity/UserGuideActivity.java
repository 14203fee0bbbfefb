/*
 * Shows a swipeable guide built from up to four drawables named page_1 to page_4, skipping any
 * that the package does not contain. initData collects the ids it finds, and initWidget connects
 * the pager, the indicator and a page listener that shows the go button only on the last page.
 * Tapping that button on the last page stores false for this device's first-open flag and opens
 * MainActivity with the launch extras passed on. The nested adapter decodes each page once and
 * caches the view and bitmap at the page's index, and both are released when the activity is
 * destroyed.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.view.imageviewpager.indicator.CirclePageIndicator;
import com.ralnevio.taishanaijiawang.view.imageviewpager.indicator.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity {
    @BindView(id = R.id.pager)
    private HackyViewPager pager;

    @BindView(id = R.id.indicator)
    private CirclePageIndicator mIndicator;

    @BindView(id = R.id.btn_go, click = true)
    Button mBtnGo;

    List<Integer> resoursImage = new ArrayList<Integer>();

    /**
     * Holds the last page reported by the listener; it starts at 0.
     */
    int selposition;

    private ImagePagerAdapter adapter;

    private void jumpToMain(){
        Intent intent = new Intent();
        // Passes the incoming extras on to MainActivity, defaulting to 0 for "from" and -1 for
        // "type" when they are absent.
        intent.putExtra("INTENT_JPUSH_EXTRA_KEY", getIntent().getStringExtra("INTENT_JPUSH_EXTRA_KEY"));
        intent.putExtra("from", getIntent().getIntExtra("from", 0));
        intent.putExtra("type", getIntent().getIntExtra("type", -1));
        intent.setClass(mActivity, MainActivity.class);
        startActivity(intent);
        // Finishing the guide means Back from MainActivity does not return to it.
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        Resources res = getResources();
        // getIdentifier returns 0 when no such drawable exists, which is why each id must be above
        // 0. The order is kept, so if page_2 is missing, page_3 becomes index 1.
        int resourceId1 = res.getIdentifier("page_1", "drawable", getPackageName());
        int resourceId2 = res.getIdentifier("page_2", "drawable", getPackageName());
        int resourceId3 = res.getIdentifier("page_3", "drawable", getPackageName());
        int resourceId4 = res.getIdentifier("page_4", "drawable", getPackageName());
        if(resourceId1>0)
            resoursImage.add(resourceId1);
        if(resourceId2>0)
            resoursImage.add(resourceId2);
        if(resourceId3>0)
            resoursImage.add(resourceId3);
        if(resourceId4>0)
            resoursImage.add(resourceId4);

    }

    @Override
    public void initWidget() {
        super.initWidget();

        adapter = new ImagePagerAdapter(this,this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        mIndicator.setViewPager(pager);
        mIndicator
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageSelected(int arg0) {
                        selposition = arg0;
                        // With four pages the button shows only at index 3 and is hidden on every
                        // other page.
                        if (arg0 == resoursImage.size() - 1) {
                            mBtnGo.setVisibility(View.VISIBLE);
                        } else {
                            mBtnGo.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.recycleBitmaps();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.ac_userguide);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_go:
                // The last-page check is repeated here, so a click arriving while another page is
                // selected does nothing.
                if(selposition == resoursImage.size() - 1){
                    String id = BaseApplication.getInstance().getAppDeviceId();
                    // The key is the device id followed by "_first_open".
                    mSplashPreference.putBoolean(id + "_first_open",false);
                    jumpToMain();
                }
                break;

            default:
                break;
        }
    }

    static class ImagePagerAdapter extends PagerAdapter {

        /**
         * The adapter reads the page list and resources through this reference.
         */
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

        ImagePagerAdapter(UserGuideActivity activity,Context context) {
            this.activity = activity;
            this.context = context;
            inflater = activity.getLayoutInflater();
        }

        /**
         * instantiateItem fills imageViews and bitmaps together, so index i points to the same
         * page in both lists. Each view is cleared before its bitmap is recycled, and bitmaps
         * already recycled are skipped.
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

        /**
         * The view is detached from the pager but kept in the cache, so showing the page again
         * reuses it without decoding it again.
         */
        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public void finishUpdate(View view) {
        }

        @Override
        public int getCount() {
            // The count follows the list of ids found; it is 0 when none of the four drawables
            // exist.
            return activity.resoursImage.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup view, int position) {

            // The cache index equals the page position: missing pages up to this one are made in
            // order, also when the pager jumps ahead and asks for a later page first.
            while (imageViews.size() <= position) {
                ImageView imageView = new ImageView(BaseApplication.getInstance());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // imageViews.size() is the index of the next page to build. For example, with one
                // cached page and position 3, pages 1, 2 and 3 are decoded in that order.
                Bitmap temp = BitmapFactory.decodeResource(activity.getResources(),
                        activity.resoursImage.get(imageViews.size()));
                imageView.setImageBitmap(temp);

                imageViews.add(imageView);
                bitmaps.add(temp);
            }
            view.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

    }
}
