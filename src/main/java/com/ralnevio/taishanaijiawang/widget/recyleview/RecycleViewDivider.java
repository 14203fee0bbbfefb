/*
 * Reserves space after every item, including the last, and fills it with the divider paint. The
 * orientation decides whether the space is to the right of each item or below it.
 */
package com.ralnevio.taishanaijiawang.widget.recyleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔线：orientation 为 LinearLayoutManager.HORIZONTAL(0) 时画在每项右侧的竖线，
 * VERTICAL(1) 时画在每项下方的横线；宽度(px)和颜色由构造参数给出。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Only LinearLayoutManager.HORIZONTAL is checked for. Any other value is treated as vertical.
     */
    private final int orientation;
    /**
     * This is a thickness in pixels. For horizontal lists it is the width of the vertical line.
     */
    private final int dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Horizontal lists get the gap on the right of every item.
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            // Vertical lists get the gap below every item.
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Drawing starts after the child's margin, where the reserved gap begins. It spans
                // the list's height inside its padding.
                int left = child.getRight() + lp.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop(), left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                int top = child.getBottom() + lp.bottomMargin;
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerHeight, paint);
            }
        }
    }
}
