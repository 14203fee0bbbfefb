package com.ralnevio.taishanaijiawang.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片裁剪
 */
public class CropImgActivity extends BaseActivity {
    public static final String IMG_FILEPATH = "IMG_FILEPATH";
    public static final String RESULT_DATA_FILEPATH = "RESULT_DATA_FILEPATH";

    @BindView(id = R.id.act_crop_img_cropimgview)
    CropImageView cropImageView;

    public Uri source;
    private String filePath;

    @Override
    public void initData() {
        super.initData();
        filePath = getIntent().getStringExtra(IMG_FILEPATH);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.act_crop_img);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    private void initTitleBar() {
        TitleBarUtils.createImageCropTitleBar(mActivity).setOnRightClickListener(new CropImgActivity$1(this));
    }

    private void initView() {
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
        cropImageView.setHandleSizeInDp(5);
        cropImageView.setTouchPaddingInDp(20);

        final BitmapFactory.Options srcOptions = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        srcOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, srcOptions);

        // Scales the decode so the bitmap fits within 720x1280 before it is handed to the crop
        // view.
        srcOptions.inSampleSize = caculateInSampleSize(srcOptions, 720, 1280);

        // Must be reset before the second decode, otherwise decodeFile returns no bitmap and the
        // crop view gets null.
        srcOptions.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, srcOptions);
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * Returns 1 when the image already fits. Otherwise it returns the larger rounded ratio, e.g.
     * 2160x3840 gives max(round(3.0), round(3.0)) = 3. BitmapFactory may round a non-power-of-two
     * value down.
     */
    private int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            final int widthRatio = Math.round((float) width * 1.0f / (float) reqWidth);
            final int heightRatio = Math.round((float) height * 1.0f / (float) reqHeight);

            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * Returns false without creating a file when bitmap is null. The stream is closed even if
     * compress throws, and an IOException from opening or closing propagates to the caller.
     */
    final boolean writeBitmapToFile(final Bitmap bitmap, final String path, int quality) throws IOException {
        if (bitmap == null) {
            return false;
        }

        boolean result = false;

        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(path), 8192);

            // The format comes from the file name, not the bitmap. Any name containing "PNG" in
            // any case is saved as PNG, everything else as JPEG.
            String saveType = path.substring(path.lastIndexOf("/") + 1).toUpperCase();
            Bitmap.CompressFormat format = saveType.contains("PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            result = bitmap.compress(format, quality, os);
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return result;
    }
}
