/*
 * Draws section headers over a vertical list. getItemOffsets leaves room above the first item of
 * each group, and onDrawOver draws that group's header in the gap. The header of the top visible
 * item is pinned to the top edge until the next group's header pushes it up. Header views are
 * created, bound, measured and laid out once per header id through header(), then reused from the
 * cache.
 */
package com.ralnevio.taishanaijiawang.widget.recyleview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 竖直列表的吸顶分组头：每组第一项上方留出分组头的高度并画出分组头；列表顶部始终画当前组的分组头，
 * 下一组的分组头到来时把它顶上去。
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * This cache is keyed by header id and is never cleared. A cached header is never rebound or
     * remeasured, so changed header content for an existing id is not redrawn.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<Long, RecyclerView.ViewHolder>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupStart(position)) {
            // Only a group's first item is pushed down, by exactly its header's measured height.
            outRect.top = header(parent, position).itemView.getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        long lastId = -1L;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            // The first visible child always gets a header, even mid-group. Later children get one
            // only when their id differs from the last header drawn.
            if (i != 0 && id == lastId) {
                continue;
            }
            lastId = id;
            View header = header(parent, position).itemView;
            int height = header.getHeight();
            // The top child's header sits in its gap when there is room. Otherwise it is pinned at
            // 0, which makes it sticky. Other group starts draw into the gap reserved above them.
            int top = i == 0 ? Math.max(0, child.getTop() - height) : child.getTop() - height;
            if (i == 0) {
                // 下一组的第一项把当前吸顶的分组头顶上去
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPos = parent.getChildAdapterPosition(next);
                    if (nextPos != RecyclerView.NO_POSITION && adapter.getHeaderId(nextPos) != id) {
                        // The next group's header is drawn at next.getTop() - height, so the
                        // pinned header must end there. For example, with height 40 and the next
                        // item at 70, top becomes min(0, 70 - 80) = -10, so the header spans -10
                        // to 30.
                        top = Math.min(top, next.getTop() - height * 2);
                        break;
                    }
                }
            }
            int save = canvas.save();
            // Headers were laid out at the origin, so the canvas is moved to the child's left edge
            // and the computed top before drawing.
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private boolean isGroupStart(int position) {
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(id);
        if (holder == null) {
            holder = adapter.createHeaderHolder(parent);
            adapter.bindHeaderHolder(holder, position);
            View view = holder.itemView;
            // The width is the list's width inside its padding. The height is exact when the
            // layout params give a positive height, and otherwise measured freely.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft()
                    - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            view.measure(widthSpec, lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) : heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headerCache.put(id, holder);
        }
        return holder;
    }
}
