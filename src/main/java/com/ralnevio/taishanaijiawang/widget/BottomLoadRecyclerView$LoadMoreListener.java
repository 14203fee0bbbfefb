package com.ralnevio.taishanaijiawang.widget;

public abstract interface BottomLoadRecyclerView$LoadMoreListener {
	/**
	 * Called once each time scrolling reaches the end. Call loadingFinish when the load is done so
	 * that loading can start again.
	 */
	public abstract void onLoadMore();
}
