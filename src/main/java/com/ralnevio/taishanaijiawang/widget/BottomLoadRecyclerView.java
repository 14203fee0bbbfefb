/*
 * Wraps any adapter given to the view in an AutoLoadAdapter that adds one footer row at the end.
 * It also watches downward scrolls and asks a LoadMoreListener for more data once the last row,
 * footer included, becomes visible. The flags isEnableFooter, hasMoreFooter and isLoading are
 * shared by the view, its scroll listener and the wrapper. A load is requested only when a
 * listener is set, the footer is on, more data is expected and no load is running. After data
 * arrives, callers clear isLoading through loadingFinish or setIsLoading(false).
 */
package com.ralnevio.taishanaijiawang.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

/**
 * @function底部加载更多RecyclerView
 */
public class BottomLoadRecyclerView extends RecyclerView {

    /**
     * Created by setAdapter; getAdapter, notifyDataSetChanged and loadingFinish dereference it, so
     * setAdapter must first have been called with a non-null adapter.
     */
    AutoLoadAdapter autoLoadAdapter;
    /**
     * Set to true by the scroll listener right before onLoadMore, which blocks further requests
     * until loadingFinish or setIsLoading(false) clears it.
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

    private void init() {
        // Every constructor registers the listener once, so load-more detection works however the
        // view is created.
        super.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public void setEnableFooter(boolean isEnableFooter) {
        this.isEnableFooter = isEnableFooter;
    }

    public void setHaveMoreData(boolean hasMoreFooter) {
        // The notification goes to the adapter returned by getAdapter, which is the wrapped
        // adapter rather than the footer wrapper.
        this.hasMoreFooter = hasMoreFooter;
        getAdapter().notifyDataSetChanged();
    }


    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }


    /**
     * Uses whatever the layout manager offers to find the last visible position, footer included.
     * In a staggered grid each span reports its own last row and the largest wins; spans reporting
     * 7 and 9 give 9. An unknown layout manager is treated as if its last item were visible.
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
        // Starting at Integer.MIN_VALUE lets any reported position, even -1 for an empty span,
        // replace it.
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
        // Called for every bound row; only holders whose params come from a
        // StaggeredGridLayoutManager are touched, so linear and grid layouts pass through
        // unchanged.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            handleLayoutIfStaggeredGridLayout(holder, position);
        }
    }

    private boolean isFooter(int position) {
        // The last item the layout manager knows is the footer row whenever isEnableFooter is
        // true.
        return position == getLayoutManager().getItemCount() - 1;
    }

    private void handleLayoutIfStaggeredGridLayout(ViewHolder holder, int position) {
        if (isFooter(position)) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
    }



    @Override
    public Adapter getAdapter() {
        // Returns the caller's own adapter rather than the footer wrapper that RecyclerView holds,
        // so its counts exclude the footer.
        return autoLoadAdapter.getWrappedAdapter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // With null no new wrapper is built, and super.setAdapter receives whatever wrapper is
        // already stored.
        if (adapter != null) {
            autoLoadAdapter = new AutoLoadAdapter(this, adapter);
        }
        super.setAdapter(autoLoadAdapter);
    }

    public void notifyDataSetChanged() {
        // Notifies the wrapper, the adapter RecyclerView observes, so rows and footer are rebound
        // together.
        autoLoadAdapter.notifyDataSetChanged();
    }


    public void loadingFinish() {
        // Uses the position recorded when the load began, and clears isLoading so the next scroll
        // to the end can trigger another load.
        getAdapter().notifyItemRemoved(mLoadMorePosition);
        isLoading = false;
    }


    /**
     * Last visible position stored by the scroll listener when it requested a load.
     */
    int mLoadMorePosition;

    LoadMoreListener mLoadMoreListener;

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

	static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

		final BottomLoadRecyclerView recyclerView;

