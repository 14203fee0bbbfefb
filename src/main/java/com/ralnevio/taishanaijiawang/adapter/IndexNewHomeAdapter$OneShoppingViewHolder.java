/*
 * Builds a home-list row that shows one-shopping entries in a grid. The constructor attaches a
 * click handler to the "more" view, then picks the grid's column count from the template. It then
 * binds a new empty item list to a HomeGroupOneShopAdapter and attaches an item-click handler. The
 * holder keeps a reference to the list it gives the grid adapter.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOpenBean;

import java.util.ArrayList;
import java.util.List;

class IndexNewHomeAdapter$OneShoppingViewHolder  extends RecyclerView.ViewHolder {
    private GridView gridView;
    HomeGroupOneShopAdapter gridAdapter;
    private List<OneShoppingOpenBean> items;
    private View moreButton;
    final IndexNewHomeAdapter adapter;

    public IndexNewHomeAdapter$OneShoppingViewHolder(IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity entity, View itemView) {
        super(itemView);
        this.adapter = adapter;
        moreButton = itemView.findViewById(R.id.more);
        moreButton.setOnClickListener(new IndexNewHomeAdapter$OneShoppingViewHolder$1(this, adapter));

        gridView = (GridView) itemView.findViewById(R.id.grid_view);


        // Template 2 gives two columns; template 1 and any other value give three. The same
        // template value is also passed to the grid adapter.
        if (entity.getTemplate() == 1) {
            gridView.setNumColumns(3);
        } else if (entity.getTemplate() == 2) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(3);
        }

        // Starts empty, since nothing in this constructor adds entries to it.
        items = new ArrayList<>();
        gridAdapter = new HomeGroupOneShopAdapter(context, items, entity.getTemplate());
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new IndexNewHomeAdapter$OneShoppingViewHolder$2(this, adapter));
    }
}
