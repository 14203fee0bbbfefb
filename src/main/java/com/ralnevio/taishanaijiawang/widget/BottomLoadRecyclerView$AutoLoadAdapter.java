package com.ralnevio.taishanaijiawang.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;

public class BottomLoadRecyclerView$AutoLoadAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private RecyclerView.Adapter wrappedAdapter;
	final BottomLoadRecyclerView recyclerView;

	public BottomLoadRecyclerView$AutoLoadAdapter(BottomLoadRecyclerView recyclerView,
			RecyclerView.Adapter wrappedAdapter) {
		this.recyclerView = recyclerView;
		this.wrappedAdapter = wrappedAdapter;
	}

	@Override
	public int getItemCount() {

		int count = this.wrappedAdapter.getItemCount();
		// The footer adds exactly one row when enabled. With 0 wrapped items the count is still 1.
		int itemCount = this.recyclerView.isEnableFooter ? count + 1 : count;
		return itemCount;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		int holderViewType = getItemViewType(position);
		if ((!this.recyclerView.isEnableFooter)
				|| (holderViewType != BottomLoadRecyclerView.TYPE_FOOTER)) {
			// Positions pass through unchanged because the footer is always last and never shifts
			// wrapped items.
			this.wrappedAdapter.onBindViewHolder(holder, position);
		} else {
			BottomLoadRecyclerView$AutoLoadAdapter$FooterHolder footViewHolder = (BottomLoadRecyclerView$AutoLoadAdapter$FooterHolder) holder;

			// With no more data the footer shows only the hint. Otherwise it shows only the
			// progress bar.
			if (!this.recyclerView.hasMoreFooter) {
				footViewHolder.hintView.setVisibility(View.VISIBLE);
				footViewHolder.progressBar.setVisibility(View.GONE);
			} else {
				footViewHolder.hintView.setVisibility(View.GONE);
				footViewHolder.progressBar.setVisibility(View.VISIBLE);
			}
		}

		// Runs for every row. Only the footer row in a staggered grid is changed.
		this.recyclerView.isStaggeredGridLayout(holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == BottomLoadRecyclerView.TYPE_FOOTER) {
			// Inflating with a null parent drops the layout params of the footer root.
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_footer, null);
			return new BottomLoadRecyclerView$AutoLoadAdapter$FooterHolder(this, view);
		}
		// Non-footer rows reach the wrapped adapter with its own view type.
		RecyclerView.ViewHolder holder = this.wrappedAdapter.onCreateViewHolder(parent, viewType);
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		if ((this.recyclerView.isEnableFooter)
				&& (getItemCount() - 1 == position)) {
			return BottomLoadRecyclerView.TYPE_FOOTER;
		}
		return this.wrappedAdapter.getItemViewType(position);
	}

	public RecyclerView.Adapter getWrappedAdapter() {
		return this.wrappedAdapter;
	}

}
