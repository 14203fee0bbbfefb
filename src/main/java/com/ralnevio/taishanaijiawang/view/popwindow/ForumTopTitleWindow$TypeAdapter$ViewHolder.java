package com.ralnevio.taishanaijiawang.view.popwindow;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a grid cell's views so recycled cells skip findViewById.
 */
final class ForumTopTitleWindow$TypeAdapter$ViewHolder {

	public TextView text;
	public LinearLayout layout;
	final ForumTopTitleWindow$TypeAdapter adapter;

	ForumTopTitleWindow$TypeAdapter$ViewHolder(ForumTopTitleWindow$TypeAdapter sharetypeadapter) {
		adapter = sharetypeadapter;
	}
}
