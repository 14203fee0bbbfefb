package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.View;

/**
 * 租房view（模板2）：与模板1相同，房源以单列大图显示。
 */
class IndexNewHomeAdapter$HouseViewHolder2 extends IndexNewHomeAdapter$HouseViewHolder1 {

    public IndexNewHomeAdapter$HouseViewHolder2(IndexNewHomeAdapter adapter, Context context, View view) {
        super(adapter, context, view, 1);
    }
}
