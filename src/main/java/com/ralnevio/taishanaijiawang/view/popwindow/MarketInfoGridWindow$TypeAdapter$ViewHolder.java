package com.ralnevio.taishanaijiawang.view.popwindow;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a grid cell's views for reuse.
 */
final class MarketInfoGridWindow$TypeAdapter$ViewHolder {

	public TextView text;
	public LinearLayout layout;
	final MarketInfoGridWindow$TypeAdapter adapter;

	MarketInfoGridWindow$TypeAdapter$ViewHolder(MarketInfoGridWindow$TypeAdapter shareinfotypeadapter) {
		adapter = shareinfotypeadapter;
	}
}
