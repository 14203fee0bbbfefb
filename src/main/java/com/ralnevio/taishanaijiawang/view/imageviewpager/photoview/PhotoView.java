/*
 * Zooms and pans an image by layering a user transform (suppMatrix) over the matrix the image had
 * under its original scale type (baseMatrix). Pinches and double taps go through zoom, which
 * clamps the running scale to 1–4 and scales suppMatrix about the touch point. Drags made while
 * zoomed translate suppMatrix. applyMatrix combines the two into drawMatrix and installs it, and
 * the touch handler decides whether the parent may intercept.
 */
package com.ralnevio.taishanaijiawang.view.imageviewpager.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放(1~4 倍)、放大后拖动、双击在原始大小与 2 倍之间切换。未放大时不拦截横滑，
 * 交给外层 ViewPager 翻页。
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Total zoom relative to baseMatrix; 1 means unzoomed, and suppMatrix is reset to identity
     * whenever the scale returns to 1.
     */
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: when zoomed, the factor 1/scale brings scale back to exactly
                // 1; otherwise the factor 2 doubles it.
                zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                // Returning false when unzoomed means the drag is not consumed as a pan.
                return scale > 1f;
            }
        });
    }

    private void zoom(float factor, float fx, float fy) {
        // Clamps first, then recomputes the factor actually applied. Example: at scale 3 a pinch
        // factor of 2 targets 6, which is clamped to 4, so suppMatrix is scaled by 4/3.
        float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
        factor = target / scale;
        scale = target;
        // Resetting at 1 also drops any pan offset, so the image returns exactly to its base
        // position.
        if (scale == 1f) {
            suppMatrix.reset();
        } else {
            suppMatrix.postScale(factor, factor, fx, fy);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // On first use this captures the matrix produced by the original scale type as the base,
        // then switches to MATRIX so setImageMatrix takes effect. Later calls keep that base.
        if (getScaleType() != ScaleType.MATRIX) {
            baseMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Zoomed or multi-finger gestures forbid the parent from intercepting; an unzoomed
            // single finger lets a pager take horizontal swipes.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
