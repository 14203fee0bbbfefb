/*
 * Click handler for the forum title row's more button: it sends a broadcast with a fixed action
 * string through the adapter's context, so any receiver registered for that action gets it.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

class IndexNewHomeAdapter$BBSTitleViewHolder$1 implements View.OnClickListener {
    final    IndexNewHomeAdapter$BBSTitleViewHolder holder;
    final    IndexNewHomeAdapter homeAdapter;

    IndexNewHomeAdapter$BBSTitleViewHolder$1(IndexNewHomeAdapter$BBSTitleViewHolder holder, IndexNewHomeAdapter homeAdapter) {
        this.holder = holder;
        this.homeAdapter = homeAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent forumIntent = new Intent();
        forumIntent.setAction("csl.shortcuts.forum.jump.broadcast");
        holder.homeAdapter.context.sendBroadcast(forumIntent);
    }
}
