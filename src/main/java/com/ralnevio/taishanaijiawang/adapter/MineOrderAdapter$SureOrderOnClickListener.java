package com.ralnevio.taishanaijiawang.adapter;

/**
 * 点击确认收货回调接口
 */
public interface MineOrderAdapter$SureOrderOnClickListener {
    /**
     * Receives the order's index and its id.
     */
    void onSureOrderClick(int orderIndex, String orderId);
}
