/*
 * Single-method callback passing the position of a clicked post item.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface PostItemClickListener {
    public void onPostItemClick(int position);
}
