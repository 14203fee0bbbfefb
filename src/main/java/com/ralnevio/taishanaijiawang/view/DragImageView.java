/*
 * Shows an image the user can pinch to zoom and drag, with both gestures driving one Matrix that
 * is applied as the image matrix. onTouchEvent feeds every event to a ScaleGestureDetector and a
 * GestureDetector. Scaling and scrolling post onto the same matrix, and a confirmed single tap
 * calls the ListenComplement callback. The first gesture switches the view to matrix scale type,
 * copying the matrix the current scale type produced so the picture does not jump. When maxW and
 * maxH are both positive, zooming in is capped so the displayed image stays within maxW by maxH.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 大图查看：双指缩放(最大 maxW x maxH)、拖动，单击回调 ListenComplement(例如关闭查看页)。
 */
public class DragImageView extends AsyncImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Context mActivity;
    private ListenComplement complementListen;
    private int screenW;
    private int screenH;
    private int maxW;
    private int maxH;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                RectF rect = displayRect();
                // Only growth is limited. If scaling would make the shown image wider than maxW or
                // taller than maxH, the factor is cut to the largest one that fits both. For a
                // 500x400 display rect with maxW and maxH of 1000 and a factor of 2.2, the width
                // would reach 1100, so the factor becomes min(2.0, 2.5) = 2.0. Shrinking, or maxW
                // or maxH at zero, passes the factor through unchanged.
                if (rect != null && factor > 1f && maxW > 0 && maxH > 0
                        && (rect.width() * factor > maxW || rect.height() * factor > maxH)) {
                    factor = Math.min(maxW / rect.width(), maxH / rect.height());
                }
                ensureMatrix();
                // Scaling about the pinch focus keeps the point under the fingers fixed on screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout has passed, so a quick double tap does
                // not trigger it.
                if (complementListen != null) {
                    complementListen.onComplete();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                ensureMatrix();
                // GestureDetector reports distances as the previous position minus the current
                // one, so they are negated to make the image follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    private void ensureMatrix() {
        // The copy runs only on the first gesture. After that the view is already in matrix mode
        // and the matrix field holds the current transform.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's intrinsic bounds through the current image matrix to get its
        // on-screen rectangle. It returns null when no drawable is set, which skips the zoom cap.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so both detectors keep receiving the whole gesture stream.
        return true;
    }

    public void setmActivity(Context activity) {
        this.mActivity = activity;
    }

    public void setComplementListen(ListenComplement listen) {
        this.complementListen = listen;
    }

    public void setScreen_W(int screenW) {
        this.screenW = screenW;
    }

    public void setScreen_H(int screenH) {
        this.screenH = screenH;
    }

    public void setMaxW(int maxW) {
        this.maxW = maxW;
    }

    public void setMaxH(int maxH) {
        this.maxH = maxH;
    }

    /**
     * DragImageView 的点击(查看完成)回调。
     */
    public interface ListenComplement {
        public void onComplete();
    }
}
