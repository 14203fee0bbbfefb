package com.ralnevio.taishanaijiawang.adapter;

/**
 * 总体订单的长按事件的回调接口
 */
public interface MineOrderAdapter$OrderItemListener {
     /**
      * Passes the order's position and its order id.
      */
     void onOrderItemLongClick(int orderIndex, String orderId);
}
