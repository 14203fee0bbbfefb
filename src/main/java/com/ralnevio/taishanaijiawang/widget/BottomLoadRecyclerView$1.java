package com.ralnevio.taishanaijiawang.widget;

import android.support.v7.widget.RecyclerView;

class BottomLoadRecyclerView$1 extends RecyclerView.OnScrollListener {

	final BottomLoadRecyclerView recyclerView;

	BottomLoadRecyclerView$1(BottomLoadRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
		super.onScrollStateChanged(recyclerview, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
		super.onScrolled(recyclerview, dx, dy);
		// Loading starts only on a downward scroll, with a listener set, the footer enabled, more
		// data available and no load running.
		if ((this.recyclerView.mLoadMoreListener != null)
				&& (this.recyclerView.isEnableFooter)
				&& (this.recyclerView.hasMoreFooter)
				&& (!this.recyclerView.isLoading)
				&& (dy > 0)) {

			// 得到最后一个可视项的位置
			int lastVisiblePosition = recyclerView.getLastVisiblePosition();

			// 可视项的位置加1刚好等于列表总数, 说明到了列表的末尾
			if (lastVisiblePosition + 1 == recyclerView.autoLoadAdapter.getItemCount()) {
				// Loading is flagged before the callback so scroll events during the load do not
				// fire it again. For example, with 10 items plus a footer the count is 11, and the
				// footer at position 10 gives 10 + 1 == 11.
				recyclerView.mLoadMorePosition = lastVisiblePosition;
				recyclerView.setIsLoading(true);
				recyclerView.mLoadMoreListener.onLoadMore();
			}

		}
	}
}
