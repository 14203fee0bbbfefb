/*
 * Single-method callback receiving the index of a selected banned item.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface FourmBannedItemListener {
	public void onBannedItemSelected(int i);
}