		LoadMoreScrollListener(BottomLoadRecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
			super.onScrollStateChanged(recyclerview, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
			super.onScrolled(recyclerview, dx, dy);
			// dy is positive only for downward movement, so upward scrolls and layout passes with
			// no vertical change never start a load.
			if ((this.recyclerView.mLoadMoreListener != null)
					&& (this.recyclerView.isEnableFooter)
					&& (this.recyclerView.hasMoreFooter)
					&& (!this.recyclerView.isLoading)
					&& (dy > 0)) {

				// 得到最后一个可视项的位置
				int lastVisiblePosition = recyclerView.getLastVisiblePosition();

				// 可视项的位置加1刚好等于列表总数, 说明到了列表的末尾
				if (lastVisiblePosition + 1 == recyclerView.autoLoadAdapter.getItemCount()) {
					// Example: with 20 wrapped rows plus the footer the count is 21, so the load
					// fires once position 20, the footer, is visible; that position is kept for
					// loadingFinish.
					recyclerView.mLoadMorePosition = lastVisiblePosition;
					// isLoading is set before calling out, so later scroll events are ignored
					// until the caller reports the load as finished.
					recyclerView.setIsLoading(true);
					recyclerView.mLoadMoreListener.onLoadMore();
				}

			}
		}
	}

	/**
	 * With isEnableFooter set, presents the wrapped adapter's rows plus one trailing footer. Lower
	 * positions map to the wrapped adapter unchanged, because a footer at the end shifts nothing.
	 */
	public static class AutoLoadAdapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private RecyclerView.Adapter wrappedAdapter;
		final BottomLoadRecyclerView recyclerView;

		public AutoLoadAdapter(BottomLoadRecyclerView recyclerView,
				RecyclerView.Adapter wrappedAdapter) {
			this.recyclerView = recyclerView;
			this.wrappedAdapter = wrappedAdapter;
		}

		@Override
		public int getItemCount() {

			int count = this.wrappedAdapter.getItemCount();
			// Example: 10 wrapped rows give 11 with the footer on and 10 with it off; an empty
			// wrapped adapter still shows the footer alone.
			return this.recyclerView.isEnableFooter ? count + 1 : count;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			int holderViewType = getItemViewType(position);
			// Rows that are not the footer are bound by the wrapped adapter at the same position.
			if ((!this.recyclerView.isEnableFooter)
					|| (holderViewType != BottomLoadRecyclerView.TYPE_FOOTER)) {
				this.wrappedAdapter.onBindViewHolder(holder, position);
			} else {
				FooterHolder footViewHolder = (FooterHolder) holder;

				// Without more data the hint text shows and the progress bar is gone; otherwise
				// the progress bar shows while the next page is expected.
				if (!this.recyclerView.hasMoreFooter) {
					footViewHolder.hintView.setVisibility(View.VISIBLE);
					footViewHolder.progressBar.setVisibility(View.GONE);
				} else {
					footViewHolder.hintView.setVisibility(View.GONE);
					footViewHolder.progressBar.setVisibility(View.VISIBLE);
				}
			}

			// Runs after either binding path, so in a staggered grid the footer spans all columns.
			this.recyclerView.isStaggeredGridLayout(holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == BottomLoadRecyclerView.TYPE_FOOTER) {
				// Inflated without a parent, so the layout params of the footer layout's root are
				// not applied from XML.
				View view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.layout_footer, null);
				return new FooterHolder(this, view);
			}
			// Non-footer rows reach the wrapped adapter with its own view type.
			return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
		}

		@Override
		public int getItemViewType(int position) {
			// getItemCount already includes the footer, so with isEnableFooter the last position
			// always gets TYPE_FOOTER.
			if ((this.recyclerView.isEnableFooter)
					&& (getItemCount() - 1 == position)) {
				return BottomLoadRecyclerView.TYPE_FOOTER;
			}
			return this.wrappedAdapter.getItemViewType(position);
		}

		public RecyclerView.Adapter getWrappedAdapter() {
			return this.wrappedAdapter;
		}

		static class FooterHolder extends
				RecyclerView.ViewHolder {

			final AutoLoadAdapter adapter;
			ProgressBar progressBar;
			TextView hintView;

			public FooterHolder(
					AutoLoadAdapter adapter, View itemView) {
				super(itemView);
				this.adapter = adapter;
				progressBar = (ProgressBar) itemView
						.findViewById(R.id.pull_to_refresh_progress);
				hintView = (TextView) itemView.findViewById(R.id.load_more_tv);
			}
		}
	}

	public abstract interface LoadMoreListener {
		public abstract void onLoadMore();
	}
}
