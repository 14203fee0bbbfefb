/*
 * Click handler for the more button inside the forum block: it sends a broadcast with a fixed
 * action through the context given to the holder's constructor, the same action the title row's
 * more button sends.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class IndexNewHomeAdapter$BBSViewHolder$1 implements View.OnClickListener {
    final    IndexNewHomeAdapter$BBSViewHolder holder;
    final    IndexNewHomeAdapter homeAdapter;
    final    Context context;

    IndexNewHomeAdapter$BBSViewHolder$1(IndexNewHomeAdapter$BBSViewHolder holder, IndexNewHomeAdapter homeAdapter, Context
            context) {
        this.holder = holder;
        this.homeAdapter = homeAdapter;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent forumIntent = new Intent();
        forumIntent.setAction("csl.shortcuts.forum.jump.broadcast");
        context.sendBroadcast(forumIntent);
    }
}
