package com.ralnevio.taishanaijiawang.adapter.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

/**
 * Single-image row with title, date and an optional top tag. Taps go to the adapter's shared
 * listener.
 */
public class NewsInfoListAdapter$ViewHolder2 extends RecyclerView.ViewHolder {
    final NewsInfoListAdapter adapter;
    LinearLayout clickArea;
    ImageView image;
    TextView dateView;
    TextView topTag;
    TextView titleView;

    public NewsInfoListAdapter$ViewHolder2(NewsInfoListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        clickArea = (LinearLayout) itemView.findViewById(R.id.ll_root_layout);
        image = (ImageView) itemView.findViewById(R.id.iv_list_item_image);
        dateView = (TextView) itemView.findViewById(R.id.tv_list_item_data);
        topTag = (TextView) itemView.findViewById(R.id.tv_is_top);
        titleView = (TextView) itemView.findViewById(R.id.tv_list_item_title);
        // The click goes through the tag set in onBindViewHolder, so a holder can be reused for
        // any row.
        clickArea.setOnClickListener(adapter.itemClickListener);
    }
}
