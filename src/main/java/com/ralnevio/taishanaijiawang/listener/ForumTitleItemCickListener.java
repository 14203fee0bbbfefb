/*
 * Single-method callback passing the position of a clicked title item.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface ForumTitleItemCickListener {
    public void onTitleItemClick(int position);
}
