/*
 * Builds the used-items grid row. The template picks the column count and a square image size from
 * the screen width. These go, with an empty list, to a HomeUsedAdapter. Clicks on grid items and
 * on the "more" link go to the two companion listener classes.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;

import java.util.ArrayList;
import java.util.List;

class IndexNewHomeAdapter$UsedViewHolder extends RecyclerView.ViewHolder {
    private GridView gridView;
    private View moreView;
    final IndexNewHomeAdapter outerAdapter;
    HomeUsedAdapter usedAdapter;
    /**
     * Created empty in the constructor and handed to usedAdapter.
     */
    private List<UsedListItemBean> usedList;

    public IndexNewHomeAdapter$UsedViewHolder(final IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity appHomeTemplatesEntity, View view) {
        super(view);
        outerAdapter = adapter;
        moreView = view.findViewById(R.id.com_more_layout);
        moreView.setOnClickListener(new IndexNewHomeAdapter$UsedViewHolder$1(this, adapter));
        gridView = ((GridView) view.findViewById(R.id.used_gridview));
        BitmapParam bitmapParam;
        if (appHomeTemplatesEntity.getTemplate() == 1) {
            gridView.setNumColumns(3);
            // Three columns share the width minus 30 dp; on a 1080 px screen with dipToPx(30)
            // returning 90, this gives 990 / 3 = 330 px squares.
            int i = (DensityUtils.getDisplayMetrics(adapter.context).widthPixels - DensityUtils.dipToPx(adapter.context, 30.0F)) / 3;
            bitmapParam = new BitmapParam(i, i);
        } else if (appHomeTemplatesEntity.getTemplate() == 2) {
            gridView.setNumColumns(2);
            // Two columns share the width minus 25 dp; with dipToPx(25) returning 75 on a 1080 px
            // screen, 1005 / 2 truncates to 502.
            int i = (DensityUtils.getDisplayMetrics(adapter.context).widthPixels - DensityUtils.dipToPx(adapter.context, 25.0F)) / 2;
            bitmapParam = new BitmapParam(i, i);
        } else {
            // Any template other than 1 or 2 falls back to the same three-column sizing as
            // template 1.
            gridView.setNumColumns(3);
            int i = (DensityUtils.getDisplayMetrics(adapter.context).widthPixels - DensityUtils.dipToPx(adapter.context, 30.0F)) / 3;
            bitmapParam = new BitmapParam(i, i);
        }
        usedList = new ArrayList<>();
        // The raw template number also goes to HomeUsedAdapter, together with the square image
        // size.
        usedAdapter = new HomeUsedAdapter(context, usedList, appHomeTemplatesEntity.getTemplate(), bitmapParam);
        gridView.setAdapter(usedAdapter);
        gridView.setOnItemClickListener(new IndexNewHomeAdapter$UsedViewHolder$2(this, adapter));
    }
}
