/*
 * Holds the red packet banner row: the image spans the full screen width and keeps a 640:180
 * aspect, and its clicks go to the companion listener, which checks login before opening anything.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;

class IndexNewHomeAdapter$RedPacketViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    final IndexNewHomeAdapter outerAdapter;

    public IndexNewHomeAdapter$RedPacketViewHolder(final IndexNewHomeAdapter adapter, Context context, View view) {
        super(view);
        outerAdapter = adapter;
        imageView = ((ImageView) view.findViewById(R.id.red_img));
        imageView.setOnClickListener(new IndexNewHomeAdapter$RedPacketViewHolder$1(this, adapter));
        int i = DensityUtils.getDisplayMetrics(context).widthPixels;
        imageView.getLayoutParams().width = i;
        // Height is 180/640 of the width; a 1080 px screen gives 194400/640 = 303.75, truncated to
        // 303.
        imageView.getLayoutParams().height = ((int) (180.0F * i / 640.0F));
    }
}
