/*
 * Single-method callback passing the position of a clicked type item.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface TypeItemCickListener {
	public void onTypeItemClick(int position);
}
