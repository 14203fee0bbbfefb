package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 重写ListView的点击事件
 */
public class MineOrderAdapter$ListItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * This is passed in explicitly, so the listener reads the adapter's current callback at click
	 * time, not at bind time.
	 */
	final MineOrderAdapter adapter;
    private int position;

    public MineOrderAdapter$ListItemClickListener(MineOrderAdapter adapter, int position) {
	   this.adapter = adapter;
	   this.position = position;
    }

    /**
     * Reports both indexes: the order's index, and the goods row position inside that order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {
	if (this.adapter.orderItemClickListener != null) {
	// Nothing happens if no click listener has been set.
	this.adapter.orderItemClickListener.onOrderItemClick(this.position, position);
	}
    }
}
