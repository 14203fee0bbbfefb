/*
 * Click handler for the "more" button of the other two-column service row; it starts
 * OsServiceItemMoreActivity.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.OsServiceItemMoreActivity;

class IndexNewHomeAdapter$OsViewHolder4$1 implements View.OnClickListener {
    final IndexNewHomeAdapter$OsViewHolder4 holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$OsViewHolder4$1(IndexNewHomeAdapter$OsViewHolder4 holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Explicit intent without extras; the target activity receives no selection from this row.
        Intent intent = new Intent();
        intent.setClass(holder.adapter.context, OsServiceItemMoreActivity.class);
        holder.adapter.context.startActivity(intent);
    }
}
