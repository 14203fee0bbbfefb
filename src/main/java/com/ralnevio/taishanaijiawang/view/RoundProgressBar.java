/*
 * Draws a circular progress ring: a full background circle, a coloured arc running clockwise from
 * the top for progress out of max, and the integer percentage in the centre. The setters are
 * synchronized and use postInvalidate, so they can be called from any thread and the redraw
 * happens on the UI thread.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按进度画彩色圆弧，中间显示百分比。可在任意线程调用 setProgress。
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private int ringColor = 0xFFE5E5E5;
    private int progressColor = 0xFFFF6A3D;
    private float ringWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels converted to pixels.
        ringWidth = 6 * context.getResources().getDisplayMetrics().density;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // Max is at least 1, so onDraw never divides by zero.
        this.max = Math.max(1, max);
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Progress is clamped to the range 0 to max.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the radius, so half the ring width is subtracted to keep the
        // ring inside the view. A 200x120 view with a 12 px ring gets a radius of 54.
        float radius = Math.min(cx, cy) - ringWidth / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(progressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at -90 degrees, which is the top; progress 37 of 100 sweeps 133.2
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(radius / 2.5f);
        // Integer division truncates, so progress 1 of max 3 shows 33%.
        String text = (progress * 100 / max) + "%";
        canvas.drawText(text, cx - paint.measureText(text) / 2f, cy + paint.getTextSize() / 3f, paint);
    }
}
