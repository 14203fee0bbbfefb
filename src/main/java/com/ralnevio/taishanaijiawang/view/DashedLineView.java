/*
 * Draws a horizontal dashed line across the view's full width, 10 pixels from the top. The color
 * comes from the dashLine attribute or, failing that, the gary_light resource.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;

public class DashedLineView extends View {
    private Context context;
    /**
     * -1 marks that no color was read; onDraw then fills in the gary_light color on the first
     * draw.
     */
    private int color = -1;

    public DashedLineView(Context context) {
        super(context);
        this.context = context;
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Attributes are read here; views inflated from XML reach this through the two-argument
        // constructor.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.DashedLineView, defStyle, 0);
        int size = typedArray.getIndexCount();
        // Only indexes actually set in XML are visited, so without dashLine the loop does nothing
        // and color stays -1.
        for (int i = 0; i < size; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.DashedLineView_dashLine:
                    color = typedArray.getColor(attr, context.getResources()
                            .getColor(R.color.gary_light));
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (color == -1)
            color = context.getResources().getColor(R.color.gary_light);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        Path path = new Path();
        // The line sits at y=10 whatever the height, so a view shorter than that clips it.
        path.moveTo(0, 10);
        path.lineTo(getWidth(), 10);
        // Dashes are 5 pixels on and 5 off, listed twice in the array, starting 1 pixel into the
        // pattern.
        PathEffect effets = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(effets);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
