/*
 * Click handler for the "more" button of the twelve-item service row; it starts
 * OsServiceItemMoreActivity from the holder's adapter context.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.OsServiceItemMoreActivity;

class IndexNewHomeAdapter$OsServiceViewHolder3$1 implements View.OnClickListener {
    final IndexNewHomeAdapter$OsServiceViewHolder3 holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$OsServiceViewHolder3$1(IndexNewHomeAdapter$OsServiceViewHolder3 holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // An explicit intent with no extras, so the target activity receives nothing about the
        // shown items.
        Intent intent = new Intent();
        intent.setClass(holder.adapter.context, OsServiceItemMoreActivity.class);
        holder.adapter.context.startActivity(intent);
    }
}
