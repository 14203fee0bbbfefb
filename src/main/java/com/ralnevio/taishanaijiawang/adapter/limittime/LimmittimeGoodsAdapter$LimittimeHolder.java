package com.ralnevio.taishanaijiawang.adapter.limittime;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.progressbar.SaleProgeress;

/**
 * Caches the offer row's views and wires both the row and the buy button to the adapter's shared
 * listener.
 */
public class LimmittimeGoodsAdapter$LimittimeHolder extends RecyclerView.ViewHolder {
    RelativeLayout countdownLayout;
    TextView hourView;
    TextView minuteView;
    TextView secondView;
    ImageView pictureView;
    TextView nameView;
    TextView timePriceView;
    TextView priceView;
    TextView statusView;
    TextView soldCountView;
    SaleProgeress progressBar;
    TextView buyButton;
    /**
     * A reference to the adapter is kept so its shared click listener can be reached.
     */
    final LimmittimeGoodsAdapter adapter;
    View rootView;

    public LimmittimeGoodsAdapter$LimittimeHolder(LimmittimeGoodsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView.findViewById(R.id.root_layout);
        countdownLayout = (RelativeLayout) itemView.findViewById(R.id.countdown_layout);
        hourView = (TextView) itemView.findViewById(R.id.tv_hour);
        minuteView = (TextView) itemView.findViewById(R.id.tv_minute);
        secondView = (TextView) itemView.findViewById(R.id.tv_second);
        pictureView = (ImageView) itemView.findViewById(R.id.goods_pic);
        nameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
        timePriceView = (TextView) itemView.findViewById(R.id.time_price);
        priceView = (TextView) itemView.findViewById(R.id.mark_price);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
        soldCountView = (TextView) itemView.findViewById(R.id.sold_count);
        progressBar = (SaleProgeress) itemView.findViewById(R.id.sale_pro);
        buyButton = (TextView) itemView.findViewById(R.id.buy_button);
        // Both views go through the same listener, so the row and the buy button open the same
        // detail page.
        buyButton.setOnClickListener(adapter.itemClickListener);
        rootView.setOnClickListener(adapter.itemClickListener);
        // The strike-through is set again on every bind, so this one only covers the state before
        // the first bind.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceView.getPaint().setAntiAlias(true);
    }
}
