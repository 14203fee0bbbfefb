/*
 * Turns local files and resources into bitmaps no larger than needed, reads the camera rotation
 * stored in EXIF, and masks bitmaps into circles or rounded rectangles. Decoding runs in two
 * passes: a bounds-only pass fills outWidth and outHeight, sampleSize picks a power-of-two divisor
 * from them, and a real decode then uses that divisor. The shape methods first draw an opaque
 * mask, then draw the source with SRC_IN, so only pixels inside the mask survive. Several methods
 * are plain aliases that forward to decodeBitmap or readPictureDegree.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.view.AsyncImageView.ImgMode;

import java.io.IOException;

/**
 * 图片工具：按目标尺寸采样解码、读取相片旋转角度、裁成圆形或圆角。
 */
public class BitmapUtil {

    /**
     * 按 BitmapParam 的宽高采样解码本地图片；参数为空或宽高不大于 0 时按原尺寸解码。
     */
    public static Bitmap decodeBitmap(String path, BitmapParam param) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode returns no pixels and only fills in the size, so no memory is spent on
        // a full-size image before the divisor is known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, param);
        // This must be reset, otherwise the second decode would again return only the bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmap(String path, BitmapParam param) {
        return decodeBitmap(path, param);
    }

    public static Bitmap decodeSampled(String path, BitmapParam param) {
        return decodeBitmap(path, param);
    }

    /** 按目标尺寸解码资源图片 */
    public static Bitmap decodeResource(Context context, int resId, BitmapParam param) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = sampleSize(options, param);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /** 2 的幂次采样，使解码后的宽高都不小于目标宽高 */
    private static int sampleSize(BitmapFactory.Options options, BitmapParam param) {
        int sample = 1;
        if (param == null || param.getWidth() <= 0 || param.getHeight() <= 0) {
            return sample;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        // Doubles the divisor while the next halving still keeps both sides at or above the
        // target. Example: a 4000x3000 image with target 1000x750 gives 2000x1500 at 2 and
        // 1000x750 at 4; at 8 it would be only 500 wide, so 4 is returned. A target larger than
        // the image keeps 1.
        while (width / (sample * 2) >= param.getWidth() && height / (sample * 2) >= param.getHeight()) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * 读取相片 EXIF 中记录的旋转角度(0/90/180/270)，读取失败为 0。
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Any other orientation value, mirrored ones included, falls to default and gives 0.
            // Only IOException is caught, so other exceptions from the constructor propagate.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getRotateDegree(String path) {
        return readPictureDegree(path);
    }

    public static int getRotationDegree(String path) {
        return readPictureDegree(path);
    }

    public static int getRotation(String path) {
        return readPictureDegree(path);
    }

    /**
     * 缩放到 width x height 后按形状裁剪；CIRCLE 时裁成圆形并画 strokeWidth 宽的白色边框。
     */
    public static Bitmap createShapedBitmap(Bitmap bitmap, int width, int height, ImgMode mode, int strokeWidth) {
        // For non-circle modes and bad sizes the input object itself is returned, not a copy, so
        // callers cannot assume they get a new bitmap.
        if (bitmap == null || mode != ImgMode.CIRCLE || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The output is always a square of the smaller side; for example, 120x80 gives 80x80.
        int size = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = size / 2f;
        // The mask circle is shrunk by strokeWidth so that the border drawn later covers the ring
        // outside it. With size 100 and stroke 4 the mask radius is 46.
        canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        // SRC_IN keeps source pixels only where the mask already has alpha, which is what clips
        // the picture to the circle. The mode must be set after the mask is drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // centerSquare crops the middle square of the source, so scaling it into the square target
        // does not stretch it.
        canvas.drawBitmap(bitmap, centerSquare(bitmap), new Rect(0, 0, size, size), paint);
        if (strokeWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(strokeWidth);
            stroke.setColor(Color.WHITE);
            // A stroke is centred on its path, so this radius places the border between radius 46
            // and 50 in the example above: it touches both the mask edge and the bitmap edge.
            canvas.drawCircle(radius, radius, radius - strokeWidth / 2f, stroke);
        }
        return output;
    }

    /** 缩放到 width x height 并切成圆角(半径 px) */
    public static Bitmap createRoundCornerBitmap(Bitmap bitmap, int width, int height, int cornerRadius) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect scales the whole bitmap to width x height, so a source with a
        // different aspect ratio is stretched, not cropped.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
        return output;
    }

    private static Rect centerSquare(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = Math.min(w, h);
        // Example: a 300x200 bitmap gives size 200, left 50 and top 0, so the rect is (50, 0, 250,
        // 200).
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }
}
