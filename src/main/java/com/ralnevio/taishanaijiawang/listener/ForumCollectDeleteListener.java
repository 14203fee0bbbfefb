/*
 * Single-method callback carrying a list position for an onCollectDelete event.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface ForumCollectDeleteListener {
    public void onCollectDelete(int position);
}
