/*
 * An ImageSpan that, when centerVertically is set, draws its drawable centered between the line's
 * top and bottom. The one-argument constructor leaves the flag false, and the drawable is then
 * placed by an offset from the baseline and the paint's font metrics.
 */
package com.ralnevio.taishanaijiawang.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    private boolean centerVertically;

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    public VerticalImageSpan(Drawable d, boolean centerVertically) {
        super(d);
        this.centerVertically = centerVertically;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {


        if (centerVertically) {
            Drawable drawable = getDrawable();
            // save and restore keep the translation from affecting later drawing on the canvas.
            canvas.save();
            int height = drawable.getBounds().bottom;
            // The bounds bottom serves as the height, which assumes bounds start at 0. Example:
            // top 0, bottom 40 and height 20 give (40 - 0 - 20) / 2 + 0 = 10, leaving 10 pixels
            // above and below.
            int transY = (bottom - top - height) / 2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }else{
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            y = y + fmPaint.descent + y;
            int transY = (y + fmPaint.ascent) / 2 - drawable.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

}
