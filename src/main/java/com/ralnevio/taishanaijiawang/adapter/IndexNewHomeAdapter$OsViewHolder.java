/*
 * Builds a two-column service row from the service list in the adapter's homeResult. The
 * constructor sets the title by APP_ID and copies at most four services into its own items list.
 * With more than four it shows "more" and keeps the first four; otherwise it copies all and pads
 * to two columns. Cells are half the screen width with a 320:132 aspect ratio and are given to
 * HomeOSServiceAdapter2, while the click handlers read entries back from items.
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

class IndexNewHomeAdapter$OsViewHolder extends  RecyclerView.ViewHolder {
    private GridView gridView;
    HomeOSServiceAdapter2 gridAdapter;
    List<AppServiceEntity> items;
    /**
     * Four items fill two rows of this two-column grid; exactly four services are shown with
     * "more" hidden.
     */
    private int visibleCount = 4;
    private View moreButton;
    private TextView titleView;
    final IndexNewHomeAdapter adapter;

    public IndexNewHomeAdapter$OsViewHolder(IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity entity, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.textview);
        if (Constant.APP_ID == 145) {
            titleView.setText(adapter.context.getString(R.string.local_service_title));
        } else if (Constant.APP_ID == 85) {
            titleView.setText(adapter.context.getString(R.string.area_service_title));
        } else {
            titleView.setText(adapter.context.getString(R.string.service_system));
        }
        moreButton = itemView.findViewById(R.id.more);
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new IndexNewHomeAdapter$OsViewHolder$1(this, adapter));
        gridView = (GridView) itemView.findViewById(R.id.gv);
        // Two columns here must match the column count passed to padListToColumns below.
        gridView.setNumColumns(2);

        items = new ArrayList<>();
        // A null service list leaves items empty and "more" hidden.
        if (adapter.homeResult.getmServiceList() != null) {
            if (adapter.homeResult.getmServiceList().size() > visibleCount) {
                moreButton.setVisibility(View.VISIBLE);
                for (int i = 0; i < visibleCount; i++) {
                    items.add(adapter.homeResult.getmServiceList().get(i));
                }
            } else {
                items.addAll(adapter.homeResult.getmServiceList());
                // Padding to two columns happens only when the list was not cut; four kept items
                // already fill two full rows.
                adapter.padListToColumns(items, 2);
            }
        }

        // Cell width is (screen width minus 6.7dp) / 2, truncated; for example, a 1080px screen
        // with 20px from dip2px gives 530.
        int width = (int) ((DensityUtils.getScreenWidth(adapter.context) - DensityUtils
                .dip2px(adapter.context, 6.7f)) / (float) 2);
        // Height keeps a 320:132 width-to-height ratio; a width of 530 gives 530 * 132 / 320 =
        // 218.6, truncated to 218.
        BitmapParam bitmapParam = new BitmapParam(width, (int) (width * 132.0f / 320.0f));
        gridAdapter = new HomeOSServiceAdapter2(context, items, bitmapParam);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new IndexNewHomeAdapter$OsViewHolder$2(this, adapter));
    }
}
