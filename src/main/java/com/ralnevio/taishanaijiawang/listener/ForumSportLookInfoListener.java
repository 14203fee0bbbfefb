/*
 * Single-method callback passing a list position to onSportLookInfo.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface ForumSportLookInfoListener {
    public void onSportLookInfo(int position);
}
