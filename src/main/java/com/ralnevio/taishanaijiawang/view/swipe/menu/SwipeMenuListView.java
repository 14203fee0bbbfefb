/*
 * A ListView whose setAdapter wraps the given adapter so every row becomes a SwipeRow: the
 * original row view on the left and the creator's buttons beyond the right edge.
 * onInterceptTouchEvent notes the row under the finger, closes any other open row, and claims a
 * mostly horizontal drag. onTouchEvent then scrolls that row and, on release, snaps it open or
 * shut. touchRow and openRow are the shared state: the row under the current gesture, and the
 * single row currently open.
 */
package com.ralnevio.taishanaijiawang.view.swipe.menu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 可侧滑出菜单的列表：行向左滑出由 SwipeMenuCreator 创建的按钮，滑过菜单宽度一半松手即展开，否则收起；
 * 点击按钮回调 OnMenuItemClickListener(返回 false 时收起菜单)。同一时间只展开一行。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    /**
     * Movement in pixels before a gesture counts as a drag, taken from the system configuration.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * True from the first recognised horizontal drag until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean swiping;
    /**
     * Null when the gesture started off a SwipeRow; touches then go to the normal ListView
     * handling.
     */
    private SwipeRow touchRow;
    /**
     * At most one row is open at a time; closeRow clears this field, and getView drops it when
     * that row view is recycled.
     */
    private SwipeRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.onMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
            // Touching any other row, or empty space, closes the open row, which keeps a single
            // row open.
            if (openRow != null && openRow != touchRow) {
                closeOpenRow();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchRow != null
                && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            // Claims the gesture once the horizontal distance exceeds the slop and outweighs the
            // vertical distance. The row's children then receive a cancel, and the rest of the
            // gesture goes to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchRow == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The same test as in interception, repeated because events can reach this method
                // without interception, for example when no child took the down event.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchRow.position);
                    }
                }
                if (swiping) {
                    // Scrolls relative to where the row started. Example: with a 200px menu, a
                    // closed row dragged 80px left (dx -80) scrolls to 80, and an open row dragged
                    // 50px right scrolls to 150.
                    int base = touchRow == openRow ? touchRow.menuWidth() : 0;
                    touchRow.scrollContent((int) (base - dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchRow.position);
                    }
                    // Past half the menu width the row snaps open, otherwise shut. Example: with a
                    // 200px menu, scrollX 101 opens and 100 closes.
                    if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
                        touchRow.scrollContent(touchRow.menuWidth());
                        // The open callback fires only when the open row changes, not when an
                        // already open row is dragged and released open again.
                        if (openRow != touchRow) {
                            openRow = touchRow;
                            if (onMenuStateChangeListener != null) {
                                onMenuStateChangeListener.onMenuOpen(touchRow.position);
                            }
                        }
                    } else {
                        closeRow(touchRow);
                    }
                    // A cancel copy of the event ends the list's own tracking, so the finished
                    // swipe is not also taken as a row click; the copy is recycled after use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void closeOpenRow() {
        if (openRow != null) {
            closeRow(openRow);
        }
    }

    private void closeRow(SwipeRow row) {
        // Always scrolls back, but the close callback fires only if this was the open row.
        row.scrollContent(0);
        if (openRow == row) {
            openRow = null;
            if (onMenuStateChangeListener != null) {
                onMenuStateChangeListener.onMenuClose(row.position);
            }
        }
    }

    /** 一行：内容在左，菜单按钮紧接其右，滑动时整体左移 */
    private class SwipeRow extends LinearLayout {
        final FrameLayout contentFrame;
        final LinearLayout menuView;
        SwipeMenu menu;
        /**
         * Adapter position of the data currently bound, updated on every getView; clicks and
         * callbacks read it at the moment they run.
         */
        int position;

        SwipeRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            contentFrame = new FrameLayout(context);
            menuView = new LinearLayout(context);
            addView(contentFrame);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content frame is forced to the list's width, and measuring with an unspecified
            // width lets the menu extend past it. The measured width is then cut back to the list
            // width, so the menu stays beyond the right edge until the row is scrolled.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            contentFrame.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
            super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            setMeasuredDimension(width, getMeasuredHeight());
        }

        int menuWidth() {
            // Read from layout, so it is 0 before the first layout and for a menu with no buttons;
            // scrollContent can then only scroll to 0.
            return menuView.getWidth();
        }

        void scrollContent(int x) {
            // Clamps to 0..menuWidth, so dragging a closed row to the right has no effect.
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        void bindMenu(SwipeMenu swipeMenu) {
            menu = swipeMenu;
            // Buttons are rebuilt on every bind, because a recycled row may have carried another
            // menu.
            menuView.removeAllViews();
            List<SwipeMenuItem> items = swipeMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener returning true keeps the menu open; false, or no listener,
                        // closes it.
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            closeRow(SwipeRow.this);
                        }
                    }
                });
                menuView.addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** 把外部适配器的每一行放进 SwipeRow */
    private class WrapperAdapter implements ListAdapter {
        private final ListAdapter adapter;

        WrapperAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
            // The previous content view is offered to the wrapped adapter as its convertView, and
            // it is replaced only if a different view comes back.
            View old = row.contentFrame.getChildCount() > 0 ? row.contentFrame.getChildAt(0) : null;
            View content = adapter.getView(position, old, row.contentFrame);
            if (content != old) {
                row.contentFrame.removeAllViews();
                row.contentFrame.addView(content);
            }
            row.position = position;
            // Recycled rows may still be scrolled open. Resetting them and forgetting openRow here
            // keeps the open state from moving to another item, and no close callback fires in
            // this case.
            row.scrollTo(0, 0);
            if (row == openRow) {
                openRow = null;
            }
            // A fresh menu is built for every bind; without a creator it stays empty and the row
            // cannot open.
            SwipeMenu menu = new SwipeMenu(getContext());
            if (menuCreator != null) {
                menuCreator.createMenu(menu);
            }
            row.bindMenu(menu);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers attach to the wrapped adapter, so its change notifications refresh this
            // list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
