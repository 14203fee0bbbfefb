/*
 * Builds the home-list row that shows services, using the service list held in the enclosing
 * adapter's homeResult. The constructor sets the title from APP_ID and copies at most visibleCount
 * services into its own items list. It then sizes square cells at a quarter of the screen width
 * and gives the list to HomeOSServiceAdapter1. Both click handlers reach this holder, and the item
 * handler reads entries back from items by grid position.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.home.AppServiceEntity;

import java.util.ArrayList;
import java.util.List;

class IndexNewHomeAdapter$OsServiceViewHolder1 extends RecyclerView.ViewHolder {
    private GridView gridView;
    HomeOSServiceAdapter1 gridAdapter;
    List<AppServiceEntity> items;
    /**
     * Number of services shown before the "more" button appears; with exactly 4 services, all are
     * shown and the button stays hidden.
     */
    private int visibleCount = 4;
    private View moreButton;
    private TextView titleView;
    final IndexNewHomeAdapter adapter;

    public IndexNewHomeAdapter$OsServiceViewHolder1(IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity entity, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.textview);

        // APP_ID 145 and 85 each get their own title string, and any other value gets the generic
        // one.
        if (Constant.APP_ID == 145) {
            titleView.setText(adapter.context.getString(R.string.local_service_title));
        } else if (Constant.APP_ID == 85) {
            titleView.setText(adapter.context.getString(R.string.area_service_title));
        } else {
            titleView.setText(adapter.context.getString(R.string.service_system));
        }
        moreButton = itemView.findViewById(R.id.more);
        // Hidden by default and made visible below only when the service list is longer than
        // visibleCount.
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new IndexNewHomeAdapter$OsServiceViewHolder1$1(this, adapter));
        gridView = (GridView) itemView.findViewById(R.id.gv);


        items = new ArrayList<>();
        // A null service list leaves items empty and the "more" button hidden.
        if (adapter.homeResult.getmServiceList() != null) {
            if (adapter.homeResult.getmServiceList().size() > visibleCount) {
                moreButton.setVisibility(View.VISIBLE);
                for (int i = 0; i < visibleCount; i++) {
                    items.add(adapter.homeResult.getmServiceList().get(i));
                }
            } else {
                items.addAll(adapter.homeResult.getmServiceList());
                // Padding happens only on this branch; when the list is cut to the first four, no
                // padding call is made.
                adapter.padListToColumns(items, 4);
            }
        }

        // Cell side is the screen width minus 2.1dp, divided by 4 and truncated; for example, if
        // the screen is 1080px and dip2px returns 6, (1080 - 6) / 4 = 268.5, stored as 268.
        int width = (int) ((DensityUtils.getScreenWidth(adapter.context) - DensityUtils
                .dip2px(adapter.context, 2.1f)) / (float) 4);
        BitmapParam bitmapParam = new BitmapParam(width, width);
        gridAdapter = new HomeOSServiceAdapter1(context, items, bitmapParam);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new IndexNewHomeAdapter$OsServiceViewHolder1$2(this, adapter));
    }
}
