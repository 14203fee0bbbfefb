/*
 * Item click handler that reads the tapped entry from the holder's productAdapter by position and
 * opens the product detail screen for its id.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;

class IndexNewHomeAdapter$GroupByViewHolder$3 implements AdapterView.OnItemClickListener {
    final IndexNewHomeAdapter outerAdapter;
    final IndexNewHomeAdapter$GroupByViewHolder holder;

    IndexNewHomeAdapter$GroupByViewHolder$3(IndexNewHomeAdapter$GroupByViewHolder viewHolder, IndexNewHomeAdapter homeAdapter) {
        holder = viewHolder;
        outerAdapter = homeAdapter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes productAdapter, and the item there must be a
        // FindProdListBean or the cast fails.
        FindProdListBean bean = (FindProdListBean) holder.productAdapter.getItem(position);
        ProductDetailsActivity.laucnher(holder.adapter.context, bean.id);
    }
}
