package com.ralnevio.taishanaijiawang.adapter.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

/**
 * Banner row. Its image area is set to the size the adapter computed from the screen width.
 */
public class NewsInfoListAdapter$ViewHolder1 extends RecyclerView.ViewHolder {
    RelativeLayout imageLayout;
    ImageView image;
    TextView titleView;
    final NewsInfoListAdapter adapter;
    LinearLayout clickArea;

    public NewsInfoListAdapter$ViewHolder1(NewsInfoListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_current_topic_image);
        image = (ImageView) itemView.findViewById(R.id.iv_list_item_image);
        titleView = (TextView) itemView.findViewById(R.id.tv_current_topic_title);
        clickArea = (LinearLayout) itemView.findViewById(R.id.ll_root_layout);
        // Sizing happens once, when the holder is created, since every banner shares the same
        // dimensions.
        imageLayout.getLayoutParams().height = adapter.imageParam.getHeight();
        imageLayout.getLayoutParams().width = adapter.imageParam.getWidth();
        // Taps on the root layout use the position tag set during binding to open the detail
        // screen.
        clickArea.setOnClickListener(adapter.itemClickListener);
    }
}
