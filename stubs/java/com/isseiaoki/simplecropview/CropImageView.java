// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.CropImageView): an ImageView with a square crop frame,
// centred at first and moved by dragging; getCroppedBitmap() cuts the bitmap to the frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /** The frame in bitmap pixels. */
    private final RectF frame = new RectF();
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private float handleSizePx;
    private float touchPaddingPx;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setHandleSizeInDp(14);
        setTouchPaddingInDp(0);
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setHandleSizeInDp(int dp) {
        handleSizePx = dp * getResources().getDisplayMetrics().density;
    }

    public void setTouchPaddingInDp(int dp) {
        touchPaddingPx = dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm != null) {
            float side = Math.min(bm.getWidth(), bm.getHeight());
            float left = (bm.getWidth() - side) / 2f, top = (bm.getHeight() - side) / 2f;
            frame.set(left, top, left + side, top + side);
        }
        super.setImageBitmap(bm);
    }

    /** The part of the bitmap inside the frame, or null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int x = Math.max(0, Math.round(frame.left)), y = Math.max(0, Math.round(frame.top));
        int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width()));
        int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height()));
        if (w <= 0 || h <= 0) return null;
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF onScreen = new RectF(frame);
        getImageMatrix().mapRect(onScreen);
        onScreen.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(onScreen, framePaint);
        // Only SHOW_ALWAYS draws handles and guides here, so SHOW_ON_TOUCH draws nothing, unlike
        // SimpleCropView, which shows them while the frame is touched.
        if (handleShowMode == ShowMode.SHOW_ALWAYS) {
            float r = handleSizePx / 2;
            canvas.drawRect(onScreen.left - r, onScreen.top - r, onScreen.left + r, onScreen.top + r, framePaint);
            canvas.drawRect(onScreen.right - r, onScreen.bottom - r, onScreen.right + r, onScreen.bottom + r, framePaint);
        }
        if (guideShowMode == ShowMode.SHOW_ALWAYS) {
            float w3 = onScreen.width() / 3, h3 = onScreen.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(onScreen.left + w3 * i, onScreen.top, onScreen.left + w3 * i, onScreen.bottom, framePaint);
                canvas.drawLine(onScreen.left, onScreen.top + h3 * i, onScreen.right, onScreen.top + h3 * i, framePaint);
            }
        }
    }

    /** Dragging inside the frame (plus the touch padding) moves it, kept inside the bitmap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF hit = new RectF(frame);
                float pad = inverse.mapRadius(touchPaddingPx);
                hit.inset(-pad, -pad);
                if (!hit.contains(p[0], p[1])) return false;
                break;
            // A drag only moves the frame, which keeps its first square size; SimpleCropView also
            // resizes the frame when a corner handle is dragged.
            case MotionEvent.ACTION_MOVE:
                float dx = Math.max(-frame.left, Math.min(p[0] - lastX, bitmap.getWidth() - frame.right));
                float dy = Math.max(-frame.top, Math.min(p[1] - lastY, bitmap.getHeight() - frame.bottom));
                frame.offset(dx, dy);
                invalidate();
                break;
            default:
                break;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }
}
