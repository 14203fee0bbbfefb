package com.ralnevio.taishanaijiawang.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

/**
 * Holds the footer's progress bar and hint text, looked up by id in the inflated footer layout.
 */
class BottomLoadRecyclerView$AutoLoadAdapter$FooterHolder extends
		RecyclerView.ViewHolder {

	final BottomLoadRecyclerView$AutoLoadAdapter adapter;
	ProgressBar progressBar;
	TextView hintView;

	public BottomLoadRecyclerView$AutoLoadAdapter$FooterHolder(
			BottomLoadRecyclerView$AutoLoadAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		progressBar = (ProgressBar) itemView
				.findViewById(R.id.pull_to_refresh_progress);
		hintView = (TextView) itemView.findViewById(R.id.load_more_tv);
	}
}
