/*
 * Item click handler for a group-buying product list. It looks up the tapped product in the
 * holder's productAdapter and opens that product's detail screen by id.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;

class IndexNewHomeAdapter$GroupByViewHolder$2 implements AdapterView.OnItemClickListener {
    final IndexNewHomeAdapter outerAdapter;
    final IndexNewHomeAdapter$GroupByViewHolder holder;

    IndexNewHomeAdapter$GroupByViewHolder$2(IndexNewHomeAdapter$GroupByViewHolder viewHolder, IndexNewHomeAdapter homeAdapter) {
        holder = viewHolder;
        outerAdapter = homeAdapter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at position must be a FindProdListBean; any other type fails the cast.
        FindProdListBean bean = (FindProdListBean) holder.productAdapter.getItem(position);
        ProductDetailsActivity.laucnher(holder.adapter.context, bean.id);
    }
}
