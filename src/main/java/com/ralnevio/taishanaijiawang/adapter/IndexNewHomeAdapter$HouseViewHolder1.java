/*
 * Row holder for the rental section. The "more" link opens HouseListActivity, the grid shows the
 * home result's house list through HomeHouseAdapter, and a tap opens HouseDetailActivity with the
 * item's id under "intent.detailId". The public constructor fixes two columns; the package-private
 * one takes any column count and sizes the images to match. All launches go through the outer
 * adapter's context.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.house.HouseDetailActivity;
import com.ralnevio.taishanaijiawang.activity.house.HouseListActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;

/**
 * 租房view：两列房源格子，"更多"打开房源列表，点击格子打开房源详情。
 */
class IndexNewHomeAdapter$HouseViewHolder1 extends RecyclerView.ViewHolder {
    final IndexNewHomeAdapter adapter;
    private GridView gridView;
    private View moreView;
    HomeHouseAdapter houseAdapter;

    public IndexNewHomeAdapter$HouseViewHolder1(IndexNewHomeAdapter adapter, Context context, View view) {
        this(adapter, context, view, 2);
    }

    IndexNewHomeAdapter$HouseViewHolder1(final IndexNewHomeAdapter adapter, Context context, View view, int columns) {
        super(view);
        this.adapter = adapter;
        moreView = view.findViewById(R.id.more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(adapter.context, HouseListActivity.class);
                adapter.context.startActivity(intent);
            }
        });
        gridView = (GridView) view.findViewById(R.id.house_gridview);
        gridView.setNumColumns(columns);
        // Cell width is the screen width minus 25dp, split evenly across the columns. For example,
        // 1080px wide with dip2px giving 75 for 25dp yields (1080 - 75) / 2 = 502px per cell;
        // integer division drops the remainder.
        int width = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 25.0F)) / columns;
        houseAdapter = new HomeHouseAdapter(context, adapter.homeResult.getmHouseList(),
                new BitmapParam(width, width * 3 / 4));
        gridView.setAdapter(houseAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row is taken from houseAdapter, not from parent, and cast to
                // HouseListItemBean, so that adapter's items must be of that type.
                HouseListItemBean item = (HouseListItemBean) houseAdapter.getItem(position);
                Intent intent = new Intent(adapter.context, HouseDetailActivity.class);
                intent.putExtra("intent.detailId", item.getId());
                adapter.context.startActivity(intent);
            }
        });
    }
}
