package com.ralnevio.taishanaijiawang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views for one goods row. It is rebuilt on every convert call.
 */
public class MineOrderItemAdapter$ViewHolder {

    TextView goodsName;
    TextView attrText;
    TextView priceText;
    TextView numberText;
    ImageView picture;
    TextView reviewStatus;
}
