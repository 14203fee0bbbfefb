/*
 * Single-method callback passing the position of a clicked public item.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface PublicItemClickListener {
    public void onPublicItemClick(int position);
}
