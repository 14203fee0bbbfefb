/*
 * Single-method callback passing a position to onPostTitleShow.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface PostTitleShowListener {
	public void onPostTitleShow(int position);
}
