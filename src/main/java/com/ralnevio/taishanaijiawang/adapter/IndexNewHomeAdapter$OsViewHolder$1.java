/*
 * Click handler for the two-column service row's "more" button; it starts
 * OsServiceItemMoreActivity.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.OsServiceItemMoreActivity;

class IndexNewHomeAdapter$OsViewHolder$1 implements View.OnClickListener {
    final IndexNewHomeAdapter$OsViewHolder holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$OsViewHolder$1(IndexNewHomeAdapter$OsViewHolder holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The intent carries no extras, so the opened activity gets no data from this row.
        Intent intent = new Intent();
        intent.setClass(holder.adapter.context, OsServiceItemMoreActivity.class);
        holder.adapter.context.startActivity(intent);
    }
}
