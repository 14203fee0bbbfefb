/*
 * Shows a list of image paths from the intent as fragment pages under a "current/total" title, and
 * in edit mode returns the paths that are still selected. initData wraps each path in a
 * SelpicImageItem marked as selected, and init builds ImgPagerAdapter over that list. setEdit lets
 * callers change an item's selection by index, and close collects the selected paths when Back is
 * pressed.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.ImgPagerAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.forum.SelpicImageItem;

import java.util.ArrayList;
import java.util.List;

public class ShowImagesActivity extends BaseActivity {

    public static final String KEY_POSITION = "position";
    /**
     * Intent key for the ArrayList of image paths; a null or empty list gives zero pages.
     */
    public static final String KEY_IMGLIST = "imgurllist";
    public static final String KEY_RETURN_IMGLIST = "returnimgurllist";
    public static final String KEY_EDIT = "edit";
    @BindView(id = R.id.viewpager)
    private ViewPager mViewPager;
    @BindView(id = R.id.setedit_title)
    TextView title;
    /**
     * Start page index from the intent; after that it changes only through setPosition, not when
     * the user swipes.
     */
    private int position = 0;
    private ImgPagerAdapter mAdapter;
    List<SelpicImageItem> urlList;
    /**
     * Flag read through isUse; getPosition clears it as a side effect.
     */
    private boolean isUse = true;
    private List<String> myurlList;
    private boolean isedit;

    private void init() {
        // Example: start index 0 with 4 paths gives "1/4".
        title.setText(position + 1 + "/" + urlList.size());
        mAdapter = new ImgPagerAdapter(getSupportFragmentManager(),
                urlList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(new TitlePageChangeListener(this));

    }

    public void close() {
        // Outside edit mode no result is set, so the caller receives RESULT_CANCELED.
        if (isedit) {
            List<String> returnimglist = new ArrayList<String>();
            for (int i = 0; i < urlList.size(); i++) {
                SelpicImageItem selpicImageItem = urlList.get(i);
                // Keeps list order and drops deselected items; for example, paths a, b, c with b
                // deselected return [a, c].
                if (selpicImageItem.isSelected) {
                    returnimglist.add(selpicImageItem.imagePath);
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra(KEY_RETURN_IMGLIST, (ArrayList<String>) returnimglist);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    public int getPosition() {
        // Reading the position also sets isUse to false.
        setUse(false);
        return position;
    }

    @Override
    public void initData() {
        myurlList = getIntent().getStringArrayListExtra(KEY_IMGLIST);
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        isedit = getIntent().getBooleanExtra(KEY_EDIT, false);
        urlList = new ArrayList<SelpicImageItem>();
        if (!StringUtils.isListEmpty(myurlList)) {
            for (int i = 0; i < myurlList.size(); i++) {
                SelpicImageItem selpicImageItem = new SelpicImageItem();
                selpicImageItem.imagePath = myurlList.get(i);
                // Every item starts selected, so edit mode with no changes returns all paths.
                selpicImageItem.isSelected = true;
                selpicImageItem.isedit = isedit;
                urlList.add(selpicImageItem);
            }
        }
    }

    @Override
    public void initWidget() {
        init();
    }

    public boolean isUse() {
        return isUse;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is consumed so that close can set the result before finishing.
            close();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    public void setEdit(boolean edit, int position) {
        // position must be a valid index into urlList.
        urlList.get(position).isSelected = edit;

    }

    public void setPosition(int position1) {
        position = position1;
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_setedit);
    }

    public void setUse(boolean isUse) {
        this.isUse = isUse;
    }

    static class TitlePageChangeListener implements ViewPager.OnPageChangeListener {
        final ShowImagesActivity activity;

        TitlePageChangeListener(ShowImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int arg0) {
            // Only the title follows the swipe; the position field is left unchanged.
            activity.title.setText((arg0 + 1) + "/" + activity.urlList.size());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
