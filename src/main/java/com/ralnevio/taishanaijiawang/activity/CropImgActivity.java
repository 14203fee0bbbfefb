/*
 * Lets the user crop an image file and hands the cropped result back to the calling screen. The
 * source path arrives as the IMG_FILEPATH extra in initData. initWidget then builds the title bar
 * and loads a downsampled copy of the file into the crop view. The title bar's right button shows
 * a progress dialog and starts CropThread, which saves the crop as a PNG in the image loader's
 * disk cache directory. Back on the UI thread, success returns the saved path with RESULT_OK, and
 * any exception shows a toast and finishes without a result.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.cache.DiskLruCache;
import com.ralnevio.taishanaijiawang.cache.ImageLoaderManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片裁剪
 */
public class CropImgActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the path of the image to crop.
     */
    public static final String IMG_FILEPATH = "IMG_FILEPATH";
    public static final String RESULT_DATA_FILEPATH = "RESULT_DATA_FILEPATH";

    @BindView(id = R.id.act_crop_img_cropimgview)
    CropImageView cropImageView;

    public Uri source;
    private String filePath;

    @Override
    public void initData() {
        super.initData();
        // initView decodes from filePath, so this must run before initWidget.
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
        TitleBarUtils.createImageCropTitleBar(mActivity).setOnRightClickListener(new ConfirmClickListener(this));
    }

    private void initView() {
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
        cropImageView.setHandleSizeInDp(5);
        cropImageView.setTouchPaddingInDp(20);

        final BitmapFactory.Options srcOptions = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        srcOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, srcOptions);

        srcOptions.inSampleSize = caculateInSampleSize(srcOptions, 720, 1280);

        srcOptions.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, srcOptions);
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * Picks a downsampling factor from the bounds read in the first pass. It returns 1 when the
     * image fits within reqWidth x reqHeight, and otherwise the larger of the two rounded size
     * ratios. For 3000 x 4000 against 720 x 1280, widthRatio is round(4.17) = 4 and heightRatio is
     * round(3.13) = 3, so 4 is returned and the decode is about 750 x 1000. Because the ratios are
     * rounded, an image 1000 wide gives round(1.39) = 1 and is decoded at full size.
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
     * Compresses bitmap into the file at path and returns what Bitmap.compress reports; a null
     * bitmap returns false before any file is opened. Open or write errors propagate as
     * IOException, and the finally block closes the stream in both cases.
     */
    final boolean writeBitmapToFile(final Bitmap bitmap, final String path, int quality) throws IOException {
        if (bitmap == null) {
            return false;
        }

        boolean result = false;

        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(path), 8192);

            // The format comes from the name after the last '/', upper-cased: a name containing
            // PNG is saved as PNG and anything else as JPEG, so "123.png" becomes "123.PNG" and
            // picks PNG.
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

    static class ConfirmClickListener implements PublicTitleBarBuilder.OnRightClickListener {
        final CropImgActivity activity;

        ConfirmClickListener(CropImgActivity cropimgactivity) {
            activity = cropimgactivity;
        }

        @Override
        public void onClick(View view, Object aobj[]) {
            // Both result runnables dismiss this dialog.
            activity.showProgressDialog("\u6B63\u5728\u5904\u7406\u56FE\u7247...");
            (new CropThread(this)).start();
        }

        /**
         * Crops and writes off the UI thread, then reports back through runOnUiThread, because the
         * result handlers touch views and finish the activity.
         */
        static class CropThread extends Thread {
            final ConfirmClickListener listener;

            CropThread(ConfirmClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                try {
                    final Bitmap bitmap = listener.activity.cropImageView.getCroppedBitmap();
                    // The name is the current time in milliseconds plus .png, which makes
                    // writeBitmapToFile choose PNG; the quality passed is 100.
                    String destImgName = (new StringBuilder()).append(System.currentTimeMillis()).append(".png").toString();
                    StringBuffer resultPath = new StringBuffer();
                    resultPath.append(DiskLruCache.createFilePath(ImageLoaderManager.getInstance(listener.activity).getDiskLruCache().getDirectoryPath(), destImgName));
                    listener.activity.writeBitmapToFile(bitmap, resultPath.toString(), 100);
                    listener.activity.runOnUiThread(new CropSuccessRunnable(this, resultPath));
                } catch (Exception e) {
                    listener.activity.runOnUiThread(new CropFailureRunnable(this));
                }
            }

            /**
             * Runs on the UI thread after a successful crop and returns the saved file path to the caller with
             * result code RESULT_OK.
             */
            static class CropSuccessRunnable implements Runnable {
                final CropThread thread;

                CropSuccessRunnable(CropThread thread, StringBuffer stringbuffer) {
                    this.thread = thread;
                    resultPath = stringbuffer;
                }

                @Override
                public void run() {
                    thread.listener.activity.cancelProgressDialog();
                    Intent intent = new Intent();
                    // This literal matches the value of RESULT_DATA_FILEPATH.
                    intent.putExtra("RESULT_DATA_FILEPATH", resultPath.toString());
                    thread.listener.activity.setResult(RESULT_OK, intent);
                    thread.listener.activity.finish();
                }

                final StringBuffer resultPath;
            }

            /**
             * Runs on the UI thread after a failed crop and finishes without calling setResult, so
             * the caller receives RESULT_CANCELED.
             */
            static class CropFailureRunnable implements Runnable {
                final CropThread thread;

                CropFailureRunnable(CropThread thread) {
                    this.thread = thread;
                }

                @Override
                public void run() {
                    thread.listener.activity.cancelProgressDialog();
                    ViewInject.toast("\u526A\u5207\u5931\u8D25");
                    thread.listener.activity.finish();
                }
            }
        }
    }
}
