/*
 * Presents an optional header, every item of a wrapped adapter, an optional footer and a load-more
 * row as one RecyclerView list. List positions are mapped to the wrapped adapter by subtracting
 * the header count. Change notifications from the wrapped adapter are shifted back by the same
 * count. Fixed rows are recognised by the reserved view types and by FixedHolder, so binding skips
 * them and hands everything else to the wrapped adapter. The wrapped adapter's own view types must
 * avoid the reserved values.
 */
package com.ralnevio.taishanaijiawang.view.autorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * AutoRefreshLayout 内部的适配器：把头部视图、外部适配器的条目、尾部视图和"加载更多"栏合成一个列表。
 * 类型 9001 为头部，9003 为尾部视图，9002 为加载更多栏；其余位置交给外部适配器(位置减去头部个数)。
 */
class AutoRefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_HEADER = 9001;
    static final int TYPE_LOAD_FOOTER = 9002;
    static final int TYPE_FOOTER = 9003;

    /**
     * Wrapped adapter. Its positions start at 0, which is one less than the list position when a
     * header is present.
     */
    private final RecyclerView.Adapter inner;
    private final LinearLayout loadFooter;
    private View headerView;
    private View footerView;

    AutoRefreshAdapter(Context context, AutoRefreshLayout layout, RecyclerView recyclerView,
                       RecyclerView.Adapter adapter, LinearLayout footerLayout, View headerView, View footerView) {
        this.inner = adapter;
        this.loadFooter = footerLayout;
        this.headerView = headerView;
        this.footerView = footerView;
        // 外部适配器的数据变化同步到合并后的列表
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // A header shifts every wrapped position by one, so an insert at wrapped position
                // 0 is reported at list position 1.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full change rather than translated.
                notifyDataSetChanged();
            }
        });
    }

    int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    /** 外部适配器的条目数 */
    int getDataCount() {
        return inner.getItemCount();
    }

    void setHeaderView(View headerView) {
        // Only swaps the reference. No notification is sent here, and an existing header holder
        // keeps the view it wrapped.
        this.headerView = headerView;
    }

    void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public int getItemCount() {
        // The trailing +1 is the load-more row, which is always present. With a header, 5 items
        // and a footer, the count is 1 + 5 + 1 + 1 = 8.
        return getHeaderCount() + inner.getItemCount() + (footerView == null ? 0 : 1) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        int dataEnd = headers + inner.getItemCount();
        if (position < dataEnd) {
            return inner.getItemViewType(position - headers);
        }
        if (footerView != null && position == dataEnd) {
            return TYPE_FOOTER;
        }
        // Positions past the data and the optional footer fall to the load-more row. In the 8-row
        // example, position 0 is the header, 1 to 5 are data, 6 is the footer and 7 is load-more.
        return TYPE_LOAD_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        int headers = getHeaderCount();
        if (position >= headers && position < headers + inner.getItemCount()) {
            return inner.getItemId(position - headers);
        }
        // Header, footer and load-more rows have no stable id.
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new FixedHolder(wrap(parent, headerView));
            case TYPE_FOOTER:
                return new FixedHolder(wrap(parent, footerView));
            case TYPE_LOAD_FOOTER:
                return new FixedHolder(wrap(parent, loadFooter));
            default:
                return inner.onCreateViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedHolder) {
            return;
        }
        // Wrapped holders are bound with the position shifted back by the header count.
        inner.onBindViewHolder(holder, position - getHeaderCount());
    }

    /** 固定视图放进一个全宽的容器(视图换了父布局时先移出) */
    private static View wrap(ViewGroup parent, View view) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A View can have only one parent, so a fixed view still held by an earlier container is
        // detached before it is re-added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return container;
    }

    static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
