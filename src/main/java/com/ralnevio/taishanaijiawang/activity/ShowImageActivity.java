package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.utils.ScanUtils;
import com.ralnevio.taishanaijiawang.view.imageviewpager.indicator.HackyViewPager;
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

/**
 * Full-screen viewer for a string array of image URLs. Each page is scanned once for a QR code,
 * and the "recognise" button shows only for pages whose result is a URL.
 */
public class ShowImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String STATE_POSITION = "STATE_POSITION";
    Bitmap defaultLoadBitmap;
    // 二维码解析完成之后的操作
    final Handler mHandler = new ShowImageActivity$1(this);
    /**
     * Decoded QR text keyed by page position. A missing key means that page has not been scanned
     * or found nothing.
     */
    HashMap<Integer, String> mQrResultMap;
    /**
     * 所有的图片
     */
    private String[] mImageUrls;
    @BindView(id = R.id.pager)
    private HackyViewPager pager;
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
    public static final String IMAGEURLS = "imageUrls";

    public static final String IMAGE_POSITION = "image_position";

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

        // Callbacks are removed first so no queued scan or result touches views that are being
        // torn down.
        isdestory = true;
        mHandler.removeCallbacksAndMessages(null);

        // Throws if initData did not receive the IMAGEURLS extra, because mImageUrls is then null.
        for (int i = 0; i < mImageUrls.length; i++) {
            mImageLoader.removeCache(mImageUrls[i]);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View fl = pager.getChildAt(i);
            ImageView bigImg = (ImageView) fl.findViewById(R.id.show_big_img);
            if (bigImg != null) {
                // Marks the view under this tag before its bitmap is cleared; the same tag is set
                // in the adapter's destroyItem.
                bigImg.setTag(2131623955, true);
                bigImg.setImageBitmap(null);
            }
            ImageView smalImg = (ImageView) fl.findViewById(R.id.show_small_img);
            if (smalImg != null) {
                smalImg.setTag(2131623955, true);
                smalImg.setImageBitmap(null);
            }
        }

        // The placeholder is shared by every page, so it is recycled only here, after all pages
        // have dropped it.
        if (defaultLoadBitmap != null && !defaultLoadBitmap.isRecycled()) {
            defaultLoadBitmap.recycle();
            defaultLoadBitmap = null;
        }

        // The parent's onDestroy runs last, after the pages have been cleared.
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Both the extras bundle and this array must be present; getCount and onDestroy use the
        // array without a null check.
        mImageUrls = bundle.getStringArray(IMAGEURLS);
        mPosition = bundle.getInt(IMAGE_POSITION, 0);
        mSmallUrls = bundle.getStringArray(SMALL_IMG);
        mQrResultMap = new HashMap<>();
        // Decoded once here and then set as the placeholder on every page.
        defaultLoadBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.default_image);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        pager.setAdapter(new ShowImageActivity$ImagePagerAdapter(this, mImageUrls, this));
        // The counter below is 1-based. For example, position 0 of 5 images shows "1" and "5".
        pager.setCurrentItem(mPosition);
        pictureCount.setText("" + mImageUrls.length);
        pictureAdd.setText(String.valueOf(mPosition + 1));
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
                // The file name is the current time in milliseconds, so each save writes a new
                // file.
                mImageLoader.saveImage(mContext, mImageUrls[mPosition], path);
                break;
            // 识别二维码
            case R.id.qr_picture:
                // The button acts only when the current page holds a non-empty result that looks
                // like a URL. Any other non-empty result shows a toast.
                if (mQrResultMap != null) {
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
            mPosition = savedInstanceState.getInt(STATE_POSITION);
            pager.setCurrentItem(mPosition);
            pictureAdd.setText(String.valueOf(mPosition + 1));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key and the outState bundle are written without calling super, so the parent state
        // is not saved.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    /**
     * Scan image
     */
    public Result scanningImage(Bitmap bitmap) {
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

}
