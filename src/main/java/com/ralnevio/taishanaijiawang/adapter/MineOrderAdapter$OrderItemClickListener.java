package com.ralnevio.taishanaijiawang.adapter;

/**
 * 总体订单的点击事件的回调接口
 */
public interface MineOrderAdapter$OrderItemClickListener {
    /**
     * orderIndex is the order's position, and position is the goods row inside it.
     */
    void onOrderItemClick(int orderIndex, int position);
}
