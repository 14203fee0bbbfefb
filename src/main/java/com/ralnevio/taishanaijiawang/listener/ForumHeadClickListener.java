/*
 * Single-method callback passing the position of a clicked head item.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface ForumHeadClickListener {
    public void onHeadClick(int position);
}
