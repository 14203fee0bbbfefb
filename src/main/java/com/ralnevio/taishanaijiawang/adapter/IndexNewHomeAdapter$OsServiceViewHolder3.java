/*
 * Builds a service row like the four-item variant, but shows up to twelve services in a
 * four-column grid. The constructor sets the title from APP_ID and fills its own items list from
 * the adapter's homeResult service list. When there are more than twelve services it shows only
 * the first twelve and reveals "more"; otherwise it copies all of them and pads to four columns.
 * Cells are square at a quarter of the screen width, and the click handlers read the same items
 * list.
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

class IndexNewHomeAdapter$OsServiceViewHolder3 extends RecyclerView.ViewHolder {
    private GridView gridView;
    HomeOSServiceAdapter1 gridAdapter;
    List<AppServiceEntity> items;
    /**
     * Cutoff for the services shown in this row; a list of exactly 12 is shown in full with "more"
     * hidden.
     */
    private int visibleCount = 12;
    private View moreButton;
    private TextView titleView;
    final IndexNewHomeAdapter adapter;

    public IndexNewHomeAdapter$OsServiceViewHolder3(IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity entity, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.textview);

        // Title depends on APP_ID: 145 and 85 get dedicated strings, and all other IDs get the
        // generic one.
        if (Constant.APP_ID == 145) {
            titleView.setText(adapter.context.getString(R.string.local_service_title));
        } else if (Constant.APP_ID == 85) {
            titleView.setText(adapter.context.getString(R.string.area_service_title));
        } else {
            titleView.setText(adapter.context.getString(R.string.service_system));
        }
        moreButton = itemView.findViewById(R.id.more);
        // Stays gone unless the service list has more than twelve entries.
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new IndexNewHomeAdapter$OsServiceViewHolder3$1(this, adapter));
        gridView = (GridView) itemView.findViewById(R.id.gv);


        items = new ArrayList<>();
        // With a null service list the grid receives an empty list.
        if (adapter.homeResult.getmServiceList() != null) {
            if (adapter.homeResult.getmServiceList().size() > visibleCount) {
                moreButton.setVisibility(View.VISIBLE);
                for (int i = 0; i < visibleCount; i++) {
                    items.add(adapter.homeResult.getmServiceList().get(i));
                }
            } else {
                items.addAll(adapter.homeResult.getmServiceList());
                // Only the untruncated branch is padded; a cut list holds exactly twelve items,
                // already a multiple of four.
                adapter.padListToColumns(items, 4);
            }
        }

        // Square side is (screen width minus 2.1dp) / 4, truncated to an int; for example, a 720px
        // screen with 4px from dip2px gives 179.
        int width = (int) ((DensityUtils.getScreenWidth(adapter.context) - DensityUtils
                .dip2px(adapter.context, 2.1f)) / (float) 4);
        BitmapParam bitmapParam = new BitmapParam(width, width);
        gridAdapter = new HomeOSServiceAdapter1(context, items, bitmapParam);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new IndexNewHomeAdapter$OsServiceViewHolder3$2(this, adapter));
    }
}
