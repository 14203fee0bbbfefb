package com.ralnevio.taishanaijiawang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

/**
 * Holds the views of one red packet row, looked up once when the holder is made.
 */
public class RedpacketDetailListAdapter$RedpacketHolder extends RecyclerView.ViewHolder {
    final RedpacketDetailListAdapter adapter;
    CircleImageView headImage;
    TextView nickname;
    TextView time;
    TextView money;
    TextView largestLabel;
    TextView earliestLabel;
    ImageView levelIcon;
    ImageView medalIcon;
    /**
     * The holder keeps the adapter that built it. Every view id must exist in
     * itme_redpacket_detail, or findViewById returns null and binding fails.
     */
    public RedpacketDetailListAdapter$RedpacketHolder(RedpacketDetailListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter=adapter;
        headImage= (CircleImageView) itemView.findViewById(R.id.iv_dotted_line_more_head_image);
        nickname= (TextView) itemView.findViewById(R.id.tv_item_fans_nick_name);
        time=(TextView)itemView.findViewById(R.id.iv_dotted_line_more_redpacket_time);
        money=(TextView)itemView.findViewById(R.id.iv_dotted_line_more_redpacket_text);
        largestLabel= (TextView) itemView.findViewById(R.id.tv_dotted_line_more_redpacket_ransom);
        earliestLabel=(TextView)itemView.findViewById(R.id.tv_dotted_line_more_redpacket_early);
        levelIcon=(ImageView)itemView.findViewById(R.id.imgIcon);
        medalIcon=(ImageView)itemView.findViewById(R.id.img_medalIcon);
    }
}
