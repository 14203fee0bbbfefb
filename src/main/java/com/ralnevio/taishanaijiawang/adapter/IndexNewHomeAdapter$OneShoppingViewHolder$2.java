/*
 * Item listener for the one-shopping grid, given the row holder and the outer adapter when it is
 * created. onItemClick looks up the tapped position in the holder's gridAdapter rather than in the
 * parent AdapterView, and starts OneShoppingDetailActivity from the adapter's context.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOpenBean;

/**
 * Item click on the one-shopping grid: opens the tapped item's detail by its id (extra "id").
 */
class IndexNewHomeAdapter$OneShoppingViewHolder$2 implements AdapterView.OnItemClickListener {
    final IndexNewHomeAdapter$OneShoppingViewHolder holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$OneShoppingViewHolder$2(IndexNewHomeAdapter$OneShoppingViewHolder holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // gridAdapter's items must be OneShoppingOpenBean for this cast to succeed, and the
        // position must lie within them.
        OneShoppingOpenBean bean = (OneShoppingOpenBean) holder.gridAdapter.getItem(position);
        Intent intent = new Intent(adapter.context, OneShoppingDetailActivity.class);
        intent.putExtra("id", bean.getId());
        adapter.context.startActivity(intent);
    }
}
