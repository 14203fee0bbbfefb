/*
 * Supplies scan preview frames by reading an image file whose path comes from a system property.
 * It is a single shared instance created by init(). openDriver() checks the file, marks previewing
 * and draws one frame onto the surface. While previewing, each requestPreviewFrame() call reads
 * and decodes the file again and posts the bitmap to a Handler. closeDriver() stops further
 * frames. The framing rectangle is computed once from the display size and reused.
 */
package com.ralnevio.taishanaijiawang.widget.scan.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 扫码相机（stand-in for the camera device）：预览帧取自设置 app.scan.image 指定的图片文件
 * （如 -Dapp.scan.image=/path/qr.png）。没有设置或读不出图片时 openDriver 抛出 IOException，如同打不开相机。
 */
public final class CameraManager {

    public static final String SETTING = "app.scan.image";

    /**
     * This stays null until init(), so get() returns null before then. Later init() calls keep the
     * first instance.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private String imagePath;
    private boolean previewing;
    private Rect framingRect;

    private CameraManager(Context context) {
        // Only the application context is kept, so the shared instance does not hold on to the
        // caller's Activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** 打开“相机”并把当前帧画到预览面上 */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A missing or empty property, or a file that cannot be read or decoded, fails here with
        // IOException. In that case previewing stays unchanged.
        String path = System.getProperty(SETTING);
        if (path == null || path.length() == 0) {
            throw new IOException("no camera: " + SETTING + " is not set");
        }
        Bitmap frame = readFrame(path);
        if (frame == null) {
            throw new IOException("no camera: cannot read " + path);
        }
        imagePath = path;
        previewing = true;
        // Previewing is set even if the surface cannot be locked below, so frames can still be
        // requested.
        drawPreview(holder, frame);
    }

    private void drawPreview(SurfaceHolder holder, Bitmap frame) {
        // A null holder, or a surface that is not ready and gives no canvas, skips drawing without
        // an error.
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // A null source rect means the whole bitmap, which is scaled to fill the entire
            // canvas.
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public synchronized void closeDriver() {
        previewing = false;
        imagePath = null;
    }

    /**
     * 取下一帧交给 handler：消息 what，obj 为帧图片（读不出时为 null）。相机未打开时不发送。
     */
    public void requestPreviewFrame(Handler handler, int what) {
        String path;
        synchronized (this) {
            // The path is read under the lock, but the file is read outside it, so slow I/O does
            // not block openDriver, closeDriver or getFramingRect.
            path = previewing ? imagePath : null;
        }
        if (path == null || handler == null) {
            return;
        }
        // The message is sent even when decoding fails, with obj null. The handler's thread
        // receives it.
        handler.obtainMessage(what, readFrame(path)).sendToTarget();
    }

    /** 读出图片文件作为一帧（先读成字节再解码），读不出时为 null */
    private static Bitmap readFrame(String path) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            // The whole file is read into memory and decoded. BitmapFactory returns null for data
            // it cannot decode, and any IOException also gives null.
            byte[] data = new byte[(int) file.length()];
            file.readFully(data);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    // 已读完
                }
            }
        }
    }

    /**
     * 扫描框：屏幕水平居中、宽度 5/8 的正方形，位于屏幕高度的 1/4 处
     */
    public synchronized Rect getFramingRect() {
        // The rectangle is computed on the first call and reused, so later changes in display size
        // do not alter it.
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = dm.widthPixels * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            // For example, on a 1080x1920 display: side = 675, left = 202, top = (1920 - 675) / 4
            // = 311, giving a rectangle from (202, 311) to (877, 986).
            int top = Math.max(0, (dm.heightPixels - side) / 4);
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
