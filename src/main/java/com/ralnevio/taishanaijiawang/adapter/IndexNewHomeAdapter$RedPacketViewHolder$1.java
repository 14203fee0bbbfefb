/*
 * Handles clicks on the red packet image: when checkLoggedIn accepts the home adapter's context,
 * it opens RedPacketMainActivity from that context.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.RedPacketMainActivity;

class IndexNewHomeAdapter$RedPacketViewHolder$1
        implements View.OnClickListener {
    final IndexNewHomeAdapter$RedPacketViewHolder holder;
    /**
     * Same object as holder.outerAdapter, since the holder passes its own constructor argument for
     * both; onClick reaches the adapter through the holder.
     */
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$RedPacketViewHolder$1(IndexNewHomeAdapter$RedPacketViewHolder holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The red packet page opens only when checkLoggedIn returns true for this context.
        if (holder.outerAdapter.checkLoggedIn(holder.outerAdapter.context)) {
            Intent intent = new Intent();
            intent.setClass(holder.outerAdapter.context, RedPacketMainActivity.class);
            // setFlags replaces any existing flags, then addFlags ORs in the second value, so the
            // intent carries both.
            intent.setFlags(67108864);
            intent.addFlags(268435456);
            holder.outerAdapter.context.startActivity(intent);
        }
    }
}
