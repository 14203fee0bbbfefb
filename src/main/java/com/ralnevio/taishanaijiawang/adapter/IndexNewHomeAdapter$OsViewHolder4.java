/*
 * Builds a two-column service row that is laid out like the other two-column variant but binds
 * HomeOSServiceAdapter4. The constructor sets the title from APP_ID and takes up to four services
 * from the adapter's homeResult. When there are more than four it shows "more" and keeps the first
 * four; otherwise it keeps them all and pads to two columns. Cells are half the screen width at a
 * 320:132 aspect ratio, and the click handlers read the same items list.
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

class IndexNewHomeAdapter$OsViewHolder4 extends  RecyclerView.ViewHolder {
    private GridView gridView;
    HomeOSServiceAdapter4 gridAdapter;
    List<AppServiceEntity> items;
    /**
     * A list of exactly four services is shown in full, and "more" appears only from five upward.
     */
    private int visibleCount = 4;
    private View moreButton;
    private TextView titleView;
    final IndexNewHomeAdapter adapter;


    public IndexNewHomeAdapter$OsViewHolder4(IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity entity, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.textview);
        // APP_ID 145 and 85 select dedicated title strings, and any other ID gets the generic one.
        if (Constant.APP_ID == 145) {
            titleView.setText(adapter.context.getString(R.string.local_service_title));
        } else if (Constant.APP_ID == 85) {
            titleView.setText(adapter.context.getString(R.string.area_service_title));
        } else {
            titleView.setText(adapter.context.getString(R.string.service_system));
        }
        moreButton = itemView.findViewById(R.id.more);
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new IndexNewHomeAdapter$OsViewHolder4$1(this, adapter));
        gridView = (GridView) itemView.findViewById(R.id.gv);
        // The column count of 2 must match the value later passed to padListToColumns.
        gridView.setNumColumns(2);


        items = new ArrayList<>();
        if (adapter.homeResult.getmServiceList() != null) {
            if (adapter.homeResult.getmServiceList().size() > visibleCount) {
                moreButton.setVisibility(View.VISIBLE);
                for (int i = 0; i < visibleCount; i++) {
                    items.add(adapter.homeResult.getmServiceList().get(i));
                }
            } else {
                items.addAll(adapter.homeResult.getmServiceList());
                // Padding is applied only when nothing was cut off.
                adapter.padListToColumns(items, 2);
            }
        }

        int width = (int) ((DensityUtils.getScreenWidth(adapter.context) - DensityUtils
                .dip2px(adapter.context, 6.7f)) / (float) 2);
        // Height is width * 132 / 320, truncated; for example, a width of 500 gives 206.
        BitmapParam bitmapParam = new BitmapParam(width, (int) (width * 132.0f / 320.0f));
        gridAdapter = new HomeOSServiceAdapter4(context, items, bitmapParam);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new IndexNewHomeAdapter$OsViewHolder4$2(this, adapter));
    }
}
