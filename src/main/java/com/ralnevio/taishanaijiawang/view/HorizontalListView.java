/*
 * Lays every adapter item out side by side in one horizontal strip, and scrolls by shifting all
 * children left by scrollXOffset. onLayout creates all children at once whenever their count
 * differs from the adapter's. It measures them to the strip's height, places them starting at
 * -scrollXOffset and records contentWidth, which scrollTo uses to clamp. A GestureDetector fed
 * from dispatchTouchEvent turns drags into scrollTo calls and taps into performItemClick. Any
 * adapter change resets the scroll and drops all children, so the next layout rebuilds them.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：按适配器把条目从左到右排开，可左右滑动，点击条目回调 OnItemClickListener。
 * 条目全部创建(用于少量条目的横向列表，如分享平台、报名用户)。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * How far the strip is scrolled, in pixels, kept between 0 and contentWidth minus the view
     * width.
     */
    private int scrollXOffset;
    /**
     * Total width of all children from the last layout; zero before the first one.
     */
    private int contentWidth;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector report the scroll and tap that
                // follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the content left.
                scrollTo((int) (scrollXOffset + distanceX));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        // The child index equals the adapter position, because every item is added
                        // in order and none are recycled.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // The observer is removed from the old adapter so that adapter's changes no longer
            // reset this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    private void reset() {
        // Removing every child forces onLayout to rebuild them, since the child count then differs
        // from the adapter count.
        removeAllViewsInLayout();
        scrollXOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void scrollTo(int offset) {
        // With contentWidth 800 and width 300, offsets are clamped to 0..500, so 620 becomes 500
        // and -20 becomes 0. Content narrower than the view cannot scroll.
        int max = Math.max(0, contentWidth - getWidth());
        scrollXOffset = Math.max(0, Math.min(offset, max));
        // Only a new layout moves the children, since onLayout places them from the offset.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        if (getChildCount() != adapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        int x = -scrollXOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A positive fixed width is measured exactly; otherwise the child takes its natural
            // width with no limit.
            int widthSpec = child.getLayoutParams().width > 0
                    ? MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // x ends at the right edge of the last child in shifted coordinates, so adding the offset
        // back gives the unscrolled total width.
        contentWidth = x + scrollXOffset;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children do, so drags and taps register even
        // over clickable items.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }
}
