package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

/**
 * 重写确认收货的点击事件
 */
public class MineOrderAdapter$SureItemClickListener implements View.OnClickListener {

	final MineOrderAdapter adapter;
    private int position;
    private String orderId;

    public MineOrderAdapter$SureItemClickListener(MineOrderAdapter adapter, int position, String orderId) {
	    this.adapter = adapter;
	    this.position = position;
	    this.orderId = orderId;
    }

    /**
     * Uses the position and order id captured when the row was bound. It does nothing if no
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        if (this.adapter.sureOrderListener != null) {
            this.adapter.sureOrderListener.onSureOrderClick(this.position, this.orderId);
        }
    }
}
