/*
 * Wraps a pull-to-refresh RecyclerView in a FrameLayout and adds a clickable footer row for
 * loading more items. Pulling down from the top triggers refresh, and load-more starts either from
 * the scroll listener when the last item settles into view or from a click on the footer. An
 * integer loadState (0 idle, 1 loading, 2 failed, 3 no more data) gates every load-more trigger,
 * and the caller must move it back through onRefreshComplete, resetLoadState, setLoadFailed or
 * setNoMoreData. The user adapter, header and footer are merged into an AutoRefreshAdapter, whose
 * view types drive both item spacing and span sizes.
 */
package com.ralnevio.taishanaijiawang.view.autorefresh;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * 使用二次封装的recyclerview实现上拉加载更多的类。
 */
public class AutoRefreshLayout extends FrameLayout {
    /**
     * Pull-to-refresh wrapper that owns the RecyclerView; init adds it as this layout's only child
     * at index 0.
     */
    PullToRefreshRecyclerView refreshView;
    /**
     * Inner list taken from refreshView.getRefreshableView(), so the decoration, animator, scroll
     * listener, adapter and layout manager all go onto the wrapped view.
     */
    private RecyclerView recyclerView;


    /**
     * 内部使用的Adapter，用于把HeaderView和FooterView与RecyclerView的Adapter进行合并成一个Adapter。
     */
    AutoRefreshAdapter adapter;

    /**
     * 滑动到底部或者顶部的回调接口。
     */
    AutoRefreshLayout.RefreshListen refreshListen;

    /**
     * 带加载位置的回调(setOnRefreshListen(OnRefreshListen) 设置时)。
     */
    private AutoRefreshLayout.OnRefreshListen indexRefreshListen;

    /**
     * 用于监听recyclerView的滚动状态和位置。
     */
    AutoRefreshLayout.OnScrollListener onScrollListener;

    /**
     * 设置RecyclerViewItem的事件。
     */
    AutoRefreshLayout.OnRecyclerViewTouchListener recyclerViewTouchListener;

    /**
     * 垂直方向的LayoutManager。
     */
    GridLayoutManager gridLayoutManager;

    /**
     * 是否是水平滚动。
     */
    boolean horizontal = false;

    /**
     * 瀑布流的LayoutManager
     */
    private StaggeredGridLayoutManager staggeredLayoutManager;


    /**
     * 刷新模式。默认上拉下拉都可以。
     */
    private AutoRefreshLayout.RefreshMode refreshMode = RefreshMode.getDefault();

    /**
     * RecyclerView的跨度，即相当于GridView的numColumns。
     */
    int spanCount = 1;

    /**
     * Item之间的间隙。
     */
    int itemSpacing;

    /**
     * HeaderView。
     */
    private View headerView;
    /**
     * FooterView。
     */
    private View footerView;

    /**
     * 子Item的占位跨度。
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * 子条目的间隙Drawable。
     */
    private Drawable spaceDivider;

    /**
     * Footer row handed to each new AutoRefreshAdapter; its visibility is driven by
     * setRefreshMode, showLoadMore and hideLoadMore.
     */
    private LinearLayout footerLayout;
    private TextView footerText;
    /**
     * Load-more state: 0 idle, 1 loading, 2 failed, 3 no more data. The scroll trigger acts only
     * in state 0, and the footer click acts only in states 0 and 2, so states 1 and 3 block repeat
     * calls.
     */
    protected int loadState = 0;

    /**
     * Kept so setAdapterWithLayout can build the adapter and layout manager after construction.
     */
    private Context context;

