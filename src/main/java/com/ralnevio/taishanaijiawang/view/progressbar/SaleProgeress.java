/*
 * Draws a sold-share bar: a pale rounded track over the whole view, a darker rounded fill from the
 * left for progress/max, and the text "已售" plus the integer percent centred in white.
 */
package com.ralnevio.taishanaijiawang.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 销量进度条(限时抢购)：圆角底条上按 progress/max 画已售部分，中间写"已售xx%"。
 */
public class SaleProgeress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public SaleProgeress(Context context) {
        this(context, null);
    }

    public SaleProgeress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // At least 1, so onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFFFD8CC);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example: progress 30 of max 120 fills a quarter of the width, and the text reads 25%.
        rect.set(0, 0, getWidth() * (float) progress / max, getHeight());
        paint.setColor(0xFFFF6A3D);
        canvas.drawRoundRect(rect, radius, radius, paint);
        String text = "已售" + (progress * 100 / max) + "%";
        paint.setColor(0xFFFFFFFF);
        // Centred horizontally by the text width, and vertically by shifting the baseline half of
        // ascent plus descent.
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f,
                getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
