/*
 * Holds the forum section's title row, stretched to the list width with wrap-content height, and
 * wires its more button to a listener that broadcasts the forum jump action.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;

class IndexNewHomeAdapter$BBSTitleViewHolder extends RecyclerView.ViewHolder {

    final IndexNewHomeAdapter homeAdapter;
    private View moreView;

    public IndexNewHomeAdapter$BBSTitleViewHolder(IndexNewHomeAdapter homeAdapter, View view) {
        super(view);
        this.homeAdapter = homeAdapter;
        // Explicit RecyclerView params keep the row full width whatever params the inflated view
        // came with.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView
                .LayoutParams.WRAP_CONTENT));


        moreView = view.findViewById(R.id.comment_more_view);
        moreView.setOnClickListener(new IndexNewHomeAdapter$BBSTitleViewHolder$1(this, homeAdapter));
    }

}
