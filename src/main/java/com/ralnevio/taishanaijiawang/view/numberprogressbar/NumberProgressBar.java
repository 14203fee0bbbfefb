/*
 * Draws a horizontal bar from progress and max: a coloured line for the part done, the percentage
 * text right after it, then a grey line for the rest. The setters clamp their values and redraw,
 * and the 10sp text size also sets the measured height.
 */
package com.ralnevio.taishanaijiawang.view.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带数字的横向进度条：已完成部分为彩色线，后面跟着百分比文字，剩余部分为灰色线(网页加载进度)。
 */
public class NumberProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // At least 1, so the divisions in onDraw never divide by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Kept within 0..max as max stands at the time of the call.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 1.5 text sizes plus padding; the width is taken straight from the parent's
        // spec size.
        int height = (int) (paint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percent rounded down: progress 1 of max 3 shows "33%".
        String text = (progress * 100 / max) + "%";
        float textWidth = paint.measureText(text);
        // The text width is subtracted so that bar and text together fit the padded width.
        // Example: 300px inner width, 30px text and progress 50 of 100 give width 270 and reached
        // 135.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float reached = width * progress / max;
        float cy = getHeight() / 2f;
        float left = getPaddingLeft();
        paint.setStrokeWidth(cy / 3f);
        paint.setColor(0xFFFF3D7F);
        canvas.drawLine(left, cy, left + reached, cy, paint);
        // Centres the text vertically on cy by shifting the baseline by half of ascent plus
        // descent.
        canvas.drawText(text, left + reached, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        paint.setColor(0xFFCCCCCC);
        // The grey line starts after the text, so the text sits in a gap between the two lines.
        canvas.drawLine(left + reached + textWidth, cy, left + width + textWidth, cy, paint);
    }
}
