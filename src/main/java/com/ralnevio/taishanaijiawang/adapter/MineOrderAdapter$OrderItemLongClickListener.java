package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

/**
 * 重写总体的长按事件
 */
public class MineOrderAdapter$OrderItemLongClickListener implements View.OnLongClickListener {

	final MineOrderAdapter adapter;
    private int position;
    private String orderId;

    public MineOrderAdapter$OrderItemLongClickListener(MineOrderAdapter adapter, int position, String orderId) {
	    this.adapter = adapter;
	    this.position = position;
	    this.orderId = orderId;
    }

    /**
     * orderItemListener is not checked for null here, unlike the other listeners. Returns false,
     * so the press is not marked consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        this.adapter.orderItemListener.onOrderItemLongClick(this.position, this.orderId);
        return false;
    }
}