    /**
     * Each constructor passes straight to init; attrs and defStyleAttr reach only the FrameLayout
     * superclass.
     */
    public AutoRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public AutoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: footerText must exist before setFooterState(0) writes to it, and recyclerView
     * must be taken from refreshView before initPullToRefresh and initRecyclerView attach
     * listeners to it.
     */
    private void init(Context context) {


        this.context = context;

        setBackgroundColor(this.context.getResources().getColor(R.color.transparent));

        // Default gap of 3dp converted to pixels, e.g. at density 2.0 it is 6px.
        itemSpacing = dpToPx(context, 3);

        refreshView = new PullToRefreshRecyclerView(this.context);
        refreshView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = refreshView.getRefreshableView();

        footerLayout = new LinearLayout(this.context);
        // 设置底部布局宽度为match_parent。
        StaggeredGridLayoutManager.LayoutParams footerParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(this.context, 50));
        // The footer fills the width and is 50dp tall after dpToPx.
        footerLayout.setLayoutParams(footerParams);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setGravity(android.view.Gravity.CENTER);
        // Hidden at first; the setRefreshMode call at the end of init shows it for PULL_FROM_END
        // or BOTH.
        footerLayout.setVisibility(GONE);

        // 设置点击事件。
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // States 1 and 3 fall through with no case, so tapping while loading or after "no
                // more data" does nothing.
                switch (loadState) {
                    // 点击加载更多
                    case 0: {
                        if (refreshListen != null && isLoadMoreEnabled()) {
                            // Loading is set before the callback so a scroll event during the load
                            // sees loadState 1 and does not fire onLoadMore again.
                            setFooterState(1);
                            refreshListen.onLoadMore();
                        }
                        break;
                    }
                    // 加载失败，点击重新加载
                    case 2: {
                        if (refreshListen != null && isLoadMoreEnabled()) {
                            setFooterState(1);
                            refreshListen.onLoadMore();
                        }
                        break;
                    }
                }
            }
        });

        footerText = new TextView(this.context);
        footerText.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerLayout.addView(footerText);

        // Starts the footer in the idle "click to load more" state with loadState 0.
        setFooterState(0);

        // 初始化下拉刷新控件。
        initPullToRefresh();

        // 初始化RecyclerView控件。
        initRecyclerView();

        this.addView(refreshView, 0);

        // Re-applies the stored mode (BOTH by default), which overrides the PULL_FROM_START set in
        // initPullToRefresh and sets footer visibility.
        setRefreshMode(refreshMode);
    }

    /**
     * 设置尾部的状态。
     */
    final void setFooterState(int state) {
        // loadState changes even for values outside 0 to 3, but only those four values update the
        // text.
        loadState = state;
        switch (state) {
            case 0:
                footerText.setText("点击加载更多");//加载更多
                break;
            case 1:
                footerText.setText("加载中...");//加载中
                break;
            case 2:
                footerText.setText("加载失败，点击重新加载");//加载失败，点击重新加载
                break;
            case 3:
                footerText.setText("没有更多内容了");//没有更多内容
                break;
        }

    }

    /**
     * 初始化下拉刷新控件。
     */
    private void initPullToRefresh() {
        // Temporary mode; setRefreshMode at the end of init replaces it.
        refreshView.setMode(Mode.PULL_FROM_START);

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // During a pull refresh the footer also shows "loading", and loadState 1 blocks
                // scroll load-more until onRefreshComplete resets it to 0.
                if (refreshListen != null && isRefreshEnabled()) {
                    setFooterState(1);
                    refreshListen.onRefresh();
                } else {
                    // With no listener, or with refresh disabled by mode, the pull is ended at
                    // once so the header does not stay in its refreshing state.
                    AutoRefreshLayout.this.refreshView.onRefreshComplete();
                }

            }
        });

        // The listener is attached to the inner RecyclerView, not to the pull-to-refresh wrapper.
        recyclerView.setOnTouchListener(new AutoRefreshLayout.RecyclerViewOnTouch());

    }

    /**
     * Forwards every touch on the RecyclerView to the optional recyclerViewTouchListener.
     */
    class RecyclerViewOnTouch implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (recyclerViewTouchListener != null)
                recyclerViewTouchListener.onRecyclerViewTouch(v, event);
            // Always false, so the RecyclerView keeps handling scrolling and clicks; the
            // listener's own return value is ignored.
            return false;
        }
    }

    /**
     * 初始化RecyclerView相关内容。
     */
    private void initRecyclerView() {
        // Spacing depends on the merged adapter's view type at each position, so adapter must be
        // set before the first layout pass.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                             RecyclerView parent, RecyclerView.State state) {
                // 设置四周的间隔。


                int position = parent.getChildAdapterPosition(view);
                // View types 9001 and 9002 get fixed offsets; every other type gets column-based
                // offsets.
                int viewType = adapter.getItemViewType(position);

                // headerView的间隙。
                if (viewType == 9001) {
                    // Vertical: the 9001 row gets only a bottom gap. Horizontal: it gets top, left
                    // and right gaps and no bottom.
                    if (!horizontal) {
                        outRect.bottom = itemSpacing;
                    } else {
                        outRect.top = itemSpacing;
                        outRect.left = itemSpacing;
                        outRect.right = itemSpacing;
                        outRect.bottom = 0;
                    }

                }
                // footerView的间隙。
                else if (viewType == 9002) {
                    // Vertical: the 9002 row gets a top gap only. Horizontal: it gets left, right
                    // and bottom gaps.
                    if (!horizontal) {
                        outRect.top = itemSpacing;
                        outRect.bottom = 0;
                    } else {
                        outRect.left = itemSpacing;
                        outRect.right = itemSpacing;
                        outRect.top = 0;
                        outRect.bottom = itemSpacing;
                    }
                } else {
                    // 获取头部Item的个数。
                    int headerCount = adapter.getHeaderCount();
                    // 当前Item所在的列。
                    int itemViewPosition = (position - headerCount) % spanCount;

                    // 横向滚动。
                    if (horizontal) {
                        // 左侧间隙大小
                        outRect.left = itemSpacing - itemSpacing * itemViewPosition
                                / spanCount;
                        // 右侧间隙大小
                        outRect.right = (itemViewPosition + 1) * itemSpacing
                                / spanCount;
                        // 第一行需要上方偏移量。
                        if ((position - headerCount) < spanCount) {
                            // Horizontal worked example with itemSpacing 6 and spanCount 3, using
                            // integer maths with multiplication first: index 0 gives left 6, right
                            // 2; index 1 gives left 4, right 4; index 2 gives left 2, right 6.
                            // Only the first spanCount items after the headers get a top gap, and
                            // every item gets a bottom gap.
                            outRect.top = itemSpacing;
                        }

                        outRect.bottom = itemSpacing;
                    }
                    // 垂直滚动。
                    else {
                        // 左侧间隙大小
                        outRect.left = itemSpacing * itemViewPosition
                                / spanCount;
                        // 右侧间隙大小
                        outRect.right = itemSpacing - (itemViewPosition + 1)
                                * itemSpacing / spanCount;
                        // 第一行就不需要上方偏移量。
                        if ((position - headerCount) >= spanCount) {
                            // Vertical worked example with itemSpacing 6 and spanCount 3: column 0
                            // gives left 0, right 4; column 1 gives left 2, right 2; column 2
                            // gives left 4, right 0. Each column loses 4px, so the columns stay
                            // equal width and the outer edges have no gap. Rows after the first
                            // get a top gap.
                            outRect.top = itemSpacing;
                        }
                    }

                }
            }

        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 使RecyclerView保持固定的大小
        recyclerView.setHasFixedSize(true);

        // 给recyclerView设置默认监听器。
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The user's scroll listener is called first, then the built-in load-more check
                // runs.
                super.onScrollStateChanged(recyclerView, newState);
                if (onScrollListener != null)
                    onScrollListener.onScrollStateChanged(recyclerView, newState);

                /**
                 * 滑动到底部的代码。
                 */
                if(loadState == 0 && (canScrollDown(recyclerView) || canScrollUp(recyclerView))) {
                    // The check runs only when idle and only if the list can scroll either way. A
                    // list shorter than the screen never auto-loads, so the footer must be tapped.
                    int lastItem = getLastVisiblePosition();

                    // Settling is skipped, so the check runs when scrolling stops or a drag
                    // begins.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // The callback fires only when the last visible position is the last
                        // adapter position, and only on the idle or dragging states.
                        if (lastItem + 1 == adapter.getItemCount()) {
                            // Example: with 20 merged items counting header and footer, a last
                            // visible index of 19 gives 19 + 1 == 20 and fires onLoadMore.
                            if (refreshListen != null && isLoadMoreEnabled()) {
                                setFooterState(1);
                                refreshListen.onLoadMore();
                            }
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only forwards the offsets; load-more is never decided here.
                super.onScrolled(recyclerView, dx, dy);
                /**
                 * 滑动中的代码。
                 */

                if (onScrollListener != null)
                    onScrollListener.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 是否允许上拉加载更多数据。
     */
    final boolean isLoadMoreEnabled() {
        // Load-more is allowed in BOTH and PULL_FROM_END.
        return refreshMode == RefreshMode.BOTH || refreshMode == RefreshMode.PULL_FROM_END;
    }

    /**
     * 是否允许下拉刷新。
     */
    final boolean isRefreshEnabled() {
        // Pull refresh is allowed in BOTH and PULL_FROM_START.
        return refreshMode == RefreshMode.BOTH || refreshMode == RefreshMode.PULL_FROM_START;
    }

    /**
     * dp2px
     */
    public int dpToPx(Context context, float dpVal) {
        // applyDimension returns a float, and the cast truncates it, e.g. 3dp at density 1.5 gives
        // 4.5 and then 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取RecyclerViewItem的间隔。
     */
    public int getItemSpacing() {
        return itemSpacing;
    }

    /**
     * 获取设置的刷新回调接口。
     */
    public RefreshListen getOnRefreshListen() {
        return refreshListen;
    }

    /**
     * 获取RecyclerView的滚动监听器。
     */
    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    /**
     * 获取刷新模式。
     */
    public AutoRefreshLayout.RefreshMode getRefreshMode() {
        return refreshMode;
    }

    /**
     * 获取子条目的间隙。
     */
    public Drawable getSpaceDivider() {
        return spaceDivider;
    }




    /**
     * 当Item的数据改变了就必须调用这个方法，不然无法更新数据
     */
    public void notifyItemChanged(int position) {
        // Passes the position unchanged to the merged adapter; does nothing until an adapter is
        // set.
        if (adapter != null)
            adapter.notifyItemChanged(position);
    }

    /**
     * 当Item的数据改变了就必须调用这个方法，不然无法更新数据
     */
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (adapter != null)
            adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * 给RecyclerView设置适配器和特定的布局。
     *
     * @param adapter    正常的RecyclerView的适配器。
     * @param layout     指定RecyclerView的布局。
     * @param spanCount  跨度个数
     */
    public void setAdapterWithLayout(RecyclerView.Adapter adapter, Layout layout, int spanCount) {
        // Stored first because the item decoration reads spanCount to work out columns.
        this.spanCount = spanCount;
        // Only StaggeredGrid takes this branch. A null layout, Grid or Linear all use a
        // GridLayoutManager with spanCount columns.
        if (layout == Layout.StaggeredGrid) {
            // The header and footer views current at this moment are passed in; later
            // setHeaderView or setFooterView calls update the adapter directly.
            this.adapter = new AutoRefreshAdapter(context, this, recyclerView, adapter, footerLayout, headerView, footerView);
            recyclerView.setAdapter(this.adapter);

            // Always vertical; the horizontal field is not changed by this method.
            staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredLayoutManager);

            return ;
        }

        this.adapter = new AutoRefreshAdapter(context, this, recyclerView, adapter, footerLayout, headerView, footerView);
        recyclerView.setAdapter(this.adapter);

        // Here gridLayoutManager is non-null, so getFirstVisiblePosition and
        // getLastVisiblePosition use it.
        gridLayoutManager = new GridLayoutManager(context, spanCount);
        // 设置需要的跨度。
        gridLayoutManager.setSpanCount(spanCount);

        recyclerView.setLayoutManager(gridLayoutManager);

        // 设置子Item的占位情况。
        gridLayoutManager
                .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // 底部和顶部的旁边都要撑满屏幕。
                        if (AutoRefreshLayout.this.adapter.getItemViewType(position) == 9001
                                || AutoRefreshLayout.this.adapter.getItemViewType(position) == 9002
                                || AutoRefreshLayout.this.adapter.getItemViewType(position) == 9003) {
                            // Types 9001, 9002 and 9003 take a full row, e.g. 3 of 3 spans.
                            return gridLayoutManager.getSpanCount();
                        }
                        // 其他是正常的占位需求。
                        else {
                            int spanSize = 1;
                            if (spanSizeLookup != null) {
                                // Other items take 1 span unless a lookup from setSpanSizeLookup
                                // gives another value for the same position.
                                spanSize = spanSizeLookup.getSpanSize(position);
                            }


                            return spanSize;
                        }
                    }
                });
    }

    /**
     * 返回RecyclerView当前是否在刷新。
     */
    public boolean isRefreshing() {
        // Reports only the pull-to-refresh wrapper's state, not loadState.
        return refreshView.isRefreshing();
    }

    /**
     * 判断recyclerView是否还可以向上滚动。
     * @return true表示还没有滑动到头部
     */
    public boolean canScrollUp(ViewGroup view) {
        // Before API 14, an AbsListView is checked by its first child's position and top edge;
        // other views use scrollY.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // Direction -1 asks whether content can still move toward the top.
            return ViewCompat.canScrollVertically(view, -1);
        }
    }

    /**
     * 获取第一个显示的位置。
     */
    public int getFirstVisiblePosition() {
        // Needs setAdapterWithLayout to have run, since one of the two layout managers must exist.
        if (gridLayoutManager != null)
            return gridLayoutManager.findFirstVisibleItemPosition();
        else {
            // For a staggered grid, returns the first visible position of span 0 only.
            return staggeredLayoutManager.findFirstVisibleItemPositions((int[]) null)[0];
        }
    }

    /**
     * 外部调用使列表滑动到特定位置。
     */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * 判断recyclerView是否还可以向下滚动。
     */
    public boolean canScrollDown(ViewGroup view) {
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                View child = absListView.getChildAt(absListView.getChildCount() - 1);
                if (child != null) {
                    return (absListView.getLastVisiblePosition() == (absListView
                            .getCount() - 1) && child.getBottom() > absListView
                            .getPaddingBottom());
                }
                return false;
            } else {
                return (view.getHeight() - view.getScrollY()) > 0;
            }
        } else {
            // Direction 1 asks whether content can still move toward the bottom.
            return ViewCompat.canScrollVertically(view, 1);
        }
    }

    /**
     * 获取最后一个显示的位置。
     */
    public int getLastVisiblePosition() {
        if (gridLayoutManager != null)
            return gridLayoutManager.findLastVisibleItemPosition();
        else {
            // Takes the largest last-visible position over all spans, e.g. [17, 19] gives 19, to
            // match the scroll trigger's last-item test.
            int[] lastPositions = staggeredLayoutManager.findLastVisibleItemPositions((int[]) null);
            int last = lastPositions[0];
            for (int p : lastPositions) {
                last = Math.max(last, p);
            }
            return last;
        }
    }

    /**
     * 外部调用使列表平滑滑动到特定位置。
     */
    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * 更新整个数据。
     */
    public void notifyDataSetChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    /**
     * 下载刷新成功后调用。
     */
    public void onRefreshComplete() {
        // Ends the pull animation and returns the footer to idle, even after a failed or
        // no-more-data state.
        loadState = 0;
        refreshView.onRefreshComplete();
        setFooterState(0);
    }

    /**
     * 重新设置状态。
     */
    public void resetLoadState() {
        // Re-enables load-more from either the scroll or a click by returning to state 0.
        loadState = 0;
        setFooterState(0);
    }

    /**
     * 标记加载更多失败的状态。
     */
    public void setLoadFailed() {
        // In state 2 the scroll trigger stays off, and only a footer tap retries.
        loadState = 2;
        setFooterState(2);
    }

    /**
     * 设置Item之间的间隔
     */
    public void setItemSpacing(int spaceDp) {
        // Stored as given and used directly as pixel offsets by the decoration on the next layout
        // pass; unlike init, no dp conversion is applied.
        itemSpacing = spaceDp;
    }

    /**
     * 显示加载更多栏(可以继续加载)。
     */
    public void showLoadMore() {
        // Shows the footer in state 0 so both the scroll and click triggers work again.
        footerLayout.setVisibility(View.VISIBLE);
        setFooterState(0);
    }

    /**
     * 隐藏加载更多栏，并停止滑到底部时的加载。
     */
    public void hideLoadMore() {
        // State 3 turns off both the scroll and click triggers, not only the footer row.
        footerLayout.setVisibility(View.GONE);
        setFooterState(3);
    }

    /**
     * 设置尾部为没有更多数据的状态。
     */
    public void setNoMoreData() {
        // Unlike hideLoadMore, the footer stays visible and shows the no-more-data text.
        loadState = 3;
        setFooterState(3);
    }

    /**
     * 给RecycleView设置适配器，默认是表格布局，列数为1。
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null layout takes the grid branch, giving a single-column list.
        setAdapterWithLayout(adapter, null, 1);
    }

    /**
     * 给RecyclerView的底部View设置视图。
     */
    public void setFooterView(View view) {
        footerView = view;

        // Before an adapter exists the view is only stored, and it is used when
        // setAdapterWithLayout builds the adapter.
        if (adapter != null) {
            adapter.setFooterView(footerView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 给RecyclerView的头部View设置视图。
     */
    public void setHeaderView(View view) {
        headerView = view;

        // Same as setFooterView: stored now, and forwarded only if the merged adapter already
        // exists.
        if (adapter != null) {
            adapter.setHeaderView(headerView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置RecyclerViewItem的点击事件。如果需要点击事件，需要调用这个方法来设置。
     */
    public void setOnRecyclerViewTouchListener(AutoRefreshLayout.OnRecyclerViewTouchListener recyclerViewTouchListener) {
        // The RecyclerViewOnTouch added in initPullToRefresh reads this field on each touch.
        this.recyclerViewTouchListener = recyclerViewTouchListener;
    }

    /**
     * 设置滑动到底部或者顶部的监听器。
     * 设置了这个监听器之后框架才能判断是否滑动到底部或者顶部。
     */
    public void setOnRefreshListen(AutoRefreshLayout.RefreshListen refreshListen) {
        // Replaces any earlier listener, including the wrapper built by the OnRefreshListen
        // overload.
        this.refreshListen = refreshListen;
    }

    /**
     * 设置带加载位置的监听器：加载更多时传入已加载的条目数(不含头尾)，作为下一页的起点。
     */
    public void setOnRefreshListen(final AutoRefreshLayout.OnRefreshListen listen) {
        // Kept separately so startLoadMore can call onLoadMore(0) directly on it.
        indexRefreshListen = listen;
        setOnRefreshListen(new RefreshListen() {
            @Override
            public void onRefresh() {
                listen.onRefresh();
            }

            @Override
            public void onLoadMore() {
                // The index is whatever the adapter's getDataCount reports at call time, or 0
                // before an adapter is set.
                listen.onLoadMore(adapter == null ? 0 : adapter.getDataCount());
            }
        });
    }

    /**
     * 从头开始加载(底部显示加载中)：OnRefreshListen 收到位置 0，RefreshListen 收到 onLoadMore。
     */
    public void startLoadMore() {
        // Sets loading before the callback, so the scroll trigger stays off until the caller
        // resets the state.
        setFooterState(1);
        if (indexRefreshListen != null) {
            // When both listeners are set, the indexed listener wins, since refreshListen is then
            // only the wrapper around it.
            indexRefreshListen.onLoadMore(0);
        } else if (refreshListen != null) {
            refreshListen.onLoadMore();
        }
    }

    /**
     * 给RecyclerView设置滚动监听器。用来监听滚动的位置。
     *
     * @param listener 不会覆盖默认监听器。默认监听器用来监听是否滑动到底部和顶部了。
     */
    public void setOnScrollListener(AutoRefreshLayout.OnScrollListener listener) {
        // Only one user listener is kept; the internal load-more listener added in
        // initRecyclerView stays in place.
        onScrollListener = listener;
    }

    /**
     * 设置刷新模式。当设置这个值的时候，会改变UI界面的状态
     *
     * @param mode
     *            为null时不做任何处理。
     */
    public void setRefreshMode(AutoRefreshLayout.RefreshMode mode) {
        // The library has no pull-from-end mode here. PULL_FROM_END disables the pull and relies
        // on the footer, and BOTH uses pull-from-start plus the footer.
        if (mode != null) {
            refreshMode = mode;
            switch (mode) {
                case DISABLED: {
                    refreshView.setMode(Mode.DISABLED);
                    footerLayout.setVisibility(View.GONE);
                    break;
                }
                case PULL_FROM_START: {
                    refreshView.setMode(Mode.PULL_FROM_START);
                    footerLayout.setVisibility(View.GONE);
                    break;
                }
                case PULL_FROM_END: {
                    refreshView.setMode(Mode.DISABLED);
                    footerLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case BOTH: {
                    refreshView.setMode(Mode.PULL_FROM_START);
                    footerLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * 设置子条目的间隙Drawable。
     */
    public void setSpaceDivider(Drawable drawable) {
        spaceDivider = drawable;
    }

    /**
     * 设置RecyclerView的子Item的占位跨度。
     */
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup sizeLookup) {
        spanSizeLookup = sizeLookup;
    }


    /**
     * Layout风格枚举。
     *
     */
    public static enum Layout {
        StaggeredGrid(16), Grid(17), Linear(18);

        private int value;

        private Layout(int value) {
            this.value = value;
        }
    }



    /**
     * RecyclerItemView的点击事件。
     */
    public interface OnRecyclerViewTouchListener {
        /**
         * Called for every touch event on the RecyclerView; its return value does not decide
         * whether the event is consumed.
         */
        boolean onRecyclerViewTouch(View v, MotionEvent event);
    }


    /**
     * 刷新事件的回调接口。
     *
     */
    public interface RefreshListen {
        /**
         * 滑动到顶部的回调。
         */
        void onRefresh();

        /**
         * 滑动到底部的回调。
         */
        void onLoadMore();
    }

    /**
     * 刷新事件的回调接口，加载更多时带上已加载的条目数。
     */
    public interface OnRefreshListen {
        void onRefresh();

        /**
         * index is the loaded data count from the wrapper, or 0 from startLoadMore.
         */
        void onLoadMore(int index);
    }

    /**
     * 滑动状态改变的监听器。
     */
    public interface OnScrollListener {
        /**
         * 滚动动作的回调。
         *
         * @param newState
         *            状态如下： <br>
         *            RecyclerView.SCROLL_STATE_IDLE 新的滚动停止<br>
         *            RecyclerView.SCROLL_STATE_DRAGGING 正在滚动<br>
         *            RecyclerView.SCROLL_STATE_SETTLING 手指离开俺是的状态
         */
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        /**
         * 滚动中回调。
         *
         * @param dx
         *            水平方向的偏移量。
         * @param dy
         *            垂直方向的偏移量。
         */
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

    }

    /**
     * 拉动刷新模式枚举。
     *
     */
    public enum RefreshMode {
        /**
         * 禁用拉动刷新
         */
        DISABLED(0x0),
        /**
         * 只允许从顶部向下拉动刷新
         */
        PULL_FROM_START(0x1),
        /**
         * 只允许从底部向上拉动刷新
         */
        PULL_FROM_END(0x2),
        /**
         * 允许从顶部和底部拉动刷新
         */
        BOTH(0x3);


        private int value = 0;


        RefreshMode(int value) {
            this.value = value;
        }

        /**
         * 获取默认的刷新模式。
         */
        static RefreshMode getDefault() {
            // BOTH is the initial refreshMode, applied at the end of init.
            return BOTH;
        }

    }

}
