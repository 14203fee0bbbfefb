/*
 * Row holder for the group-buy section of IndexNewHomeAdapter. The constructor wires the "more"
 * link, a three-column grid over the home result's group product list, and an item listener chosen
 * by template. The listeners are separate classes given this holder and the outer adapter, so they
 * reach productAdapter and the adapter's context through those references.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;

/**
 * 团购view（模板1、2）：三列团购商品，"更多"打开团购页面，点击商品打开商品详情。
 */
class IndexNewHomeAdapter$GroupByViewHolder extends RecyclerView.ViewHolder {
    final IndexNewHomeAdapter adapter;
    private GridView gridView;
    private View moreView;
    HomeGroupPurchaseAdapter groupBuyAdapter;
    /** The same instance as groupBuyAdapter; the item listeners read it. */
    HomeGroupPurchaseAdapter productAdapter;

    public IndexNewHomeAdapter$GroupByViewHolder(IndexNewHomeAdapter adapter, Context context,
                                                 AppHomeTemplatesEntity entity, View view) {
        super(view);
        this.adapter = adapter;
        moreView = view.findViewById(R.id.more);
        moreView.setOnClickListener(new IndexNewHomeAdapter$GroupByViewHolder$1(this, adapter));
        gridView = (GridView) view.findViewById(R.id.group_gridview);
        gridView.setNumColumns(3);
        // The template number is handed to the grid adapter as well. The product list is read from
        // adapter.homeResult once, here, so homeResult must be non-null when the holder is built.
        groupBuyAdapter = new HomeGroupPurchaseAdapter(context, adapter.homeResult.getmGroupProductList(),
                entity.getTemplate());
        productAdapter = groupBuyAdapter;
        gridView.setAdapter(groupBuyAdapter);
        // Template 2 gets listener $3; every other template, including 1, gets $2.
        if (entity.getTemplate() == 2) {
            gridView.setOnItemClickListener(new IndexNewHomeAdapter$GroupByViewHolder$3(this, adapter));
        } else {
            gridView.setOnItemClickListener(new IndexNewHomeAdapter$GroupByViewHolder$2(this, adapter));
        }
    }
}
