package com.ralnevio.taishanaijiawang.adapter.limittime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.listener.TypeItemCickListener;

/**
 * Holds one tag chip and forwards taps on the click area to the listener.
 */
public class LimittimeGoodsTypeAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    FrameLayout clickArea;
    TextView nameView;
    ImageView picView;
    private View extraView;
    private RelativeLayout sizedLayout;
    private TypeItemCickListener listener;

    public LimittimeGoodsTypeAdapter$ViewHolder(View itemView, int width, TypeItemCickListener listener) {
        super(itemView);
        this.listener = listener;
        nameView = (TextView) itemView.findViewById(R.id.name);
        picView = (ImageView) itemView.findViewById(R.id.pic);
        extraView = itemView.findViewById(R.id.extra_space);
        sizedLayout = (RelativeLayout) itemView.findViewById(R.id.sized_layout);
        // Fixes the width of every chip to the value the adapter was built with, overriding the
        // layout's own width.
        sizedLayout.getLayoutParams().width = width;
        clickArea = (FrameLayout) itemView.findViewById(R.id.fl_click_area);
        clickArea.setOnClickListener(this);
    }

    /**
     * With no listener, taps are ignored.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Passes getAdapterPosition() to the listener as its argument, so the position is read when the tap
            // happens, not when the holder was bound.
            listener.onTypeItemClick(getAdapterPosition());
        }
    }
}
