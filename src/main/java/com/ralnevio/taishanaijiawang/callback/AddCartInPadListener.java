/*
 * Callers use onAddCart, which by default forwards to onAddToCart. onAddToCart does nothing unless
 * overridden, so implementing either name is enough.
 */
package com.ralnevio.taishanaijiawang.callback;

/**
 * 夺宝记录列表中"加入购物车"的点击回调。列表调用 onAddCart; 实现方重写 onAddCart 或
 * onAddToCart, onAddCart 默认调用 onAddToCart。
 */
public interface AddCartInPadListener {

    default void onAddCart(int position) {
        onAddToCart(position);
    }

    default void onAddToCart(int position) {
    }
}
