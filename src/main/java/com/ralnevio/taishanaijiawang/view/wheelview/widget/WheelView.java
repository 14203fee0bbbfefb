/*
 * Draws a vertical wheel of adapter texts with the current item in the middle, marked by two
 * lines. Vertical drags add up in scrollOffset. Each full item height of drag moves the current
 * item through setCurrentItem, which clamps the index and notifies the registered listeners.
 * Lifting or cancelling the touch drops the leftover offset, so the wheel snaps back to the
 * current item.
 */
package com.ralnevio.taishanaijiawang.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.taishanaijiawang.view.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列 visibleItems 项，中间一项为当前项，上下拖动切换，当前项改变时通知监听器。
 */
public class WheelView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final GestureDetector gestureDetector;
    private ArrayWheelAdapter<?> viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * This is the drag in pixels not yet turned into an item step, always below one item height in
     * size. onDraw shifts every row by this amount.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 16 scaled pixels. Item height and measured height both derive from it.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event lets the view receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollOffset += dy;
                float itemHeight = itemHeight();
                // The cast truncates toward zero. For example, with a 96px item, an offset of 100
                // gives 1 step and keeps 4, and an offset of -200 gives -2 steps and keeps -8. The
                // offset is reduced even when the wheel is clamped at an end.
                int steps = (int) (scrollOffset / itemHeight);
                if (steps != 0) {
                    scrollOffset -= steps * itemHeight;
                    setCurrentItem(currentItem + steps);
                }
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.viewAdapter = adapter;
        // A new adapter with fewer items pulls currentItem back to its last index, or to 0 if
        // empty. Listeners are not notified of this change.
        if (currentItem >= itemsCount()) {
            currentItem = Math.max(0, itemsCount() - 1);
        }
        invalidate();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        this.visibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 超出范围的位置按首尾处理；改变时通知监听器 */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // The index is clamped to the range 0 to count-1, so dragging past either end stops there.
        // Listeners run only on a real change, after currentItem is updated.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float itemHeight() {
        // Rows are twice the text size. For example, at scaledDensity 3 the text is 48px, so rows
        // are 96px and five visible items measure 480px plus padding.
        return textPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        int half = visibleItems / 2;
        // One extra row is drawn on each side of the visible half, so rows sliding in during a
        // drag are already drawn. For example, visibleItems 5 gives half 2 and draws i from -3 to
        // 3.
        for (int i = -half - 1; i <= half + 1; i++) {
            CharSequence text = viewAdapter == null ? null : viewAdapter.getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            textPaint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            // Subtracting half of descent plus ascent moves the baseline so the text is centred
            // vertically on y.
            canvas.drawText(text.toString(), cx, y - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // There is no fling or settle animation. On release, the partial offset is discarded and
        // the wheel redraws centred on the current item.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            scrollOffset = 0;
            invalidate();
        }
        return handled;
    }
}
