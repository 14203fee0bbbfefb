/*
 * Displays a swipeable full-screen gallery of the image URLs passed in the intent, with a
 * current-page counter, a save button and a QR button. ImagePagerAdapter builds each page with a
 * placeholder bitmap and asks BitmapManager to load the real image. When a load succeeds,
 * PageLoadCallBack posts a QrScanRunnable to mHandler, which decodes any QR code in the bitmap and
 * sends the outcome to QrResultHandler. The handler stores decoded text per page in mQrResultMap
 * and shows the QR button only when the current page's text is a URL. onPageSelected, the handler
 * and the click path all read that same map and mPosition. onDestroy drops pending scans, cached
 * images and view bitmaps before it releases the shared placeholder.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapCallBack;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.QRResultEntity;
import com.ralnevio.taishanaijiawang.utils.ScanUtils;
import com.ralnevio.taishanaijiawang.view.imageviewpager.indicator.HackyViewPager;
import com.ralnevio.taishanaijiawang.view.imageviewpager.photoview.PhotoView;
import com.ralnevio.taishanaijiawang.widget.scan.decoding.RGBLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

public class ShowImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Bundle key under which onSaveInstanceState stores the pager's current index.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Placeholder shown on each page until its real image loads; it is decoded once in initData
     * and shared by all pages, so it is recycled only in onDestroy.
     */
    Bitmap defaultLoadBitmap;
    // 二维码解析完成之后的操作
    final Handler mHandler = new QrResultHandler(this);
    /**
     * Maps a page index to its decoded QR text; only non-empty results are put here, so a missing
     * key means the page is not scanned yet, its scan failed or it decoded to empty text.
     */
    HashMap<Integer, String> mQrResultMap;
    /**
     * 所有的图片
     */
    private String[] mImageUrls;
    @BindView(id = R.id.pager)
    private HackyViewPager pager;
    /**
     * Loads, caches and saves this screen's images; each URL's cache entry is removed when its
     * page is destroyed and again in onDestroy.
     */
    BitmapManager mImageLoader = new BitmapManager();
    /**
     * 当前的位置
     */
    int mPosition;
    /**
     * 图片的个数
     */
    @BindView(id = R.id.picture_count)
    private TextView pictureCount;
    @BindView(id = R.id.picture_add)
    private TextView pictureAdd;
    /**
     * Intent key for the required String array of full-size image URLs; its length sets the page
     * count.
     */
    public static final String IMAGEURLS = "imageUrls";

    /**
     * Intent key for the zero-based start page, default 0.
     */
    public static final String IMAGE_POSITION = "image_position";

    /**
     * Intent key for a String array read into mSmallUrls.
     */
    public static final String SMALL_IMG = "show_small_img";
    @BindView(id = R.id.public_cancel, click = true)
    private ImageView mCacelImg;

    @BindView(id = R.id.save_picture, click = true)
    private TextView savePictureBtn;

    @BindView(id = R.id.qr_picture, click = true)
    TextView qrPictureBtn;

    /**
     * 所有图片的小图
     */
    private String[] mSmallUrls;

    private boolean isdestory;

    @Override
    protected void onDestroy() {

        isdestory = true;
        // Removing every pending callback and message first stops queued QR scans and result
        // handling from touching the views and bitmaps released below.
        mHandler.removeCallbacksAndMessages(null);

        // Drops the cache entry of each URL, including the URLs of pages that are still attached.
        for (int i = 0; i < mImageUrls.length; i++) {
            mImageLoader.removeCache(mImageUrls[i]);
        }
        // Only pages the pager still holds as children are reached here; pages it already dropped
        // were cleared in destroyItem.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View fl = pager.getChildAt(i);
            ImageView bigImg = (ImageView) fl.findViewById(R.id.show_big_img);
            if (bigImg != null) {
                // Each live page's images are tagged as destroyed and emptied, in the same way as
                // in destroyItem.
                bigImg.setTag(R.id.tag_image_destroyed, true);
                bigImg.setImageBitmap(null);
            }
            ImageView smalImg = (ImageView) fl.findViewById(R.id.show_small_img);
            if (smalImg != null) {
                smalImg.setTag(R.id.tag_image_destroyed, true);
                smalImg.setImageBitmap(null);
            }
        }

        // The placeholder is recycled only after every view that may show it has been cleared,
        // since drawing a recycled bitmap throws.
        if (defaultLoadBitmap != null && !defaultLoadBitmap.isRecycled()) {
            defaultLoadBitmap.recycle();
            defaultLoadBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // getExtras must be non-null and carry IMAGEURLS, because initWidget and onDestroy read
        // mImageUrls.length.
        Bundle bundle = getIntent().getExtras();
        mImageUrls = bundle.getStringArray(IMAGEURLS);
        mPosition = bundle.getInt(IMAGE_POSITION, 0);
        mSmallUrls = bundle.getStringArray(SMALL_IMG);
        mQrResultMap = new HashMap<>();
        defaultLoadBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.default_image);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        pager.setAdapter(new ImagePagerAdapter(this, mImageUrls, this));
        pager.setCurrentItem(mPosition);
        // Example: with 5 URLs and start index 2, the total shows "5" and the current page shows
        // "3".
        pictureCount.setText("" + mImageUrls.length);
        pictureAdd.setText(String.valueOf(mPosition + 1));
        // The listener is attached after the first setCurrentItem, so onPageSelected does not run
        // for the start page; its QR button changes only when that page's scan result arrives.
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.public_cancel:
                finish();
                System.gc();
                break;
            case R.id.save_picture:
                // 保存图片
                String path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + File.separator
                        + "com.ralnevio.taishanaijiawang/images"
                        + File.separator
                        + System.currentTimeMillis() + ".jpg";
                // Saves the full-size URL of the page now shown.
                mImageLoader.saveImage(mContext, mImageUrls[mPosition], path);
                break;
            // 识别二维码
            case R.id.qr_picture:
                if (mQrResultMap != null) {
                    // Nothing happens when the page has no stored result; stored text that is not
                    // a URL only raises a toast.
                    String result = mQrResultMap.get(mPosition);
                    if (!StringUtils.isNullOrEmpty(result)) {
                        if (ScanUtils.isUrl(result)) {
                            startCapureAct(result);
                        } else {
                            ViewInject.toast("抱歉,暂时只支持网址二维码识别!");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.view_viewpager);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        this.mPosition = arg0;
        pictureAdd.setText(String.valueOf(arg0 + 1));
        // 判断停留的Position 是否解析完成，并且是否为网址
        if (mQrResultMap.get(mPosition) != null && ScanUtils.isUrl(mQrResultMap.get(arg0))) {
            qrPictureBtn.setVisibility(View.VISIBLE);
        } else {
            qrPictureBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The position is restored and the pager is moved to it.
        if (savedInstanceState != null) {
            // The pager is moved back and the one-based counter is refreshed, keeping mPosition in
            // step with the pager.
            mPosition = savedInstanceState.getInt(STATE_POSITION);
            pager.setCurrentItem(mPosition);
            pictureAdd.setText(String.valueOf(mPosition + 1));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pager's own index, which equals mPosition once onPageSelected has run.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    /**
     * Scan image
     */
    public Result scanningImage(Bitmap bitmap) {
        // Builds luminance data from the bitmap, binarizes it with HybridBinarizer and decodes it
        // with a UTF-8 character-set hint; it returns null for a null bitmap or when QRCodeReader
        // throws NotFound, Checksum or Format exceptions.
        if (bitmap != null) {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                return reader.decode(bitmap1, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 开始识别二维码
    private void startCapureAct(String url) {
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        Intent intent = new Intent();
        Uri uri = Uri.parse(url);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Static, holding the activity explicitly; message 1 carries a QRResultEntity and message 2
     * reports a scan failure.
     */
    static class QrResultHandler extends Handler {
        final ShowImageActivity activity;

        QrResultHandler(ShowImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    QRResultEntity result = (QRResultEntity) msg.obj;
                    // Empty decoded text is logged and not stored, and it hides the button only if
                    // its page is on screen.
                    if (result.result.equals("")) {
                        OLog.logInfoWithTag("TAG", "失败...");
                        if (Integer.valueOf(result.position).intValue() == activity.mPosition) {
                            activity.qrPictureBtn.setVisibility(View.GONE);
                        }
                        break;
                    }
                    OLog.logInfoWithTag("TAG", "解析成功...");
                    // Results for off-screen pages are stored without changing the button;
                    // onPageSelected shows it once the user reaches that page.
                    if (Integer.valueOf(result.position).intValue() == activity.mPosition && ScanUtils.isUrl(result.result)) {
                        activity.qrPictureBtn.setVisibility(View.VISIBLE);
                    }
                    // Replaces any earlier entry for the same position.
                    activity.mQrResultMap.put(result.position, result.result);
                    break;
                case 2:
                    // A failure stores nothing, so the next successful load of that page scans it
                    // again.
                    OLog.logInfoWithTag("TAG", "解析错误...");
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Inflates one layout per page and tears it down when the pager drops it; the layout view
     * itself is the key object for its page.
     */
    static class ImagePagerAdapter extends PagerAdapter {
        final ShowImageActivity activity;
        private LayoutInflater inflater;
        private String[] imageUrls;

        private Context context;

        ImagePagerAdapter(ShowImageActivity activity, String[] imageUrls, Context context) {
            this.activity = activity;
            this.imageUrls = imageUrls;
            this.context = context;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.view_showimage_layout, view, false);
            PhotoView bigImg = (PhotoView) imageLayout.findViewById(R.id.show_big_img);
            ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.loading);
            ImageView smalImg = (ImageView) imageLayout.findViewById(R.id.show_small_img);
            // 给Imageview设置默认背景
            bigImg.setImageBitmap(activity.defaultLoadBitmap);
            OLog.logInfoWithTag("TAG", "url: " + imageUrls[position]);
            // The load result arrives through a PageLoadCallBack bound to this page's spinner and
            // index.
            activity.mImageLoader.display(bigImg, imageUrls[position],
                    new PageLoadCallBack(this, loading, position));
            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the layout view itself.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no adapter state across recreation; the activity restores the
            // position itself.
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
            // The cache entry is removed as the page leaves, so a page swiped back in loads its
            // image again.
            activity.mImageLoader.removeCache(imageUrls[position]);
            ImageView bigImg = (ImageView) ((View) object).findViewById(R.id.show_big_img);
            // Uses the same tagging and clearing as onDestroy.
            bigImg.setTag(R.id.tag_image_destroyed, true);
            bigImg.setImageBitmap(null);
            ((ImageView) ((View) object).findViewById(R.id.show_small_img)).setImageBitmap(null);
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * There is one instance per page; position is fixed at creation and keys the QR result.
         */
        static class PageLoadCallBack extends BitmapCallBack {
            final ImagePagerAdapter adapter;
            final ProgressBar progressBar;
            final int position;

            PageLoadCallBack(ImagePagerAdapter adapter, ProgressBar progressBar, int position) {
                this.adapter = adapter;
                this.progressBar = progressBar;
                this.position = position;
            }

            @Override
            public void onPreLoad() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // Hides the spinner, then scans only pages with no stored result, so a page that
                // reloads after destroyItem is not decoded again once its text is stored.
                progressBar.setVisibility(View.GONE);
                // 解析二维码图片内容
                if (adapter.activity.mQrResultMap.get(position) == null) {
                    // post queues the scan on mHandler's thread instead of running it inside this
                    // callback.
                    adapter.activity.mHandler.post(new QrScanRunnable(this, bitmap));
                }
            }

            /**
             * Posted from onSuccess; it turns one scan into a message for QrResultHandler.
             */
            static class QrScanRunnable implements Runnable {
                final PageLoadCallBack callback;
                final Bitmap bitmap;

                QrScanRunnable(PageLoadCallBack callback, Bitmap bitmap) {
                    this.callback = callback;
                    this.bitmap = bitmap;
                }

                @Override
                public void run() {
                    // scanningImage returns null both when no code is found and when decoding
                    // fails.
                    Result result = callback.adapter.activity.scanningImage(bitmap);
                    if (result != null) {
                        Message m = callback.adapter.activity.mHandler.obtainMessage();
                        QRResultEntity r = new QRResultEntity();
                        // The page index is copied so the handler can compare it with the page
                        // shown when the message arrives.
                        r.position = callback.position;
                        r.result = result.getText();
                        m.what = 1;
                        m.obj = r;
                        callback.adapter.activity.mHandler.sendMessage(m);
                        return;
                    }
                    // Every null result is reported as message 2 with fixed text.
                    Message m2 = callback.adapter.activity.mHandler.obtainMessage();
                    m2.what = 2;
                    m2.obj = "Scan failed!";
                    callback.adapter.activity.mHandler.sendMessage(m2);
                }
            }
        }
    }
}
