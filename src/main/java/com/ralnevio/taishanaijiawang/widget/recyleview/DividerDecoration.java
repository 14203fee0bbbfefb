/*
 * Draws a thin divider under every item of a vertical list except the last. getItemOffsets
 * reserves the space below each such item, and onDraw fills that same gap across the list's padded
 * width.
 */
package com.ralnevio.taishanaijiawang.widget.recyleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的条目分隔线(默认 1px 浅灰)，画在每项下方，最后一项除外。
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public DividerDecoration(Context context) {
        // Half a density pixel, truncated, with at least 1px. For example, density 2 or 3 gives
        // 1px, and density 4 gives 2px.
        this.height = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFE5E5E5);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last item and views with no adapter position get no space. The same rule in onDraw
        // keeps gaps and drawn lines matched.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // This check mirrors the one in getItemOffsets, so a divider is drawn only where space
            // was reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
