package com.ralnevio.taishanaijiawang.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * @function底部加载更多RecyclerView
 */
public class BottomLoadRecyclerView extends RecyclerView {

    /**
     * Wraps the adapter passed to setAdapter and adds one footer row after its items. It is
     * replaced only when setAdapter receives a non-null adapter.
     */
    BottomLoadRecyclerView$AutoLoadAdapter autoLoadAdapter;
    /**
     * While true, the scroll listener fires no further load-more calls. loadingFinish or
     * setIsLoading(false) clears it.
     */
    boolean isLoading;

    /**
     * The footer's view type lies outside the small values that the wrapped adapter reports for
     * its own rows, which the wrapper passes on.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FOOTER = Integer.MAX_VALUE;

    /**
     * 是否开启底部
     */
    boolean isEnableFooter = true;
    /**
     * 是否有更多数据
     */
    boolean hasMoreFooter = true;


    public BottomLoadRecyclerView(Context context) {
        super(context);
        init();
    }

    public BottomLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public BottomLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor registers exactly one scroll listener, which detects reaching the end.
     */
    private void init() {
        super.addOnScrollListener(new BottomLoadRecyclerView$1(this));
    }

    public void setEnableFooter(boolean isEnableFooter) {
        this.isEnableFooter = isEnableFooter;
    }

    /**
     * Rebinding lets the footer switch between its progress bar and its hint text.
     */
    public void setHaveMoreData(boolean hasMoreFooter) {
        this.hasMoreFooter = hasMoreFooter;
        getAdapter().notifyDataSetChanged();
    }


    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }


    /**
     * The position counts the footer row. For a staggered grid it is the largest of the per-span
     * last positions.
     */
    final int getLastVisiblePosition() {
        int position;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            position = getMaxPosition(lastPositions);
        } else {
            position = getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        // An empty array returns Integer.MIN_VALUE.
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    /**
     * 瀑布流布局 脚部铺满
     */
    final void isStaggeredGridLayout(ViewHolder holder, int position) {
        // Only staggered grid items carry these layout params, so other layout managers skip the
        // footer span handling.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            handleLayoutIfStaggeredGridLayout(holder, position);
        }
    }

    private boolean isFooter(int position) {
        // The footer is taken to be the layout manager's last reported position.
        return position == getLayoutManager().getItemCount() - 1;
    }

    private void handleLayoutIfStaggeredGridLayout(ViewHolder holder, int position) {
        if (isFooter(position)) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // A full span stretches the footer across every column instead of leaving it in a
            // single span.
            p.setFullSpan(true);
        }
    }



    @Override
    public Adapter getAdapter() {
        // This returns the caller's adapter, not the wrapper. It throws if setAdapter was never
        // given a non-null adapter.
        return autoLoadAdapter.getWrappedAdapter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter keeps the previous wrapper, which is then attached again. If there is
        // none, null is attached.
        if (adapter != null) {
            autoLoadAdapter = new BottomLoadRecyclerView$AutoLoadAdapter(this, adapter);
        }
        super.setAdapter(autoLoadAdapter);
    }

    public void notifyDataSetChanged() {
        autoLoadAdapter.notifyDataSetChanged();
    }


    public void loadingFinish() {
        // mLoadMorePosition was recorded by the scroll listener when loading began.
        getAdapter().notifyItemRemoved(mLoadMorePosition);
        isLoading = false;
    }


    int mLoadMorePosition;

    BottomLoadRecyclerView$LoadMoreListener mLoadMoreListener;

    public void setOnLoadMoreListener(BottomLoadRecyclerView$LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }
}
