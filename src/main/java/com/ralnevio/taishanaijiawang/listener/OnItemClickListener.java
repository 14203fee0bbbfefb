/*
 * Generic single-method callback passing only the position of a clicked item.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface OnItemClickListener {
	public void onItemClick(int position);
}
