/*
 * Draws the scan viewfinder over the camera preview, sized each frame from CameraManager's framing
 * rectangle. onDraw paints a mask outside the rectangle, eight corner bars and a scan line that
 * moves down by lineStep each frame and wraps back to the top. It then schedules its own redraw of
 * the rectangle 20 ms later, so the animation keeps itself running, and drawViewfinder restarts
 * the line.
 */
package com.ralnevio.taishanaijiawang.widget.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevio.taishanaijiawang.widget.scan.camera.CameraManager;

/**
 * 扫码取景框：框外半透明遮罩，框四角标记，框内上下移动的扫描线。
 */
public final class ScanView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF22B14C;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;
    private final int lineStep;
    /**
     * -1 lies above any frame, so the next onDraw restarts the line at frame.top.
     */
    private int lineTop = -1;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with screen density. At density 2.0 the corners are 40 px long and 8 px
        // thick, and the line moves 6 px per frame. lineStep is at least 1, so the line always
        // moves.
        cornerLength = (int) (20 * density);
        cornerWidth = (int) (4 * density);
        lineStep = Math.max(1, (int) (3 * density));
    }

    /** 重新绘制取景框 */
    public void drawViewfinder() {
        lineTop = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        // Every shape below is placed from this rectangle, so a change to the framing rectangle
        // moves the whole overlay on the next frame.
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        // The four mask bands cover the areas above, left of, right of and below the frame,
        // leaving the frame itself clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        // Each corner is two bars, one horizontal and one vertical, both cornerLength long and
        // cornerWidth thick.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // 扫描线
        if (lineTop < frame.top || lineTop >= frame.bottom - cornerWidth) {
            lineTop = frame.top;
        } else {
            lineTop += lineStep;
        }
        paint.setColor(Color.GREEN);
        // The line is inset by cornerWidth on both sides and is cornerWidth / 2 + 1 tall, which is
        // 5 px when cornerWidth is 8.
        canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + cornerWidth / 2 + 1, paint);

        // Only the framing rectangle is invalidated, because the line is the only part that moves
        // between frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
