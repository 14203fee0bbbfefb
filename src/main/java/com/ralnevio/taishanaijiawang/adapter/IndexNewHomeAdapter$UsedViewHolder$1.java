/*
 * Handles the "more" link of the used-items row by opening UsedMainActivity from the home
 * adapter's context.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedMainActivity;

class IndexNewHomeAdapter$UsedViewHolder$1
        implements View.OnClickListener {
    final IndexNewHomeAdapter$UsedViewHolder holder;
    /**
     * Same object as holder.outerAdapter; onClick reaches the context through the holder instead.
     */
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$UsedViewHolder$1(IndexNewHomeAdapter$UsedViewHolder holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(holder.outerAdapter.context, UsedMainActivity.class);
        holder.outerAdapter.context.startActivity(intent);
    }
}
