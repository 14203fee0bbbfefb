/*
 * Wraps an item view without finding or binding any child views; it only stores the home adapter
 * reference.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class IndexNewHomeAdapter$EmptyViewHolder extends RecyclerView.ViewHolder{
    final IndexNewHomeAdapter adapter;

    public IndexNewHomeAdapter$EmptyViewHolder(IndexNewHomeAdapter homeAdapter, Context context,
                                               View itemView) {
        super(itemView);
        this.adapter = homeAdapter;

    }

}
