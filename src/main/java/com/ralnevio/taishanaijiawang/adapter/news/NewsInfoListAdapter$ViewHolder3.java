package com.ralnevio.taishanaijiawang.adapter.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

/**
 * Three-image row. The image container starts empty and is filled with thumbnails on each bind.
 */
public class NewsInfoListAdapter$ViewHolder3 extends RecyclerView.ViewHolder {
    LinearLayout clickArea;
    TextView titleView;
    LinearLayout imageContainer;
    TextView dateView;
    TextView topTag;
    final NewsInfoListAdapter adapter;

    public NewsInfoListAdapter$ViewHolder3(NewsInfoListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        clickArea = (LinearLayout) itemView.findViewById(R.id.ll_root_layout);
        titleView = (TextView) itemView.findViewById(R.id.tv_list_item_title);
        imageContainer = (LinearLayout) itemView.findViewById(R.id.ll_iamges_container);
        dateView = (TextView) itemView.findViewById(R.id.tv_list_item_data);
        topTag = (TextView) itemView.findViewById(R.id.tv_is_top);
        // The tap target is the whole row; the position is taken from its tag at click time.
        clickArea.setOnClickListener(adapter.itemClickListener);
    }
}
