package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 重写ListView的长按事件
 */
public class MineOrderAdapter$MyListViewItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MineOrderAdapter adapter;
    private int position;
    private String orderId;

    public MineOrderAdapter$MyListViewItemLongClickListener(MineOrderAdapter adapter, int position, String orderId) {
	    this.adapter = adapter;
	    this.position = position;
	    this.orderId = orderId;
    }

    /**
     * Always returns true, so a long press on an item is consumed even when no listener is set.
     * Only the bound order index and order id are passed on, not the inner row.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
	    int position, long id) {
	if (this.adapter.orderItemListener != null) {
	this.adapter.orderItemListener.onOrderItemLongClick(this.position, this.orderId);
	}
    return true;
    }
}
