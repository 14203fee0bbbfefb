/*
 * Click handler for the service row's "more" button; it starts OsServiceItemMoreActivity from the
 * context of the holder's enclosing adapter.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.OsServiceItemMoreActivity;

class IndexNewHomeAdapter$OsServiceViewHolder1$1 implements View.OnClickListener {
    final IndexNewHomeAdapter$OsServiceViewHolder1 holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$OsServiceViewHolder1$1(IndexNewHomeAdapter$OsServiceViewHolder1 holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // An explicit intent with no extras, so the opened activity is told nothing about which
        // services the row displayed.
        Intent intent = new Intent();
        intent.setClass(holder.adapter.context, OsServiceItemMoreActivity.class);
        holder.adapter.context.startActivity(intent);
    }
}
